/*
 * A text view that applies a font and a letter spacing read from its attributes. With nonzero
 * spacing, setText stores the text in pendingText and applySpacing shows it. On Lollipop and
 * newer, outside edit mode, it uses letterSpacing. Otherwise it puts a no-break space before each
 * character and scales those spaces with ScaleXSpan. Display supplies per-context factors for both
 * paths, and readAttributes must set allCaps and pendingText before assigning spacing, because the
 * setter renders at once.
 */
package com.brirodex.app.base.ui

import typeface.FontLoader
import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ScaleXSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.brirodex.app.R.styleable
import display.Display

/**
 * A TextView which applies the custom font and letter spacing given in its attributes.
 */
class FontTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    /**
     * Multiplier for the letterSpacing path.
     */
    private var letterScale = 1.0f
    /**
     * Multiplier for the ScaleXSpan path.
     */
    private var spanScale = 1.0f
    private var pendingText: CharSequence? = null
    /**
     * Taken from android:textAllCaps, because the space-insertion path turns built-in caps off and
     * uppercases the string itself.
     */
    private var allCaps: Boolean = false

    /**
     * Set the letter spacing (the space between two letters); zero is ignored.
     */
    var spacing: Float = 0f
        set(spacing) {
            // Zero is dropped, so once spacing is nonzero it cannot be reset to zero through this
            // setter.
            if (spacing != 0f) {
                field = spacing
                applySpacing()
            }
        }

    init {
        readAttributes(this, context, attrs)
    }

    override fun setText(charSequence: CharSequence?, bufferType: BufferType) {
        if (spacing == 0f) {
            super.setText(charSequence, bufferType)
            return
        } else {
            // The given bufferType is not used here; applySpacing picks NORMAL or SPANNABLE
            // itself.
            pendingText = charSequence
            applySpacing()
        }
    }

    /**
     * Apply the letter spacing to the pending text.
     */
    private fun applySpacing() {
        if (spacing == 0f) {
            return
        }
        try {
            val text = if (isInEditMode || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setAllCaps(false)
                // Put a no-break space before every character
                val original = if (allCaps) pendingText.toString().toUpperCase()
                    .replace("(.)".toRegex(), "\u00A0$1") else pendingText.toString()
                    .replace("(.)".toRegex(), "\u00A0$1")
                // For example, "ab" becomes a no-break space, "a", a no-break space, "b": length
                // 4, with the spaces at indices 0 and 2.
                StringBuilder(original)
            } else {
                // Use new letterSpacing instead
                letterSpacing = letterScale * spacing / 11
                // Returning here skips the span scaling, which only the inserted-space path needs.
                super.setText(pendingText, BufferType.NORMAL)
                return
            }

            // Calculate a ratio between spacing and current space size on the screen
            val ratio: Float = spanScale * spacing / paint.measureText("\u00A0")
            // A ratio just below 1 leaves the spaces unscaled
            if (ratio > 0.90 && ratio < 1.0f) {
                // For a ratio between 0.9 and 1 the text is shown with its spaces unscaled.
                super.setText(text, BufferType.NORMAL)
                return
            } else {
                val finalText = SpannableString(text)
                if (text.length > 1) {
                    // Stepping by 2 from 0 hits the inserted spaces. With spanScale 1, spacing 6
                    // and a 3px space, the ratio is 2 and each space is drawn twice as wide.
                    for (i in 0 until text.length step 2) {
                        finalText.setSpan(ScaleXSpan(ratio), i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
                // SPANNABLE keeps the ScaleXSpans attached.
                super.setText(finalText, BufferType.SPANNABLE)
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    private fun readAttributes(
        view: TextView,
        context: Context,
        attrs: AttributeSet
    ) {
        try {
            letterScale = Display.letterScale(context)
            spanScale = Display.spanScale(context)
            pendingText = text

            val arr = context.obtainStyledAttributes(attrs, styleable.CustomFont)

            val typefaceAssetPath = arr.getString(0)
            applyTypeface(view, typefaceAssetPath, context)

            // This reads only the value written on the view's own XML tag, not one that comes from
            // a style.
            allCaps = attrs.getAttributeBooleanValue(
                "http://schemas.android.com/apk/res/android",
                "textAllCaps",
                false
            )
            pendingText = super.getText()

            // Index 1, defaulting to 0, which means no spacing. Assigning it runs applySpacing on
            // the pendingText set above.
            spacing = arr.getFloat(1, 0f)
            arr.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun applyTypeface(
        view: TextView,
        typefaceAssetPath: String?,
        context: Context
    ) {
        if (typefaceAssetPath == null) {
            return
        }

        val customTypeface = FontLoader.load(typefaceAssetPath, context)
        if (customTypeface != null) {
            view.typeface = customTypeface
        }
    }

    companion object
}
