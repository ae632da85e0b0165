package errors

/** Receives a failed request's status code, title and message from [ErrorConsumer]. */
fun interface ErrorCallback {
    fun onError(code: Int, title: String, message: String)
}
