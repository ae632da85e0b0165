/*
 * Six-digit code entry in which a hidden input takes the typing and a watcher mirrors each
 * character into six digit boxes, restyling their backgrounds. The stored code keeps the previous
 * text so the watcher can tell typing from deleting, and the boxes only update once
 * setOnButtonStateListener has installed that watcher.
 */
package com.brirodex.app.ui.custom.group_view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import com.brirodex.app.R
import com.brirodex.app.base.ui.FontTextView
import app.binding.VerificationCodeInputBinding
import app.ui.widget.BaseConstraintLayout
import helpers.ResourceUtils

class VerificationCodeInput(context: Context, attrs: AttributeSet) : BaseConstraintLayout(context, attrs) {
	private val binding = VerificationCodeInputBinding.inflate(LayoutInflater.from(context), this, true)

	/**
	 * The list order is such that index i is the box for the character at position i of the hidden
	 * input.
	 */
	private var pinViews: MutableList<FontTextView> = ArrayList()
	private var code: String = ""

	init {
		initPinViews()
	}

	private fun initPinViews() {
		pinViews = mutableListOf(
			binding.pinDigit1,
			binding.pinDigit2,
			binding.pinDigit3,
			binding.pinDigit4,
			binding.pinDigit5,
			binding.pinDigit6,
		)
	}

	@SuppressLint("ClickableViewAccessibility")
	fun setOnButtonStateListener(changeButtonState: (Boolean) -> Unit) {
		binding.pinInput.addTextChangedListener(object : TextWatcher {
			@SuppressLint("UseCompatLoadingForDrawables")
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				if (s == null) return

				// Empty or blank input resets every digit box
				if (s.toString().isEmpty() || s.toString().isBlank()) {
					pinViews.forEach {
						it.text = ""
						it.background = ResourceUtils.getDrawable(R.drawable.bg_verification_code_input)
					}
					code = ""
					changeButtonState(false)
					return
				}

				// start indexes the box for the edited position; for example, typing a third digit
				// gives start 2 and fills pinDigit3.
				val viewView = pinViews[start]
				// If the text is longer than the stored code, a digit was typed, so the box is
				// filled and marked selected. Otherwise a deletion cleared it, and the box returns
				// to the empty style.
				viewView.background = if (s.length > code.length) {
					viewView.text = s[start].toString()
					ResourceUtils.getDrawable(R.drawable.bg_verification_code_select)
				} else {
					viewView.text = ""
					ResourceUtils.getDrawable(R.drawable.bg_verification_code_input)
				}

				code = s.toString()
				// The button is enabled only when all six digits are present.
				changeButtonState(s.length == 6)
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun afterTextChanged(s: Editable?) {}
		})

		// Keeps the cursor at the end of the hidden input when it is touched
		binding.pinInput.setOnTouchListener { _, event ->
			if (event.action == MotionEvent.ACTION_DOWN) {
				binding.pinInput.postDelayed({ binding.pinInput.setSelection(binding.pinInput.length()) }, 100)
			}
			false
		}
	}

	fun setOnChangeStateClickListener(changeState: (Boolean) -> Unit) {
		binding.pinInput.setOnClickListener {
			changeState(true)
		}
	}

	fun getCode(): String {
		return "${binding.pinDigit1.text}${binding.pinDigit2.text}${binding.pinDigit3.text}${binding.pinDigit4.text}${binding.pinDigit5.text}${binding.pinDigit6.text}"
	}

	fun setCode(code: String) {
		// Clearing first resets every box. Appending one character at a time then makes the
		// watcher fill the boxes in order.
		binding.pinInput.setText("")
		code.forEach { binding.pinInput.append(it.toString()) }
		this.code = code
	}

	fun setView(isError: Boolean) {
		val digitTextViews = arrayOf(
			this.binding.pinDigit1,
			this.binding.pinDigit2,
			this.binding.pinDigit3,
			this.binding.pinDigit4,
			this.binding.pinDigit5,
			this.binding.pinDigit6,
		)

		val colorInt: Int

		if (isError) {
			digitTextViews.forEach {
				it.background = ResourceUtils.getDrawable(R.drawable.bg_verification_code_error)
			}
			colorInt = R.color.color_red_E73D3D
		} else {
			digitTextViews.forEach {
				// In the normal state only filled boxes get the selected background; empty boxes
				// keep whatever background they already had.
				if (it.text.isNullOrEmpty().not()) {
					it.background = ResourceUtils.getDrawable(R.drawable.bg_verification_code_select)
				}
			}
			colorInt = R.color.color_primary
		}

		digitTextViews.forEach {
			it.setTextColor(ResourceUtils.getColor(colorInt))
		}
	}
}
