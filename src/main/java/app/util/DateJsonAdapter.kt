/*
 * Gson adapter that always writes milliseconds and reads both forms, choosing the pattern from the
 * text.
 */
package app.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads and writes the backend's dates: ISO 8601 in UTC, with or without milliseconds.
 */
class DateJsonAdapter : TypeAdapter<Date>() {

    /**
     * Creates a new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US and
     * UTC keep the output independent of the device.
     */
    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) out.nullValue() else out.value(format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(value))
    }

    override fun read(reader: JsonReader): Date? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val text = reader.nextString()
        // A '.' means the text has milliseconds, as in a time ending in :45.120Z. The quoted Z is
        // literal, so the zone comes from the formatter's UTC. Any other shape makes parse throw
        // ParseException.
        val pattern = if (text.contains('.')) "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" else "yyyy-MM-dd'T'HH:mm:ss'Z'"
        return format(pattern).parse(text)
    }
}
