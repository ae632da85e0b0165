/*
 * Wraps a nullable GoogleData value read from the JSON key data.
 */
package com.brirodex.app.api.response

data class TranslateResponse(
    var data: GoogleData?
) {

    override fun toString(): String {
        return "GoogleTranslateResponse(data=$data)"
    }
}
