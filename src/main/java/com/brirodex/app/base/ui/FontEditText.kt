/*
 * A text field that reads a font asset path from its CustomFont attributes when it is created and
 * loads that font through FontLoader, keeping the default typeface when no path is given or
 * loading returns null. While keepCursorAtEnd is set, it moves any selection to the end of the
 * text, and it reports no autofill type. Errors while reading attributes are caught and printed.
 */
package com.brirodex.app.base.ui

import typeface.FontLoader
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import com.brirodex.app.R.styleable

/**
 * An [EditText] which applies the custom font given in its attributes.
 */
class FontEditText : AppCompatEditText {

    private var keepCursorAtEnd = false

    /**
     * The only constructor takes an AttributeSet, so the font is applied once, from the attributes
     * it was created with.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        applyFont(this, context, attributeSet)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        if (keepCursorAtEnd) {
            text?.let {
                // Any selection not collapsed at the end is replaced; for "abc" a tap at 1 becomes
                // setSelection(3, 3), which calls back here and then reaches super.
                if (selStart != it.length || selEnd != it.length) {
                    setSelection(it.length, it.length)
                    return
                }
            }
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    override fun getAutofillType() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        View.AUTOFILL_TYPE_NONE
    } else {
        throw NotImplementedError("An operation is not implemented: VERSION.SDK_INT < O")
    }

    private fun applyFont(text: EditText, context: Context, attrs: AttributeSet) {
        try {
            val arr = context.obtainStyledAttributes(attrs, styleable.CustomFont)
            // Index 0 is the first CustomFont attribute, read as the asset path, or null when it
            // is unset.
            val typefaceAssetPath = arr.getString(0)
            applyTypeface(text, typefaceAssetPath, context)
            arr.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun applyTypeface(
        text: EditText,
        typefaceAssetPath: String?,
        context: Context
    ) {
        if (typefaceAssetPath == null) {
            return
        }

        val customTypeface = FontLoader.load(typefaceAssetPath, context)
        if (customTypeface != null) {
            text.typeface = customTypeface
        }
    }
}
