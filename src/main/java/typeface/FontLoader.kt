package typeface

import android.content.Context
import android.graphics.Typeface

/**
 * Loads typefaces from the app's assets, once per path.
 */
object FontLoader {
    private val cache = HashMap<String, Typeface>()

    /** The typeface at [assetPath], or null when the asset can't be read as a font. */
    fun load(assetPath: String, context: Context): Typeface? = synchronized(cache) {
        cache[assetPath] ?: try {
            Typeface.createFromAsset(context.assets, assetPath).also { cache[assetPath] = it }
        } catch (e: RuntimeException) {
            null
        }
    }
}
