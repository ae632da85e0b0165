/*
 * Epoxy model for the summary card: it binds a tab strip, the total impact score and, for the
 * chosen metric, a count sentence and an action button. Tab selections and button clicks go to the
 * ImpactActionListener, which in the fragment switches the period, shares the invite link or opens
 * post creation. Null summary values show as 0.
 */
package com.brirodex.app.ui.main.my_impact.adapter

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.tabs.TabLayout
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.ImpactSummary
import app.binding.ImpactSummaryBinding
import helpers.ResourceUtils.getString as getStringResource
import types.ImpactMetric
import app.util.formatNumber

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass
abstract class ImpactSummaryModel : EpoxyModelWithHolder<ImpactSummaryModel.ImpactSummaryHolder>() {

    class ImpactSummaryHolder : EpoxyHolder() {
        lateinit var binding: ImpactSummaryBinding
            private set

        /**
         * Kept on the holder so the next bind can remove the listener that this bind added.
         */
        var tabListener: TabLayout.OnTabSelectedListener? = null

        override fun bindView(itemView: View) {
            binding = ImpactSummaryBinding.bind(itemView)
        }
    }

    /**
     * On the JVM these accessors are named getSummary and setSummary, and impactType's are
     * getSelectedType and setSelectedType.
     */
    @EpoxyAttribute
    @get:JvmName("getSummary") @set:JvmName("setSummary")
    var myImpact: ImpactSummary? = null

    @EpoxyAttribute
    @get:JvmName("getSelectedType") @set:JvmName("setSelectedType")
    var impactType: Int = 0

    @EpoxyAttribute
    @set:JvmName("setCallback3")
    var callback: ImpactActionListener? = null

    @JvmField
    @EpoxyAttribute
    var hideStats: Boolean = false

    override fun bind(holder: ImpactSummaryHolder) {
        holder.binding.run {
            // Without this removal, each rebind of a recycled holder would add another listener,
            // and one tab change would call onTabSelected several times.
            holder.tabListener?.let { tabLayout.removeOnTabSelectedListener(it) }
            holder.tabListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Only the tab position is passed on, and reselecting a tab sends nothing.
                    tab?.let { callback?.onTabSelected(it.position) }
                }
            }.also { tabLayout.addOnTabSelectedListener(it) }
            if (hideStats) {
                metricsContainer.visibility = View.GONE
                totalImpactContainer.visibility = View.GONE
            } else {
                // Both containers are made visible again on each bind, because a previous bind may
                // have hidden them.
                totalImpactContainer.visibility = View.VISIBLE
                metricsContainer.visibility = View.VISIBLE
                totalImpactText.text = getStringResource(R.string.total_impact).format(
                    (myImpact?.totalImpactScore ?: 0).formatNumber()
                )

                // A count of 1 reads "1 user viewed your posts...", and any other count reads like
                // "5 users viewed your posts...".
                descriptionText.text = when (ImpactMetric.fromValue(impactType)) {
                    ImpactMetric.POST_VIEWS -> {
                        (myImpact?.postViews ?: 0).formatCount().plus(" viewed your posts...")
                    }

                    ImpactMetric.BOOSTS -> {
                        (myImpact?.boost ?: 0).formatCount().plus(" boosted your posts...")
                    }

                    ImpactMetric.CLICK_THROUGHS -> {
                        (myImpact?.clickThroughs ?: 0).formatCount()
                            .plus(" clicked through to content you posted...")
                    }

                    ImpactMetric.FOLLOWS -> {
                        (myImpact?.follows ?: 0).formatCount().plus(" followed orgs/Wayvs you posted...")
                    }

                    ImpactMetric.INVITES -> {
                        (myImpact?.invites ?: 0).formatCount().plus(" joined through your invites...")
                    }

                    ImpactMetric.SHARES -> {
                        (myImpact?.shares ?: 0).formatCount().plus(" shared your posts...")
                    }

                    else -> {
                        // When the type matches none of the listed metrics, the sentence is blank
                        // and its container is hidden.
                        metricsContainer.visibility = View.GONE
                        ""
                    }
                }
                // The invite metric turns the button into an invite action, and every other type,
                // including no match, offers adding a post.
                when (ImpactMetric.fromValue(impactType)) {
                    ImpactMetric.INVITES -> {
                        actionButton.text = getStringResource(R.string.invite_a_friend)
                        actionButton.setOnClickListener { callback?.onRefreshRequested() }
                    }

                    else -> {
                        actionButton.text = getStringResource(R.string.add_a_post)
                        actionButton.setOnClickListener { callback?.onViewAllClicked() }
                    }
                }
            }
        }
    }

    /**
     * The singular is used only for exactly 1, so 0 gives "0 users".
     */
    private fun Int.formatCount(): String =
        "$this ${
            if (this == 1) "user" else "users"
        }"
}
