/*
 * Builds clickable tag chips from a list of TagItem into an inner tag layout. Each chip is
 * inflated from its own binding and can get an icon loaded by Glide. It then gets its background,
 * padding and text style and a click callback. Last, it is moved into the tag layout. addTags only
 * appends, so call clear first to replace the tags.
 */
package com.brirodex.app.ui.custom.tag_view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import app.binding.TagItemBinding
import app.binding.TagViewBinding
import com.bumptech.glide.Glide
import com.brirodex.app.R
import app.data.model.TagItem
import helpers.ResourceUtils

class TagView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private val binding =
        TagViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        inflate(
            context,
            R.layout.layout_tag_view,
            this
        )
    }

    /**
     * Called with the tag's id and its text as a string.
     */
    fun interface OnTagClickListener {

        fun onTagClick(id: String, text: String)
    }

    fun clear() {
        binding.tagLayout.removeAllViews()
    }

    /**
     * Defaults: 8sdp padding on every side, the primary colour and 10sp text; padding and colour
     * are read from resources on each call that omits them.
     */
    fun addTags(
        tags: List<TagItem>,
        onTagClickListener: OnTagClickListener? = null,
        allCaps: Boolean = false,
        padding: Int = ResourceUtils.getDimen(R.dimen._8sdp),
        textColor: Int = ResourceUtils.getColor(R.color.color_primary),
        textSize: Float = 10f
    ) {
        binding.tagLayout.gravity = Gravity.START

        tags.forEach { tag ->
            val tagItem = TagItemBinding.inflate(LayoutInflater.from(context), this, true)
            // Only tags with a non-null iconUrl get an icon and the extra text margins; other tags
            // keep the item layout's defaults.
            tag.iconUrl?.let {
                tagItem.tagIcon.isVisible = true
                // The set is cloned from the container first so that applyTo keeps its other
                // constraints and changes only the 6sdp start and end margins of the text.
                ConstraintSet().apply {
                    clone(tagItem.tagContainer)
                    setMargin(R.id.tvTag, ConstraintSet.START, ResourceUtils.getDimen(R.dimen._6sdp))
                    setMargin(R.id.tvTag, ConstraintSet.END, ResourceUtils.getDimen(R.dimen._6sdp))
                    applyTo(tagItem.tagContainer)
                }

                Glide.with(context)
                    .load(it)
                    .dontAnimate()
                    .into(tagItem.tagIcon)
            }
            // The background is a drawable resource id taken from each tag.
            tagItem.tagContainer.setBackgroundResource(tag.background)
            tagItem.tagContainer.setPadding(padding, padding, padding, padding)
            tagItem.tagText.text = tag.text
            tagItem.tagText.setTextColor(textColor)
            tagItem.tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

            // Only ever turned on; each item is freshly inflated, so false leaves the layout's
            // setting.
            if (allCaps) {
                tagItem.tagText.isAllCaps = true
            }

            tagItem.tagContainer.setOnClickListener {
                // Tags without an id can still be clicked, but nothing is reported.
                tag.id?.let {
                    onTagClickListener?.onTagClick(it, tag.text.toString())
                }
            }

            // The item was attached to this view on inflate; move it into the tag layout
            (tagItem.tagContainer.parent as ViewGroup).removeView(tagItem.tagContainer)
            // Appended after any tags already present, so repeated calls add up until clear is
            // called.
            binding.tagLayout.addView(tagItem.tagContainer)
        }
    }
}
