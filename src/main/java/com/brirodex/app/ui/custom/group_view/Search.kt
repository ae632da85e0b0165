/*
 * Search bar with an edit field and a clear button that is shown only while the field holds
 * non-blank text. A registered callback receives the trimmed text after each change, so tapping
 * clear also fires it with an empty string.
 */
package com.brirodex.app.ui.custom.group_view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SearchBarBinding

class Search(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
	private val binding = SearchBarBinding.inflate(LayoutInflater.from(context), this, true)

	init {
		binding.btnClear.setOnClickListener {
			binding.edtSearch.setText("")
			binding.btnClear.visibility = View.GONE
		}
	}

	/**
	 * Each call adds another watcher instead of replacing the previous one, so every callback
	 * registered so far keeps firing.
	 */
	fun setOnQueryChangedListener(onQueryChanged: ((String) -> Unit)?) {
		binding.edtSearch.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				if (s.toString().trim().isEmpty()) {
					binding.btnClear.visibility = View.GONE
				} else {
					binding.btnClear.visibility = View.VISIBLE
				}

				onQueryChanged?.invoke(s.toString().trim())
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
		})
	}

	fun setHintText(hintText: String) {
		binding.edtSearch.hint = hintText
	}

	/**
	 * An empty string leaves the field's current text as it is and only hides the clear button.
	 */
	fun setText(text: String) {
		if (text.isNotEmpty()) {
			binding.edtSearch.setText(text)
			binding.edtSearch.setSelection(text.length)
			binding.btnClear.visibility = View.VISIBLE
		} else {
			binding.btnClear.visibility = View.GONE
		}
	}
}
