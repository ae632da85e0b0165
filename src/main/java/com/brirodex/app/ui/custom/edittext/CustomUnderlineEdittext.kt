/*
 * Wraps an inflated underline input so callers can set it up in one configure call, then read,
 * write and watch its text. Every method acts on the same inner EditText, and watchers added
 * through either add method pile up, since nothing here removes them.
 */
package com.brirodex.app.ui.custom.edittext

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import app.binding.UnderlineInputBinding
import app.ui.widget.BaseConstraintLayout

class CustomUnderlineEdittext(context: Context, attrs: AttributeSet) :
    BaseConstraintLayout(context, attrs) {
    private val binding = UnderlineInputBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun addChangeWatcher(textWatcher: TextWatcher)
    {
        binding.editText.addTextChangedListener(textWatcher)
    }

    /**
     * Initialize the input field with hint, text, input type, max length, and max lines.
     */
    fun configure(
        hint: String,
        text: String = "",
        inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
        maxLength: Int = Int.MAX_VALUE,
        maxLines: Int = 1
    ) {
        binding.editText.hint = hint
        binding.editText.setText(text)
        binding.editText.inputType = inputType
        // Replaces any earlier filters. The default Int.MAX_VALUE sets no practical limit, and
        // because the filter is installed after setText, the initial text is not cut to maxLength.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))

        // With maxLines of 1 or less the single-line state is left as it was; maxLines = 3 makes
        // the field multi-line and capped at three lines.
        if (maxLines > 1) {
            binding.editText.setSingleLine(false)
            binding.editText.maxLines = maxLines
        }
    }

    fun addTextWatcher(watcher: TextWatcher) {
        binding.editText.addTextChangedListener(watcher)
    }

    /** The field's text, as getText() and setText() give and take it. */
    var text: String
        /**
         * JvmName gives the accessors other JVM names, so they don't clash with the explicit
         * getText()/setText methods below.
         */
        @JvmName("text") get() = getText()
        @JvmName("text") set(value) = setText(value)

    fun getText(): String {
        return binding.editText.text.toString()
    }

    /**
     * A null value clears the field instead of failing.
     */
    fun setText(queryFlow: String?) {
       binding.editText.setText(queryFlow?:"")
    }

    /**
     * The index must lie within the current text length, or the EditText throws.
     */
    fun setSelection(i: Int) {
        binding.editText.setSelection(i)
    }
}
