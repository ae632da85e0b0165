package app.video

/** Compressor's outcome: message tells why it failed, and is null on success. */
data class CompressionResult(
    val isSuccess: Boolean,
    val message: String? = null
)
