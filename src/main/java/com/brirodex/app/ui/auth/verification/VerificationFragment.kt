/*
 * Takes the phone number from the "PHONE_NUMBER" argument, shows a masked hint and a code input,
 * and on continue either registers or verifies the code, depending on whether the session reports
 * the user as unregistered. The presenter's callbacks then drive the UI: onVerifySuccess opens the
 * main screen or the sign-up flow, onVerifyError marks the input invalid, and onOtpSent clears it
 * for a fresh code. The continue button's enabled state follows the code input's own button-state
 * listener. It reuses the login layout and binding, making the verification parts visible.
 */
package com.brirodex.app.ui.auth.verification

import app.di2.openMain
import app.di2.startSignUpFlow
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ui.base.BaseFragment
import com.brirodex.app.R
import app.binding.MobileVerificationBinding
import helpers.ResourceUtils.getString as getResString
import helpers.viewBinding
import app.login.LoginPresenter
import app.login.LoginView
import app.session.SessionManager
import app.util.hideKeyboard

class VerificationFragment : BaseFragment(), LoginView {

    private val binding by viewBinding(MobileVerificationBinding::bind)

    private val viewModel: LoginPresenter by viewModels { provideViewModelFactory() }

    /**
     * Becomes null when the arguments lack the key; stays "" when there are no arguments at all.
     */
    private var phoneNumber: String? = ""

    override fun getContentLayoutRes() = R.layout.fragment_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attachView(this)
        // Read in onCreate so the number is already set when setupViews builds the masked hint.
        readPhoneNumberArgument()
    }

    override fun onDestroy() {
        viewModel.detachView()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackground(view)
        initToolbar(view)
        hideBackButton(view)
        setupRightButtonToolbar(view)
        setupViews()
        bindListeners()
    }

    // An invalid code shows the error message and marks the code input
    private fun setCodeInputView(isValid: Boolean) {
        if (isValid) {
            binding.tvVerifyInvalid.visibility = View.GONE
            binding.verificationCodeInput.setView(false)
        } else {
            binding.tvVerifyInvalid.visibility = View.VISIBLE
            binding.verificationCodeInput.setView(true)
        }
    }

    private fun bindListeners() {
        binding.apply {
            // The branch is picked from the session state at tap time, not when the screen opened.
            btnContinue.setOnClickCallBack {
                val otp = binding.verificationCodeInput.getCode()
                if (viewModel.isValidOtp(otp)) {
                    phoneNumber?.let {
                        if (SessionManager.instance.isUnregistered()) {
                            viewModel.register(it, binding.verificationCodeInput.getCode())
                        } else {
                            viewModel.verifyOtp(it, binding.verificationCodeInput.getCode())
                        }
                    }
                }
            }
            // The input reports its validity here, which toggles the error text through
            // setCodeInputView.
            verificationCodeInput.setOnChangeStateClickListener { isValid -> setCodeInputView(isValid) }
            tvResendCode.setOnClickListener { onResendClick(it) }
            main.setOnClickListener { hideKeyboardOnClick(it) }
        }
    }

    private fun onResendClick(view: View) {
        // Without a number nothing is sent.
        val phoneNumber = phoneNumber ?: return
        viewModel.sendOtp(phoneNumber)
    }

    private fun hideKeyboardOnClick(view: View) {
        activity?.let {
            it.hideKeyboard()
        }
    }

    private fun readPhoneNumberArgument() {
        arguments?.let {
            phoneNumber = it.getString("PHONE_NUMBER")
        }
    }

    private fun setupViews() {
        binding.apply {
            verificationCodeInput.visibility = View.VISIBLE
            btnContinue.setButtonEnabled(false)
            // From here on, the code input alone decides when continue is enabled.
            verificationCodeInput.setOnButtonStateListener { isEnabled ->
                btnContinue.setButtonEnabled(
                    isEnabled
                )
            }
            lnlResendCode.visibility = View.VISIBLE
            tvMobileVerification.text = getResString(R.string.tv_verify_title)
            // Only the first two and the last two digits of the number are shown
            tvMobileVerificationMsg.text = phoneNumber?.run {
                // For "+15550199" the two format arguments are "+1" and "99"; the leading "+"
                // counts as one of the first two characters.
                String.format(
                    getResString(R.string.tv_verify_hint_message),
                    "" + this[0] + this[1],
                    "" + this[this.length - 2] + this[this.length - 1]
                )
            }
            btnContinue.setText(getResString(R.string.tv_login_continue))
            // Same API 24 split as on the login screen.
            if (Build.VERSION.SDK_INT >= 24) {
                tvResendCode.text = Html.fromHtml(getResString(R.string.tv_auth_resend_code), 0)
            } else {
                tvResendCode.text = Html.fromHtml(getResString(R.string.tv_auth_resend_code))
            }
        }
    }

    override fun getViewContext(): Context? {
        return context
    }

    override fun showLoading() {
        showLoading(view)
    }

    override fun hideLoading() {
        hideLoading(view)
    }


    override fun onVerifySuccess() {
        // A logged-in session goes to the main screen; any other state after a successful
        // verification starts sign-up.
        if (SessionManager.instance.isLoggedIn()) {
            activity?.let {
                it.openMain()
            }
        } else {
            activity?.let {
                it.startSignUpFlow()
            }
        }
    }

    override fun onVerifyError() {
        // Continue stays disabled until the code input's state listener enables it again.
        setCodeInputView(false)
        binding.btnContinue.setButtonEnabled(false)
    }

    override fun navigateToSignUp() {
        activity?.let {
            it.startSignUpFlow()
        }
    }

    override fun onOtpSent() {
        // Clears the error state and the previous code so the new code is entered from scratch.
        setCodeInputView(true)
        binding.verificationCodeInput.setCode("")
    }

    override fun onBackAction() {
    }

    override fun onRightAction() {
        // Pops back to the login screen, whose onResume restores the cached country code and
        // number.
        findNavController().popBackStack()
    }
}
