/*
 * Shows who invited the current user, read from the session's stored profile, and sends the user
 * on to the name-entry step of registration. The fragment attaches itself to its view model in
 * onCreate and detaches in onDestroy, so the link lasts the whole fragment lifetime. Once the view
 * exists, it hides the action bar and background, fills the inviter card and wires the action
 * button.
 */
package com.brirodex.app.ui.invite

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.brirodex.app.R
import app.binding.InvitedByBinding
import app.session.SessionManager
import ui.base.BaseFragment
import register.RegisterType
import viewmodel.InvitedByView
import viewmodel.InvitedByViewModel
import helpers.ResourceUtils
import helpers.viewBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class InvitedByFragment: BaseFragment(), InvitedByView {
    private val binding by viewBinding(InvitedByBinding::bind)
    private val viewModel by viewModels<InvitedByViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached here rather than in onViewCreated, so the attach pairs with the detach in
        // onDestroy.
        viewModel.attachView(this)
    }

    override fun getContentLayoutRes() = R.layout.fragment_invited_by

    /**
     * Left empty, so the back and right actions do nothing on this screen.
     */
    override fun onBackAction() {
    }

    override fun onRightAction() {
    }

    override fun onDestroy() {
        viewModel.detachView()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideActionBar(view)
        hideBackground(view)
        showWelcomeTitle()
        setupNextButton()
    }

    private fun showWelcomeTitle() {
        binding.actionButton.setText(ResourceUtils.getString(R.string.lets_setup_your_profile))
        showInviterInfo()
    }


    private fun setupNextButton() {
        binding.actionButton.setOnClickCallBack(){
            val bundle = Bundle()
            bundle.putSerializable("TYPE_REGISTER", RegisterType.TYPE_INPUT_NAME)
            findNavController().navigate(R.id.openInputNameScreen, bundle)
        }
    }

    private fun showInviterInfo(){
        // If there is no profile or no inviter, nothing is filled in, and the avatar keeps the
        // visibility set in the layout.
        val invitedBy = SessionManager.instance.getUserProfile()?.invitedBy
        invitedBy?.let {
            binding.apply {
                tvTitle.text = "You're ${it.firstName}'s friend!"
                tvName.text = "${it.firstName} ${it.lastName}"
                ivAvatar.visibility = View.VISIBLE
                // The image is centre-cropped and then given corners rounded with a 5-pixel
                // radius.
                Glide.with(ivAvatar.context)
                    .load(it.profileImage?.image?.small)
                    .transform(CenterCrop(), RoundedCorners(5))
                    .into(ivAvatar)
            }
        }

    }

    override fun getHostContext(): Context? = context
    /**
     * The indicator uses this fragment's root view, which is null before onCreateView and after
     * onDestroyView.
     */
    override fun showLoading() = showLoading(view)
    override fun hideLoading() = hideLoading(view)
}
