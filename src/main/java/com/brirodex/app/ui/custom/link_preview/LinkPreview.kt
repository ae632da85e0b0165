/*
 * Shows a link preview made of a description text and an optional image, both filled in by its
 * callers. The layout is inflated into this view once, at construction, and every later call goes
 * through the binding. Setting a description also makes that text visible. The image is loaded
 * through Glide, and a request listener shows or hides the image view depending on whether the
 * load succeeded.
 */
package com.brirodex.app.ui.custom.link_preview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.binding.LinkPreviewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.ui.widget.BaseConstraintLayout

class LinkPreview(context: Context, attributeSet: AttributeSet) :
    BaseConstraintLayout(context, attributeSet) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view at
     * once.
     */
    private var binding: LinkPreviewBinding =
        LinkPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setDescription(description: String) {
        // Nothing in this class hides the description again once it has been shown.
        binding.description.visibility = View.VISIBLE
        binding.description.text = description
    }

    fun setImage(resource: Any) {
        Glide.with(context)
            .load(resource)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // GONE takes the failed image out of the layout; returning false still lets
                    // Glide run its own failure handling on the target.
                    binding.image.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Shown again here because an earlier failed load may have left the view GONE;
                    // returning false lets Glide set the drawable itself.
                    binding.image.visibility = View.VISIBLE
                    return false
                }
            })
            .dontAnimate()
            .into(binding.image)
    }
}
