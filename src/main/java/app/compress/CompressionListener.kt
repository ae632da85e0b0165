package app.compress

/**
 * What VideoCompressor reports: onStart, onSuccess and onFailure on the main thread, onProgress
 * (0 to 100) and onComplete on the compressing thread.
 */
interface CompressionListener {
    fun onStart()
    fun onSuccess()
    fun onFailure(failureMessage: String)
    fun onProgress(percent: Float)
    fun onComplete()
}
