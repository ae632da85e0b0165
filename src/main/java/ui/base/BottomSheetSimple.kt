/*
 * Minimal base class for bottom-sheet dialogs. It returns the shared fragment_base layout as it
 * is, with no content layout swapped into its stub. It also sets no custom theme or expanded
 * state. The only behavior it adds is hiding the keyboard when the sheet pauses; its other
 * overrides only call super.
 */
package ui.base

import javax.inject.Inject
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brirodex.app.R
import host.EditProfileActivityHost
import app.util.KeyboardUtils

abstract class BottomSheetSimple : BottomSheetDialogFragment(), EditProfileActivityHost {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_base, container, false)
    }

    override fun onPause() {
        super.onPause()
        // requireActivity throws if the fragment is not attached to an activity.
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
