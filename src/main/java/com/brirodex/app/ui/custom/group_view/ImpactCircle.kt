/*
 * Shows a titled circle badge; one call sets its square label, background drawable, pixel text
 * size and value text.
 */
package com.brirodex.app.ui.custom.group_view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImpactCircleBinding

class ImpactCircle(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
	private val binding = ImpactCircleBinding.inflate(LayoutInflater.from(context), this, true)

	fun setCircleData(circleColor: Drawable?, width: Int, textSize: Float, valueStr: String, title: String) {
		binding.titleLabel.text = title
		// Height and width get the same pixel value so the label stays square; for example, width
		// 96 gives a 96×96 circle.
		binding.circleLabel.layoutParams.height = width
		binding.circleLabel.layoutParams.width = width
		binding.circleLabel.background = circleColor
		// COMPLEX_UNIT_PX means textSize is read as raw pixels, not sp.
		binding.circleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
		binding.circleLabel.text = valueStr
	}
}
