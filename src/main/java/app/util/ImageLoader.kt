/*
 * Loads an image into an ImageView through Glide, cropped to a circle with animation turned off,
 * showing the same drawable while loading and on error. loadImage ties the request to a nullable
 * Context and does nothing when it is null; loadImageFromView ties it to the target view itself.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 图片加载器
 */
object ImageLoader {
    /**
     * 加载网络图片，带占位图
     */
    fun loadImage(context: Context?, url: Any?, image: ImageView, placeholder: Drawable?) {
        context?.let {
            Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform())
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .into(image)
        }
    }

    /**
     * 加载网络图片，带占位图
     */
    fun loadImageFromView(url: Any?, image: ImageView, placeholder: Drawable? = null) {
            // The placeholder defaults to null here, so callers can pass just a url and a view.
            Glide.with(image).load(url)
                .apply(RequestOptions.circleCropTransform())
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .into(image)
    }
}
