/*
 * Shows a two-page onboarding pager with a dot indicator and a single button. From the first page
 * the button moves to the second, and from the second it opens the main screen. A page-change
 * callback keeps the button label in step with the current page.
 */
package com.brirodex.app.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brirodex.app.R
import onboarding.OnboardingAdapter
import app.ui.base.BaseActivity
import app.binding.OnboardingBinding
import app.di2.openMain
import provider.ContextProvider

class OnboardingActivity : BaseActivity(), ContextProvider {

    private lateinit var binding: OnboardingBinding

    val context: Context get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupPager()
        setupListeners()
    }

    private fun setupListeners() {
        binding.btnGetStart.setOnClickListener { onNextClicked(this, it) }

        binding.viewPagerOnboarding.run {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Even positions show the next label and odd ones the get-start label; with two
                // pages that is page 0 and page 1.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding.btnGetStart.text =
                        when (position % 2) {
                            0 -> getString(R.string.tv_onboarding_next)
                            else -> getString(R.string.tv_onboarding_get_start)
                        }
                }
            })
        }
    }

    private fun onNextClicked(context: OnboardingActivity, view: View) {
        val viewPager = context.binding.viewPagerOnboarding
        // From page 0, (0 + 1) % 2 = 1 moves to the last page; on any other page the button opens
        // the main screen.
        if (viewPager.currentItem == 0)
            viewPager.apply { setCurrentItem((currentItem + 1) % 2) }
        else
            context.openMain()
    }

    private fun setupPager() {
        binding.viewPagerOnboarding.adapter = OnboardingAdapter(
            context,
            arrayListOf(R.drawable.img_onboarding_post_impact, R.drawable.img_onboarding_my_impact)
        )
        TabLayoutMediator(binding.tabDots, binding.viewPagerOnboarding, ::configureTab).attach()
    }

    /**
     * Left empty, so each tab gets no text or icon and the mediator only supplies one dot per
     * page.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
    }
}
