package errors

import com.brirodex.app.R
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import helpers.ResourceUtils
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import java.io.IOException

/**
 * The error handler of a request's subscribe: hands the [callback] the HTTP status and the message
 * of the backend's error body, or the no-connection message when the request could not be made.
 */
class ErrorConsumer(private val callback: ErrorCallback) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        val title = ResourceUtils.getString(R.string.error_title)
        when (throwable) {
            is HttpException ->
                callback.onError(throwable.code(), title, bodyMessage(throwable) ?: throwable.message())
            is IOException ->
                callback.onError(ErrorMessage.NO_CODE, title, ResourceUtils.getString(R.string.no_internet_connection_msg))
            else -> callback.onError(ErrorMessage.NO_CODE, title, throwable.message ?: "")
        }
    }

    /** The text of the error body, or null when the body is empty or not JSON. */
    private fun bodyMessage(exception: HttpException): String? {
        val body = exception.response()?.errorBody()?.string() ?: return null
        return try {
            firstText(JsonParser.parseString(body))
        } catch (e: JsonParseException) {
            null
        }
    }

    /**
     * The "message", "detail" or "error" text, else the first text found, so that a field error
     * such as {"phone_number": ["This phone number already exists."]} gives its sentence.
     */
    private fun firstText(json: JsonElement): String? = when {
        json.isJsonPrimitive -> json.asJsonPrimitive.takeIf { it.isString }?.asString
        json.isJsonArray -> json.asJsonArray.firstNotNullOfOrNull { firstText(it) }
        json.isJsonObject -> json.asJsonObject.let { body ->
            MESSAGE_KEYS.firstNotNullOfOrNull { key -> body.get(key)?.let { firstText(it) } }
                ?: body.entrySet().firstNotNullOfOrNull { firstText(it.value) }
        }
        else -> null
    }

    private companion object {
        val MESSAGE_KEYS = listOf("message", "detail", "error")
    }
}
