/*
 * Shows a step with no background and no back button, where Continue moves on to the age input
 * screen and the toolbar's right button pops back to the previous screen.
 */
package app.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import helpers.viewBinding
import com.brirodex.app.R
import app.binding.NotifyPermissionBinding
import ui.base.BaseFragment

class AllowNotificationsFragment : BaseFragment() {

    override fun getContentLayoutRes(): Int = R.layout.fragment_allow_notifications
    private val binding: NotifyPermissionBinding by viewBinding(NotifyPermissionBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideBackground(view)
        initToolbar(view)
        hideBackButton(view)
        setupRightButtonToolbar(view, R.color.color_black_111111)
        setupExtra()
        setupClickListeners()
    }

    /**
     * The empty body makes the back action do nothing on this screen.
     */
    override fun onBackAction() {}

    override fun onRightAction() {
        findNavController().popBackStack()
    }

    /**
     * No-op, as is showLoading below.
     */
    fun hideLoading() {}

    fun getAppContext(): Context? = context

    fun showLoading() {}

    private fun setupExtra() {

    }

    private fun setupClickListeners() {
        binding.btnContinue.setOnClickListener { navigateToInputAge() }
    }

    private fun navigateToInputAge() {
        val action = R.id.openInputAgeScreen
        // Passes this fragment's own arguments on unchanged, so whatever the previous screen sent
        // also reaches the age screen.
        findNavController().navigate(action, arguments)
    }

}
