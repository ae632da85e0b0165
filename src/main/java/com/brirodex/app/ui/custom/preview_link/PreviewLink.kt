/*
 * Shows a title and an image, with initial values read from the PreviewLink XML attributes when
 * the view is built. Callers can replace either value later through the two public methods.
 */
package com.brirodex.app.ui.custom.preview_link

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.binding.PreviewLinkBinding
import com.bumptech.glide.Glide
import com.brirodex.app.R
import app.ui.widget.BaseConstraintLayout

@SuppressLint("ResourceType")
class PreviewLink(context: Context, attributeSet: AttributeSet) :
    BaseConstraintLayout(context, attributeSet) {

    private var binding: PreviewLinkBinding =
        PreviewLinkBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Attributes are read by raw index: 1 is the title and 0 is the image resource id.
        val a = context.obtainStyledAttributes(attributeSet, R.styleable.PreviewLink)

        // If no title attribute is set, the layout's own text stays.
        a.getString(1)?.let { binding.tvPreviewTitle.text = it }

        Glide.with(context)
            .load(a.getResourceId(0, 0))
            .dontAnimate()
            .into(binding.ivPreviewImage)

        // Recycled only after both values have been read.
        a.recycle()
    }

    /**
     * Glide is tied to the context passed in, not to this view's own context.
     */
    fun loadImage(context: Context, resource: Any) {
        Glide.with(context)
            .load(resource)
            .dontAnimate()
            .into(binding.ivPreviewImage)
    }

    fun setTitle(title: String) {
        binding.tvPreviewTitle.text = title
    }
}
