package errors

/** An error for the view: the HTTP status [code] ([NO_CODE] without one), a title and a message. */
data class ErrorMessage(val code: Int, val title: String, val message: String) {

    constructor(title: String, message: String) : this(NO_CODE, title, message)

    constructor(message: String) : this(NO_CODE, "", message)

    companion object {
        const val NO_CODE = -1
    }
}
