/*
 * Bottom sheet that shows a title and a description passed in its arguments, and dismisses itself
 * from the close button. The dialog opens fully expanded. Build it with newInstance, because both
 * texts are read with requireArguments, which throws when no arguments were set.
 */
package app.ui.organization

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import helpers.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brirodex.app.R
import app.binding.DragDialogBinding
import ui.base.BottomSheetBase

class GuideInfoSheet : BottomSheetBase() {

  private val binding: DragDialogBinding by viewBinding(DragDialogBinding::bind)
  // Kept in the arguments, so a sheet the system recreates shows the same texts.
  private val title get() = requireArguments().getString("TITLE", "")
  /**
   * A missing key reads as an empty string rather than null.
   */
  private val description get() = requireArguments().getString("DESCRIPTION", "")

  override fun getTheme(): Int = R.style.RoundedBottomSheetDialog

  /** Configures the behaviour of the bottom sheet dialog */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    dialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    // With collapsing skipped, dragging the sheet down hides it instead of stopping at the
    // collapsed height.
    dialog.behavior.setSkipCollapsed(true)
    return dialog
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.message.setText(description)
    binding.title.setText(title)

    binding.closeButton.setOnClickListener {
      onCloseClick(it)
    }
  }

  /**
   * The clicked view is not used; closing always dismisses the whole sheet.
   */
  private fun onCloseClick(view: View) {
    dismiss()
  }

  override fun getContentLayoutRes(): Int = R.layout.fragment_guide_info_sheet

  companion object {
    fun newInstance(name: String, description: String): GuideInfoSheet {
      val sheet = GuideInfoSheet()
      sheet.arguments = bundleOf("TITLE" to name, "DESCRIPTION" to description)

      return sheet
    }
  }
}
