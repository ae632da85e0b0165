package app.di2

/** Regular expressions for the text of posts. */
object PatternHolder {
    /**
     * A tag marker: "@" and the non-blank characters after it, such as the "@." placeholders of
     * translated text or an "@name" left after the tagged names are removed.
     */
    fun tagPattern(): String = "@[^\\s@]*"
}
