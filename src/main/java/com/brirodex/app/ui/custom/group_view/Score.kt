/*
 * Draws a score bar in which a drawable-backed bar and a coloured number label share one
 * LinearLayout row by weight, so the bar's share of the row grows with the value.
 */
package com.brirodex.app.ui.custom.group_view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ScoreBinding
import kotlin.math.roundToInt

class Score(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
	private val binding = ScoreBinding.inflate(LayoutInflater.from(context), this, true)

	@SuppressLint("SetTextI18n")
	fun setScoreData(title: String, value: Float, drawable: Drawable?, color: Int) {
		binding.tvTitle.text = title

		// The cast requires vValue to sit inside a LinearLayout; the score itself becomes the
		// bar's weight.
		val lp = binding.vValue.layoutParams as LinearLayout.LayoutParams
		// The two weights total 120, so a value of 90 gives the bar 90/120 of the row and the
		// label 30/120.
		lp.weight = value
		binding.vValue.layoutParams = lp

		// The score label takes the weight left over from the bar
		binding.tvScore.layoutParams =
				LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 120 - value)

		binding.vValue.background = drawable

		// The bar uses the exact float, while the label shows it rounded; for example, 72.5
		// displays as 73.
		binding.tvScore.text = "${value.roundToInt()}"
		binding.tvScore.setTextColor(color)
	}
}
