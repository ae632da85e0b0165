/*
 * Inflates its layout into itself and colors the title and the count together, so the two always
 * switch between the same two colors as a pair.
 */
package com.brirodex.app.ui.custom.tab_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding.TabItemBinding
import com.brirodex.app.R

/** A search results tab: the result count above the title, in the primary color while selected. */
class TabItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * attachToParent is true, so the inflated views become this frame's children.
     */
    private val binding = TabItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setSelectedState(false)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setResultCount(count: Int) {
        binding.tvResultCount.text = count.toString()
    }

    fun setSelectedState(selected: Boolean) {
        // isSelected is set as well, so drawable state lists in the layout follow the selection.
        isSelected = selected
        val color = ContextCompat.getColor(context, if (selected) R.color.color_primary else R.color.color_black_8F9BB3)
        binding.tvTitle.setTextColor(color)
        binding.tvResultCount.setTextColor(color)
    }
}
