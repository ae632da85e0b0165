/*
 * Shows the welcome screen and, on a button tap, routes the signup flow from the session's user
 * profile. The flow goes to the invited-by screen when the profile names an inviter with an id,
 * and otherwise to name entry with a register type in the bundle. The fragment implements AuthView
 * and keeps ProfileImagePresenter attached for its lifetime, but every view callback is left
 * empty.
 */
package com.brirodex.app.ui.auth.create_account

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ui.base.BaseFragment
import com.brirodex.app.R
import app.binding.WelcomeBinding
import helpers.viewBinding as bindingDelegateOf
import app.profile.AuthView
import app.profile.ProfileImagePresenter
import register.RegisterType
import app.session.SessionManager
import app.util.setLightStatusBar

class WelcomeWayVFragment : BaseFragment(), AuthView {
    override fun getContentLayoutRes(): Int {
        return R.layout.fragment_loading_welcome
    }

    private val viewModel: ProfileImagePresenter by viewModels { provideViewModelFactory() }

    private val bindingDelegate = bindingDelegateOf(WelcomeBinding::bind)
    private val binding: WelcomeBinding by bindingDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with detach in onDestroy, so the presenter link spans the fragment's lifetime.
        this.viewModel.attach(this)
    }

    override fun onDestroy() {
        this.viewModel.detach()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Base initialization
        hideBackground(view = view)
        activity?.let { it.setLightStatusBar() }

        // Setup components
        setupWelcomeButton()
    }

    private fun setupWelcomeButton() {
        val welcomeButton = binding.welcomeButton

        welcomeButton.setOnClickCallBack {
            // The profile is read at tap time, so it reflects the session as it is then, not as it
            // was when the view was built.
            val userProfile = SessionManager.getLazyInstance().getUserProfile()
            val bundle = Bundle()
            val navigation = findNavController()
            val destinationId: Int

            // Both invitedBy and its id must be non-null. No profile, or an inviter without an id,
            // falls through to the name-entry route.
            val shouldNavigateToInvitedBy = userProfile?.invitedBy != null && userProfile.invitedBy?.id != null

            if (shouldNavigateToInvitedBy) {
                destinationId = R.id.openInvitedBy
            } else {
                // Only the name-entry route carries the register type. The invited-by route gets
                // an empty bundle.
                bundle.putSerializable("TYPE_REGISTER", RegisterType.TYPE_INPUT_NAME)
                destinationId = R.id.openInputNameScreen
            }
            navigation.navigate(destinationId, bundle)
        }
    }

    /**
     * Left empty, so a presenter request for the age screen causes no navigation from this screen.
     */
    override fun openInputAgeScreen() {
        /* no-op */
    }

    override fun onBackAction() {
        // No-op
    }

    override fun onRightAction() {
        // No-op
    }

    override fun refreshView() {
        /* no-op */
    }

    override fun getHostContext(): Context? {
        return context
    }

    override fun onResumeHook() {
        /* no-op */
    }
}
