package com.brirodex.app.base.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.brirodex.app.R.styleable
import typeface.FontLoader

/**
 * A Button which applies the custom font given in its attributes.
 */
class FontButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {
    init {
        // Index 0 of CustomFont holds the font asset path; without it, or if it can't be loaded,
        // the default typeface stays.
        val arr = context.obtainStyledAttributes(attrs, styleable.CustomFont)
        arr.getString(0)?.let { FontLoader.load(it, context) }?.let { typeface = it }
        arr.recycle()
    }
}
