package app.compress

/** Compressor's progress (0 to 100) while it writes, then onComplete once the output is written. */
interface ProgressListener {
    fun onProgress(progress: Float)
    fun onComplete()
}
