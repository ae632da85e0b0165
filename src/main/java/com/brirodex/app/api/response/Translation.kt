/*
 * Holds one nullable translated text string from a translation result.
 */
package com.brirodex.app.api.response

data class Translation(
    var translatedText: String?
) {

    override fun toString(): String {
        return "GoogleTranslation(translatedText=$translatedText)"
    }
}
