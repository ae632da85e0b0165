package com.brirodex.app.base.ui

import typeface.FontLoader
import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import com.brirodex.app.R.styleable

/**
 * A [Button] which applies the custom font given in its attributes.
 */
class FontButton : AppCompatButton {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        applyFont(this, context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) :
        super(context, attributeSet, defStyleAttr) {
        applyFont(this, context, attributeSet)
    }

    private fun applyFont(button: Button, context: Context, attrs: AttributeSet) {
        try {
            // Index 0 of CustomFont holds the font asset path. An absent attribute yields null and
            // keeps the default typeface.
            val arr = context.obtainStyledAttributes(attrs, styleable.CustomFont)
            val typefaceAssetPath = arr.getString(0)
            applyTypeface(button, typefaceAssetPath, context)
            arr.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun applyTypeface(
        button: Button,
        typefaceAssetPath: String?,
        context: Context
    ) {
        if (typefaceAssetPath == null) {
            return
        }

        // If load returns null, the current typeface stays.
        val customTypeface = FontLoader.load(typefaceAssetPath, context)
        if (customTypeface != null) {
            button.typeface = customTypeface
        }
    }
}
