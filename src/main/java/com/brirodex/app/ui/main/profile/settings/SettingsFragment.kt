/*
 * A settings screen whose rows open the terms and privacy pages in a custom tab, or ask for
 * confirmation before logging out or deleting the account. The view model is attached in onCreate
 * and detached in onDestroy, so it stays bound while the view is destroyed and recreated, and it
 * reports back through the SettingsView methods. Both the confirmed logout dialog and
 * onLogoutComplete clear the session and then start the login flow from the host activity.
 * Deleting the account is handed to the view model, and this class does not navigate away itself.
 */
package com.brirodex.app.ui.main.profile.settings

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.di2.startLoginFlow
import ui.base.BaseFragment
import com.brirodex.app.R
import app.binding.SettingsMenuBinding
import app.dialog.DialogHelper
import helpers.ResourceUtils
import helpers.viewBinding as bind
import app.session.SessionManager
import settings.SettingsView
import settings.SettingsViewModel
import app.util.openCustomTab

class SettingsFragment : BaseFragment(), SettingsView {

    private val layoutId = R.layout.fragment_settings
    private val binding by bind(SettingsMenuBinding::bind)
    /**
     * The factory comes from provideViewModelFactory, so the view model's dependencies are decided
     * by the base fragment.
     */
    private val viewModel by viewModels<SettingsViewModel> { provideViewModelFactory() }

    override fun getHostContext(): Context?=context

    override fun getContentLayoutRes(): Int=layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching here rather than in onViewCreated keeps the view model bound across view
        // recreation until onDestroy detaches it.
        viewModel.attach(this)
    }

    override fun onDestroy() {
        viewModel.detach()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideBackground(view)
        initToolbar(view)
        hideRightButton(view)
        setNewTitleToolbar(view, ResourceUtils.getString(R.string.tv_settings), true)

        // Listeners are bound after the base toolbar setup, because the binding needs the view
        // that exists from onViewCreated onward.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.termOfUseText.setOnClickListener(::openTermsUrl)
        binding.privacyPolicyText.setOnClickListener(::openPolicyUrl)
        binding.logoutText.setOnClickListener(::showLogoutDialog)
        binding.deleteAccountText.setOnClickListener(::showDeleteAccountDialog)
    }

    private fun openTermsUrl(view: View) {
        // activity is null once the fragment is detached, and then the click does nothing.
        activity?.let {
            it.openCustomTab(ResourceUtils.getString(R.string.term_url))
        }
    }

    private fun openPolicyUrl(view: View) {
        activity?.let {
            it.openCustomTab(ResourceUtils.getString(R.string.policy_url))
        }
    }

    private fun showLogoutDialog(view: View) {
        // The two button label ids and the two lambdas are passed in matching order: ok pairs with
        // onLogoutConfirmed, and cancel pairs with onLogoutCancelled.
        DialogHelper.showMessageDialog(
            activity,
            ResourceUtils.getString(R.string.logout),
            ResourceUtils.getString(R.string.logout_msg),
            R.string.ok,
            R.string.cancel,
            false,
            { dialog, which -> onLogoutConfirmed(dialog, which) },
            { dialog, which -> onLogoutCancelled(dialog, which) },
            ResourceUtils.getColor(R.color.color_red_E73D3D)
        )
    }

    private fun showDeleteAccountDialog(view: View) {
        DialogHelper.showMessageDialog(
            activity,
            ResourceUtils.getString(R.string.delete_account),
            ResourceUtils.getString(R.string.delete_account_confirm),
            R.string.delete,
            R.string.cancel,
            false,
            { dialog, which -> onDeleteAccountConfirmed(dialog, which) },
            { dialog, which -> onDeleteAccountCancelled(dialog, which) },
            ResourceUtils.getColor(R.color.color_red_E73D3D)
        )
    }

    private fun onLogoutConfirmed(dialog: DialogInterface, which: Int){
        // The login flow starts only inside the clearSession callback. If the fragment has lost
        // its activity by then, no navigation happens.
        SessionManager.instance.clearSession {
            activity?.let {
                it.startLoginFlow()
            }
        }
    }

    private fun onLogoutCancelled(dialog: DialogInterface, which: Int){

    }

    private fun onDeleteAccountConfirmed(dialog: DialogInterface, which: Int){
        // No navigation happens here. The screen changes only when the view model calls back
        // through SettingsView.
        viewModel.deleteAccount()
    }

    private fun onDeleteAccountCancelled(dialog: DialogInterface, which: Int){

    }

    override fun onPageSelected() {
        // The loading indicator is shown by onRefresh and hidden again when this page is selected.
        hideLoading(view)
    }

    override fun onRefresh() {
        showLoading(view)
    }

    override fun onRightAction() {

    }

    override fun onBackAction() {
        findNavController().popBackStack()
    }

    override fun onLogoutComplete() {
        // This follows the same path as a confirmed logout from the dialog.
        SessionManager.instance.clearSession {
            activity?.let {
                it.startLoginFlow()
            }
        }
    }

}
