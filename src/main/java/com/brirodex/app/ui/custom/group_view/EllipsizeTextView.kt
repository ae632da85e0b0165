/*
 * Shows a title beside a value, capping the title's maximum width to the room the value leaves
 * inside the tvMaxWidth view.
 */
package com.brirodex.app.ui.custom.group_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.EllipsizeTextBinding

class EllipsizeTextView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
	private val binding = EllipsizeTextBinding.inflate(LayoutInflater.from(context), this, true)

	/**
	 * Example: if tvMaxWidth is 300 px wide and the value is 80 px wide, the title gets a 220 px
	 * maximum.
	 */
	fun setTexts(text: String?, value: String?) {
		binding.tvTitle.text = text
		binding.tvValue.text = value

		// Runs after layout so the measured widths are available
		binding.tvMaxWidth.postDelayed({ binding.tvTitle.maxWidth = binding.tvMaxWidth.width - binding.tvValue.width }, 10)
	}
}
