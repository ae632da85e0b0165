package display

import android.content.Context

/**
 * Scales that FontTextView applies to its letter spacing on this display.
 */
object Display {
    /** Letter spacing is given in ems, which the font scale of the display enlarges. */
    fun letterScale(context: Context): Float = context.resources.configuration.fontScale

    /** Spaces are measured in pixels: the spacing given in dp times the display density. */
    fun spanScale(context: Context): Float = context.resources.displayMetrics.density
}
