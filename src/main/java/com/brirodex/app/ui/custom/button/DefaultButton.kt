/*
 * Wraps an inflated button layout and styles it from XML. The title and type attributes are routed
 * to the primary or secondary setter at construction, and later calls can restyle the button, or
 * change its text, enabled state or click handler.
 */
package com.brirodex.app.ui.custom.button

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brirodex.app.R
import app.binding.DefaultButtonBinding
import helpers.ResourceUtils

@SuppressLint("CustomViewStyleable")
class DefaultButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding = DefaultButtonBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun setButtonEnabled(isEnabled: Boolean) {
        binding.button.isEnabled = isEnabled
    }

    fun setPrimaryTitle(title: String) {
        binding.button.text = title
        binding.button.background = ContextCompat.getDrawable(binding.button.context,R.drawable.bg_button_primary)

    }

    fun setSecondaryTitle(title: String) {
        binding.button.text = title
        binding.button.background = ContextCompat.getDrawable(binding.button.context,R.drawable.bg_button_secondary)
        // Only the secondary style sets a text colour; the primary setter leaves whatever colour
        // the button already has.
        binding.button.setTextColor(ResourceUtils.getColor(R.color.color_primary))
    }



    /**
     * Each call replaces the button's earlier click listener rather than adding another.
     */
    fun setOnClickCallBack(callback: () -> Unit) {
        binding.button.setOnClickListener {
            callback.invoke()
        }
    }

    fun setText(title: String) {
        binding.button.text = title
    }

    init {

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ButtonType)
        val buttonType = styledAttributes.getString(1)
        val title = "${styledAttributes.getString(0)}"
        // A missing type attribute gives null, which equals no string, so the button falls back to
        // primary.
        if (buttonType.equals(ResourceUtils.getString(R.string.type_secondary))) {
            setSecondaryTitle(title)
        } else {
            setPrimaryTitle(title)
        }

        // Returns the TypedArray for reuse; it must not be read after this.
        styledAttributes.recycle()
    }
}
