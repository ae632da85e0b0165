/*
 * Drives one step of account creation, chosen by the RegisterType passed under "TYPE_REGISTER":
 * name, age, zip code or about text. populateFields sets the title, hint and input rules for that
 * step and refills the field from the presenter's userProfile. Continue saves the value through
 * ProfileInfoPresenter.updateUserInfo and opens the next step with the following RegisterType, so
 * the same fragment is reused for every step. The about step calls submitProfile instead of
 * navigating. Presenter errors return through onError, which treats a duplicate phone number
 * specially by offering to switch to login.
 */
package com.brirodex.app.ui.auth.create_account

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.brirodex.app.R
import app.binding.NameInputBinding
import app.dialog.DialogHelper
import register.RegisterType
import errors.ErrorMessage
import ui.base.BaseFragment
import helpers.ResourceUtils.getString as getStringResource
import helpers.viewBinding
import app.di2.startLoginFlow
import app.profile.ProfileInfoPresenter
import profile.ProfileInfoView
import app.util.WebUrlParser as NameFormatter
import app.util.hideKeyboard
import app.util.setLightStatusBar

class InputFragment : BaseFragment(), ProfileInfoView {
    override val layoutId = R.layout.fragment_input
    override fun getContentLayoutRes() = layoutId

    private val binding by viewBinding(NameInputBinding::bind)
    private val viewModel: ProfileInfoPresenter by viewModels { provideViewModelFactory() }

    /**
     * Used only when no arguments bundle is present; readArguments overwrites it from the
     * arguments.
     */
    private var registerType: RegisterType = RegisterType.TYPE_INPUT_NAME

    override fun navigateToChooseCause() {
        findNavController().navigate(R.id.openChooseCauseScreen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter holds this view from onCreate until onDestroy, so its callbacks such as
        // onError and showProgress reach the fragment for that whole span.
        viewModel.attachView(this)
        readArguments()
    }

    override fun onDestroy() {
        viewModel.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once, so returning to this step (for example by navigating
        // back) disables Continue again and reloads the stored value.
        populateFields()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackground(view)
        activity?.setLightStatusBar(false)
        initToolbar(view)
        hideBackButton(view)
        setupRightButtonToolbar(view)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.continueButton.setOnClickListener(::onNextClicked)
        binding.skipText.setOnClickListener(::onSkipClicked)
        binding.inputLayout.setOnClickListener(::dismissKeyboard)
    }

    /**
     * Left empty on purpose here, since onViewCreated hides the back button and the right toolbar
     * button performs navigateUp instead.
     */
    override fun onBackAction() {
    }

    override fun onRightAction() {
        findNavController().navigateUp()
    }

    override fun hideProgress() {
        hideLoading(view)

    }

    override fun provideContext(): Context? = context

    override fun showProgress() {
        showLoading(view)
    }

    /**
     * The steps run in the order name, age, zip, about, and each branch passes the next step's
     * RegisterType. The age, zip and about steps all read firstNameEdit, because populateFields
     * reuses that one field for them.
     */
    private fun onNextClicked(view: View) {
        when (registerType) {
            RegisterType.TYPE_INPUT_NAME -> {
                viewModel.updateUserInfo(
                    firstName = NameFormatter.capitalizeFirst(binding.firstNameEdit.text),
                    lastName = NameFormatter.capitalizeFirst(binding.lastNameEdit.text)
                )
                val args = Bundle().apply {
                    putSerializable("TYPE_REGISTER", RegisterType.TYPE_INPUT_AGE)
                }
                findNavController().navigate(R.id.openUploadPhotoScreen, args)
            }

            RegisterType.TYPE_INPUT_AGE -> {
                // Empty or non-numeric text is saved as 0, e.g. "" → 0 and "27" → 27.
                // populateFields shows an age of 0 or less as a blank field.
                viewModel.updateUserInfo(age = binding.firstNameEdit.text.toIntOrNull() ?: 0)
                val args = Bundle().apply {
                    putSerializable("TYPE_REGISTER", RegisterType.TYPE_INPUT_ZIP_CODE)
                }
                findNavController().navigate(R.id.openInputZipcodeScreen, args)
            }

            RegisterType.TYPE_INPUT_ZIP_CODE -> {
                viewModel.updateUserInfo(zipCode = binding.firstNameEdit.text)
                val args = Bundle().apply {
                    putSerializable("TYPE_REGISTER", RegisterType.TYPE_INPUT_ABOUT)
                }
                findNavController().navigate(R.id.openInputAboutScreen, args)
            }

            RegisterType.TYPE_INPUT_ABOUT -> {
                viewModel.updateUserInfo(bio = binding.firstNameEdit.text)
                // The bio is stored before submitting so it is part of the submitted profile; a
                // failure comes back through onError.
                viewModel.submitProfile()
            }

            else -> Unit
        }
    }

    /**
     * Skip moves to the same next step as Continue but leaves the stored value unchanged. The name
     * step has no skip, since skipText is hidden there, and it falls through to else.
     */
    private fun onSkipClicked(view: View) {
        when (registerType) {
            RegisterType.TYPE_INPUT_AGE -> {
                val args = Bundle().apply {
                    putSerializable("TYPE_REGISTER", RegisterType.TYPE_INPUT_ZIP_CODE)
                }
                findNavController().navigate(R.id.openInputZipcodeScreen, args)
            }

            RegisterType.TYPE_INPUT_ZIP_CODE -> {
                val args = Bundle().apply {
                    putSerializable("TYPE_REGISTER", RegisterType.TYPE_INPUT_ABOUT)
                }
                findNavController().navigate(R.id.openInputAboutScreen, args)
            }

            RegisterType.TYPE_INPUT_ABOUT -> {
                viewModel.submitProfile()
            }

            else -> Unit
        }
    }

    private fun dismissKeyboard(view: View) {
        activity?.hideKeyboard()
    }

    private fun readArguments() {
        arguments?.apply {
            // If an arguments bundle is present it must hold a RegisterType under "TYPE_REGISTER";
            // otherwise the non-null cast throws.
            registerType = getSerializable("TYPE_REGISTER") as RegisterType
        }
    }

    private fun populateFields() {
        // Continue starts disabled, and the step's text watchers then decide when it becomes
        // enabled.
        binding.continueButton.isEnabled = false
        when (registerType) {
            RegisterType.TYPE_INPUT_NAME -> {
                binding.titleText.text = getStringResource(R.string.tv_auth_enter_name)
                binding.skipText.isVisible = false
                binding.firstNameEdit.configure(
                    hint = getStringResource(R.string.tv_auth_first_name),
                    maxLength = 120
                )
                binding.lastNameEdit.isVisible = true
                binding.lastNameEdit.configure(
                    hint = getStringResource(R.string.tv_auth_last_name),
                    maxLength = 120
                )

                binding.firstNameEdit.addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    override fun afterTextChanged(s: Editable?) {
                        // Both names must be non-empty. For example, first "Ann" with an empty
                        // last name keeps Continue disabled. The watcher on lastNameEdit below
                        // mirrors this check.
                        binding.continueButton.isEnabled = s.toString().isNotEmpty()&& binding.lastNameEdit.text.isNotEmpty()
                    }
                })

                binding.lastNameEdit.addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    override fun afterTextChanged(s: Editable?) {
                        binding.continueButton.isEnabled = s.toString().isNotEmpty()&& binding.firstNameEdit.text.isNotEmpty()
                    }
                })

                binding.firstNameEdit.text = viewModel.userProfile?.firstName ?: ""
                binding.lastNameEdit.text = viewModel.userProfile?.lastName ?: ""
            }

            RegisterType.TYPE_INPUT_AGE -> {
                binding.titleText.text = getStringResource(R.string.tv_auth_age_question)
                binding.firstNameEdit.configure(
                    hint = getStringResource(R.string.tv_auth_enter_age),
                    inputType = InputType.TYPE_CLASS_NUMBER,
                    maxLength = 3
                )
                binding.firstNameEdit.addTextWatcher(textWatcher)
                // Ages of 0 or below display as empty, so an unparsable entry saved as 0 comes
                // back blank rather than as "0".
                binding.firstNameEdit.text = viewModel.userProfile?.age?.takeIf { it > 0 }?.toString().orEmpty()
            }

            RegisterType.TYPE_INPUT_ZIP_CODE -> {
                binding.titleText.text = getStringResource(R.string.tv_auth_zip_code_question)
                binding.firstNameEdit.configure(
                    hint = getStringResource(R.string.tv_auth_enter_zip_code),
                    inputType = InputType.TYPE_CLASS_NUMBER,
                    maxLength = 10
                )
                binding.firstNameEdit.addTextWatcher(textWatcher)
                binding.firstNameEdit.text = viewModel.userProfile?.zipcode ?: ""
            }

            RegisterType.TYPE_INPUT_ABOUT -> {
                binding.titleText.text = getStringResource(R.string.tv_auth_about_question)
                binding.firstNameEdit.configure(
                    hint = getStringResource(R.string.tv_auth_hint_about)
                )
                binding.firstNameEdit.addTextWatcher(textWatcher)
                binding.firstNameEdit.text = viewModel.userProfile?.bio ?: ""
            }

            else -> Unit
        }
    }

    override fun onError(error: ErrorMessage) {
        // A duplicate phone number is recognised by comparing the message with the localized
        // resource string, so the server text must match that string exactly. Only then is the OK
        // dialog shown; any other error goes to showError.
        if (error.message == getStringResource(R.string.error_phone_number_already_exists)) {
            provideContext()?.let { context ->
                DialogHelper.shared.showOkDialog(context, error.title, error.message, ::onDuplicatePhoneConfirmed)
            }
        } else {
            showError(error)
        }
    }

    private fun onDuplicatePhoneConfirmed(dialog: DialogInterface, id: Int) {
        // Switches the hosting activity to the login flow. Nothing happens if the fragment is no
        // longer attached.
        activity?.let { it.startLoginFlow() }
    }

    /**
     * This watcher is shared by the single-field steps (age, zip, about) and enables Continue for
     * any non-empty text. It is a property initialised when the fragment is constructed, so it
     * already exists when populateFields attaches it.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            binding.continueButton.isEnabled = s.isNullOrEmpty().not()
        }
    }
}
