/*
 * Shows a bottom sheet of five profile edit options and reports the chosen EditProfileType to a
 * listener. The listener is set only through create. An instance made any other way has a null
 * listener, and its buttons then just dismiss the sheet. onCreateDialog configures the sheet's
 * behavior, onCreateView inflates the layout, and onViewCreated binds the buttons once that view
 * exists.
 */
package ui.profile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brirodex.app.R
import com.brirodex.app.data.enum.EditProfileType
import app.binding.ProfileEditBinding
import helpers.viewBinding

class EditProfileOptionSheet : BottomSheetDialogFragment() {
    /**
     * Receives exactly one option per tap, just before the sheet closes.
     */
    interface OptionListener {
        fun onOptionSelected(type: EditProfileType)
    }

    private val binding by viewBinding(ProfileEditBinding::bind)
    private var listener: OptionListener? = null

    /**
     * Gives the dialog the rounded bottom sheet style.
     */
    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.setState(3)
        // Makes a downward drag hide the sheet instead of stopping at a collapsed height.
        dialog.behavior.setSkipCollapsed(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_profile_option, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after the view is created, because the binding reads buttons from the inflated
        // layout.
        bindClickListeners()
    }

    /**
     * Wires each of the five buttons to its own handler; the clicked View argument is not used by
     * the handlers.
     */
    private fun bindClickListeners() {
        binding.changePhotoButton.setOnClickListener { onPhotoClicked(it) }
        binding.changeNameButton.setOnClickListener { onNameClicked(it) }
        binding.editAgeButton.setOnClickListener { onAgeClicked(it) }
        binding.editZipCodeButton.setOnClickListener { onZipcodeClicked(it) }
        binding.editBioButton.setOnClickListener { onBioClicked(it) }
    }

    /**
     * Each handler notifies the listener first and calls dismiss() afterwards. All five handlers follow
     * the same order and differ only in the EditProfileType they pass.
     */
    private fun onPhotoClicked(view: View) {
        listener?.onOptionSelected(EditProfileType.PHOTO)
        dismiss()
    }

    private fun onNameClicked(view: View) {
        listener?.onOptionSelected(EditProfileType.NAME)
        dismiss()
    }

    private fun onAgeClicked(view: View) {
        listener?.onOptionSelected(EditProfileType.AGE)
        dismiss()
    }

    private fun onZipcodeClicked(view: View) {
        listener?.onOptionSelected(EditProfileType.ZIPCODE)
        dismiss()
    }

    private fun onBioClicked(view: View) {
        listener?.onOptionSelected(EditProfileType.BIO)
        dismiss()
    }

    companion object {
        /**
         * The fragment keeps a direct reference to the callback, and no arguments Bundle is
         * written.
         */
        fun create(callback: OptionListener): EditProfileOptionSheet {
            val fragment = EditProfileOptionSheet()
            fragment.listener = callback

            return fragment
        }
    }
}
