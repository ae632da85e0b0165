package helpers

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.brirodex.app.BaseApplication

/** Reads the app's strings, drawables, colours and dimensions through the application context. */
object ResourceUtils {

    private val context get() = BaseApplication.getInstance()

    fun getString(@StringRes id: Int): String = context.getString(id)

    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    // Every dimension getter gives whole pixels, as the callers size and pad views with Ints.
    fun getDimen(@DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)

    fun getDimension(@DimenRes id: Int): Int = getDimen(id)

    fun getDimensionPx(@DimenRes id: Int): Int = getDimen(id)

    fun getDimensionPixelSize(@DimenRes id: Int): Int = getDimen(id)

    fun dimenToPx(@DimenRes id: Int): Int = getDimen(id)
}
