/*
 * Collects a country code and mobile number, enables the continue button only while both hold
 * usable text, and on tap asks the presenter to validate the parts and request a code for the
 * joined number. The fragment attaches itself as the presenter's view in onCreate and detaches in
 * onDestroy before the superclass teardown. Entered values are cached in fields on tap and written
 * back into the inputs in onResume, so they reappear when the screen resumes.
 * navigateToVerification hands the joined number to the verification screen under the
 * "PHONE_NUMBER" key.
 */
package com.brirodex.app.ui.auth.login

import app.di2.openUrl
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ui.base.BaseFragment
import com.brirodex.app.R
import app.binding.MobileVerificationBinding
import helpers.ResourceUtils.getString as getResString
import helpers.viewBinding
import app.auth.phone.PhoneVerificationPresenter
import phone.PhoneVerificationView
import app.util.hideKeyboard

class LoginFragment : BaseFragment(), PhoneVerificationView {

    private val binding by viewBinding(MobileVerificationBinding::bind)

    private val viewModel: PhoneVerificationPresenter by viewModels { provideViewModelFactory() }

    /**
     * Defaults shown on first display, because onResume writes these into the inputs after
     * onViewCreated has set them up.
     */
    private var countryCode = "+1"
    private var mobileNumber = ""

    override fun getContentLayoutRes() = R.layout.fragment_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attachView(this)
    }

    override fun onDestroy() {
        viewModel.detachView()
        super.onDestroy()
    }

    /**
     * Runs after onViewCreated on every resume, so the cached values overwrite whatever the inputs
     * hold.
     */
    override fun onResume() {
        super.onResume()
        binding.edtCountryCode.setText(countryCode)
        binding.edtMobileNumber.setText(mobileNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackground(view)
        initToolbar(view)
        hideBackButton(view)
        hideRightButton(view)
        setupViews()
        bindListeners()
    }

    private fun bindListeners() {
        binding.apply {
            main.setOnClickListener { hideKeyboardOnClick(it) }
            // Both fields are cached before validation, so even a rejected entry is restored on
            // resume; the request uses the plain concatenation, e.g. "+44" and "7700900" give
            // "+447700900".
            btnContinue.setOnClickCallBack {
                countryCode = binding.edtCountryCode.getText()
                mobileNumber = binding.edtMobileNumber.getText()
                val phoneNumber = binding.edtCountryCode.getText() + binding.edtMobileNumber.getText()
                if (viewModel.validateInput(countryCode, mobileNumber)) {
                    viewModel.requestCode(phoneNumber)
                }
            }
            tvTerm.setOnClickListener { openTermsUrl(it) }
            tvPolicy.setOnClickListener { openPolicyUrl(it) }
        }
    }

    private fun hideKeyboardOnClick(view: View) {
        activity?.let {
            it.hideKeyboard()
        }
    }

    private fun openTermsUrl(view: View) {
        activity?.let {
            it.openUrl(getResString(R.string.term_url))
        }
    }

    private fun openPolicyUrl(view: View) {
        activity?.let {
            it.openUrl(getResString(R.string.policy_url))
        }
    }

    private fun setupViews() {
        binding.apply {
            inputLayout.visibility = View.VISIBLE
            tvTermPolicy.visibility = View.VISIBLE
            tbTermPolicy.visibility = View.VISIBLE
            btnContinue.setButtonEnabled(false)
            btnContinue.setText(getResString(R.string.tv_login_continue))
            edtCountryCode.configure("", inputType = 2, maxLength = 4)
            edtCountryCode.addChangeWatcher(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    // Keep the leading "+" when the country code is cleared
                    if (p0 == null || p0.isEmpty()) {
                        // If setText re-enters this watcher, the text is then "+" and not empty,
                        // so it stops there; setSelection(1) puts the cursor after the "+" so
                        // typing continues behind it.
                        binding.edtCountryCode.setText("+")
                        binding.edtCountryCode.setSelection(1)
                    }
                    updateContinueButton()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })
            edtMobileNumber.addChangeWatcher(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    updateContinueButton()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })
            edtMobileNumber.configure("", inputType = 2, maxLength = 12)

            // The two-argument Html.fromHtml exists only from API 24; older versions fall back to
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                tvTerm.text = Html.fromHtml(getResString(R.string.terms_of_use_str), 0)
                tvPolicy.text = Html.fromHtml(getResString(R.string.privacy_policy_str), 0)
            } else {
                tvTerm.text = Html.fromHtml(getResString(R.string.terms_of_use_str))
                tvPolicy.text = Html.fromHtml(getResString(R.string.privacy_policy_str))
            }
        }
    }

    /**
     * Enabled only when the country code has something beyond a lone "+" and the number is
     * non-empty, e.g. "+" with "555" stays disabled, "+44" with "" stays disabled, "+44" with "7"
     * enables.
     */
    fun updateContinueButton() {
        binding.btnContinue.setButtonEnabled(
            binding.edtCountryCode.getText().isNotEmpty()
                    && binding.edtCountryCode.getText() != "+"
                    && binding.edtMobileNumber.getText().isNotEmpty()
        )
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

    /**
     * Reads the inputs again rather than the cached fields, so an edit made after tapping continue
     * would be what gets passed on.
     */
    override fun navigateToVerification() {
        val bundle = Bundle().apply {
            putString(
                "PHONE_NUMBER",
                binding.edtCountryCode.getText() + binding.edtMobileNumber.getText()
            )
        }
        findNavController().navigate(R.id.openVerificationScreen, bundle)
    }

    /**
     * Left empty because the back button is hidden in onViewCreated.
     */
    override fun onBackAction() {
    }

    /**
     * Left empty because the right button is hidden in onViewCreated.
     */
    override fun onRightAction() {
    }
}
