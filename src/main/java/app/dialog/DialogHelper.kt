/*
 * Shows AlertDialogs while tracking at most one list or message dialog in currentDialog.
 * showListDialog and showMessageDialog do nothing for a null or finishing Activity context.
 * Otherwise they cancel the tracked dialog if it is still showing, then build, store and show the
 * new one, logging any exception instead of throwing it. showOkDialog skips this tracking and
 * error handling, so its dialog neither replaces nor is replaced by the others.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import com.brirodex.app.R

object DialogHelper {
    /** The callers' name for this object. */
    val shared: DialogHelper get() = this

    /**
     * This is the last dialog built by showListDialog or showMessageDialog, kept so the next call
     * can cancel it. It is not cleared on dismiss, so it can refer to a closed dialog until
     * replaced.
     */
    private var currentDialog: Dialog? = null

    /**
     * Tint the positive button text color once the dialog is shown.
     */
    private fun tintPositiveButton(color: Int?, di: DialogInterface) {
        color?.let {
            // The cast holds because only showMessageDialog installs this, on a dialog from
            // android.app.AlertDialog.Builder. A null color returns before reaching it.
            val dialog = di as AlertDialog
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(it)
        }
    }

    fun showListDialog(
        context: Context?,
        title: String,
        items: Array<String>,
        onItemClickListener: DialogInterface.OnClickListener?
    ) {
        try {
            if (context != null && (context !is Activity || !context.isFinishing)) {
                if (currentDialog != null && currentDialog!!.isShowing) {
                    currentDialog!!.cancel()
                }
                val builder = AlertDialog.Builder(context)
                    .setTitle(title)
                    .setItems(items, onItemClickListener)
                currentDialog = builder.create()
                currentDialog?.show()
            }
        } catch (ex: Exception) {
            Log.e("DialogHelper", "Unable to show list dialog", ex)
        }
    }

    fun showMessageDialog(
        context: Context?,
        title: String,
        message: String,
        positiveButtonText: Int,
        negativeButtonText: Int,
        cancelable: Boolean,
        positiveClickListener: DialogInterface.OnClickListener? = null,
        negativeClickListener: DialogInterface.OnClickListener? = null,
        primaryColor: Int? = null
    ) {
        try {
            if (context != null && (context !is Activity || !context.isFinishing)) {
                if (currentDialog != null && currentDialog!!.isShowing) {
                    currentDialog!!.cancel()
                }
                // A value of -1 omits the negative button. Any other value goes to getString, so
                // an invalid resource id throws, and the catch only logs it after the previous
                // dialog was already cancelled.
                val builder: AlertDialog.Builder = if (negativeButtonText == -1) {
                    AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(
                            context.getString(positiveButtonText),
                            positiveClickListener
                        )
                        .setCancelable(cancelable)
                } else {
                    AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(
                            context.getString(positiveButtonText),
                            positiveClickListener
                        )
                        .setNegativeButton(
                            context.getString(negativeButtonText),
                            negativeClickListener
                        )
                        .setCancelable(cancelable)
                }

                currentDialog = builder.create()
                if (currentDialog != null) {
                    // The tint is applied in the show listener because the buttons only exist once
                    // the dialog is shown.
                    currentDialog!!.setOnShowListener { dialog -> tintPositiveButton(
                        primaryColor,
                        dialog
                    ) }
                }
                if (currentDialog != null) {
                    currentDialog?.show()
                }
            }
        } catch (ex: Exception) {
            Log.e("DialogHelper", "Unable to show message dialog", ex)
        }
    }

    fun showOkDialog(
        context: Context,
        title: String,
        message: String,
        clickListener: DialogInterface.OnClickListener? = null
    ) {
        // There is no finishing check and no try/catch here, so a failure to show reaches the
        // caller.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(context.getString(R.string.ok), clickListener)
            .setCancelable(false)
            .create()
            .show()
    }
}
