/*
 * Edits one profile field (name, age, zip code or bio), chosen by the enum argument, through a
 * presenter that is attached in onCreate and detached in onDestroy. When the view is created, the
 * inputs are set up for that type, the save button is enabled only while the required inputs are
 * non-empty, and a refresh is marked pending. The next onResume asks the presenter to refresh, and
 * showUserProfile fills the inputs with the profile it supplies. Saving sends the trimmed values
 * to updateProfile, and onProfileSaved posts EditProfileFinishedEvent and finishes the host
 * activity.
 */
package com.brirodex.app.ui.main.edit_profile.change_info

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.UserProfile
import com.brirodex.app.data.enum.EditProfileType
import app.binding.InputDialogBinding
import events.EditProfileFinishedEvent
import ui.base.BaseFragment
import helpers.ResourceUtils.getString as getStringResource
import helpers.viewBinding
import org.greenrobot.eventbus.EventBus
import presenter.profile.EditProfilePresenter
import presenter.profile.EditProfileView
import app.util.WebUrlParser as StringUtils
import app.util.hideKeyboard
import app.util.toggleKeyboard

class EditProfileFragment : BaseFragment(), EditProfileView {

    private val binding: InputDialogBinding by viewBinding(InputDialogBinding::bind)
    private val viewModel: EditProfilePresenter by viewModels(
        factoryProducer = { provideViewModelFactory() }
    )

    /**
     * Stays NAME when there is no arguments bundle; otherwise readArguments replaces it before any
     * view setup reads it.
     */
    private var profileType: EditProfileType = EditProfileType.NAME

    /**
     * Set in onViewCreated and cleared in onResume, so the profile is reloaded once per view
     * creation rather than on every resume.
     */
    private var profileRefreshPending = false

    override fun getContentLayoutRes(): Int = R.layout.fragment_edit_profile

    /**
     * Shared by the single-field types: save is enabled for any non-empty text, including text
     * that is only spaces.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            binding.saveButton.isEnabled = !(s == null || s.isEmpty())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attachView(this)
        // Must run in onCreate, because setupFields and showUserProfile, which run later, branch
        // on profileType.
        readArguments()
    }

    override fun onDestroy() {
        viewModel.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first resume after the view is created, so text typed before a pause is kept.
        if (profileRefreshPending) {
            profileRefreshPending = false
            viewModel.refreshProfile()
        }
    }

    private fun readArguments() {
        arguments?.let {
            // The arguments bundle must hold the key; a missing value fails the cast to the
            // non-null enum.
            profileType = it.getSerializable("EDIT_PROFILE_TYPE") as EditProfileType
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileRefreshPending = true

        showBackground(view)
        initToolbar(view)
        hideBackButton(view)
        setupRightButtonToolbar(view)
        setupFields()
        setupClickListeners()
    }

    private fun setupFields() {
        when(profileType){
            EditProfileType.NAME -> {
                binding.inputTitleText.setText(getStringResource(R.string.your_full_name))
                // For NAME, each watcher checks its own text and the other field's text, so save
                // is enabled only when both are non-empty. For example, first "Ann" and last ""
                // leaves save disabled.
                binding.edtFirstValue.configure(
                    hint = getStringResource(R.string.tv_auth_first_name)
                )
                binding.edtLastValue.visibility = View.VISIBLE
                binding.edtLastValue.configure(
                    hint = getStringResource(R.string.tv_auth_last_name)
                )

                binding.edtFirstValue.addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        binding.saveButton.isEnabled = s.toString().isNotEmpty() && binding.edtLastValue.text.isNotEmpty()
                    }
                })
                binding.edtLastValue.addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        binding.saveButton.isEnabled = s.toString().isNotEmpty() && binding.edtFirstValue.text.isNotEmpty()
                    }
                })
            }
            EditProfileType.AGE -> {
                binding.inputTitleText.setText(getStringResource(R.string.what_is_your_age))
                // Digits only, with at most 3 characters, so the largest age that can be entered
                // is 999.
                binding.edtFirstValue.configure(
                    hint = getStringResource(R.string.tv_auth_enter_age),
                    inputType = InputType.TYPE_CLASS_NUMBER,
                    maxLength = 3
                )

                binding.edtFirstValue.addTextWatcher(textWatcher)
            }
            EditProfileType.ZIPCODE -> {
                binding.inputTitleText.setText(getStringResource(R.string.where_do_you_live))
                binding.edtFirstValue.configure(
                    hint = getStringResource(R.string.tv_auth_enter_zip_code),
                    inputType = InputType.TYPE_CLASS_NUMBER,
                    maxLength = 10
                )
                binding.edtFirstValue.addTextWatcher(textWatcher)
            }
            EditProfileType.BIO -> {
                binding.inputTitleText.setText(getStringResource(R.string.what_you_care_about))
                binding.edtFirstValue.configure(
                    hint = getStringResource(R.string.tv_auth_hint_about),
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                    maxLines = 3
                )
                binding.edtFirstValue.addTextWatcher(textWatcher)
            }
            else -> {
                // Other types show the bare layout with no watcher, so the save button state is
                // never updated.
                Unit
            }
        }

        activity?.let {
        it.toggleKeyboard()
        }
        binding.edtFirstValue.requestFocus()
        // Posting defers moving the cursor until the queued view work has run.
        binding.edtFirstValue.post {
            moveCursorToEnd()
        }
    }

    private fun setupClickListeners() {
        binding.inputRoot.setOnClickListener { onBackClick(it) }
        binding.saveButton.setOnClickListener { onSaveClick(it) }
    }

    private fun moveCursorToEnd() {
        binding.edtFirstValue.setSelection(binding.edtFirstValue.text.length)
    }

    override fun showUserProfile(profile: UserProfile?) {
        // A null profile leaves the inputs unchanged; for NAME, both inputs are filled.
        profile?.let {
            when(profileType){
                EditProfileType.NAME -> {
                    binding.edtFirstValue.setText(profile.firstName)
                    binding.edtLastValue.setText(profile.lastName)
                }
                EditProfileType.AGE -> {
                    // The age is shown as its decimal string and lands in the 3-character numeric
                    // input.
                    binding.edtFirstValue.setText(profile.age.toString())
                }
                EditProfileType.ZIPCODE -> {
                    binding.edtFirstValue.setText(profile.zipcode)
                }
                EditProfileType.BIO -> {
                    binding.edtFirstValue.setText(profile.bio)
                }
                else -> {
                    Unit
                }
            }
        }
    }

    /**
     * Tapping the root only hides the keyboard; it does not navigate or save.
     */
    private fun onBackClick(view: View) {
        activity?.let {
            it.hideKeyboard()
        }
    }

    private fun onSaveClick(view: View) {
        when (profileType) {
            EditProfileType.NAME -> {
                // Both names are trimmed and passed through capitalizeFirst before the update.
                viewModel.updateProfile(
                    firstName = StringUtils.capitalizeFirst(binding.edtFirstValue.text.trim()),
                    lastName = StringUtils.capitalizeFirst(binding.edtLastValue.text.trim())
                )
            }

            EditProfileType.AGE -> {
                // The trimmed text is parsed with toInt, so " 42" is sent as 42.
                viewModel.updateProfile(
                    age = binding.edtFirstValue.text.trim().toInt()
                )
            }

            EditProfileType.ZIPCODE -> {
                viewModel.updateProfile(
                    zipcode = binding.edtFirstValue.text.trim()
                )
            }

            EditProfileType.BIO -> {
                viewModel.updateProfile(
                    bio = binding.edtFirstValue.text.trim()
                )
            }

            else -> {
                Unit
            }
        }
    }

    override fun showLoading() {
        // Forwards to the BaseFragment overload with this fragment's root view.
        showLoading(view)
    }

    override fun getHostContext(): Context? = context

    override fun onProfileSaved() {
        // The event is posted before finishing, so subscribers are notified while the activity is
        // still closing.
        EventBus.getDefault().post(
            EditProfileFinishedEvent()
        )
        // finish activity
        activity?.finish()
    }

    override fun onError() {
        // Only the loading indicator is hidden; the typed input stays so the user can retry.
        hideLoading(view)
    }

    override fun onBackAction() {
        // Do nothing
    }

    /**
     * Closes the whole host activity without saving.
     */
    override fun onRightAction() {
        activity?.finish()
    }
}
