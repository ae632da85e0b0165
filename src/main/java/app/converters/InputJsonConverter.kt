/*
 * Converts an Icon to Gson JSON and back; both sides use non-null types, and each call builds a
 * fresh Gson.
 */
package app.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.data.model.Icon

class InputJsonConverter {
    fun encodeInput(input: Icon): String {
        return Gson().toJson(input)
    }

    fun decodeInput(input: String): Icon {
        val type = object : TypeToken<Icon>() {}.type
        return Gson().fromJson(input, type)
    }
}
