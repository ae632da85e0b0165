/*
 * Holds a detected language with its confidence and reliability, which default to 0.0 and false.
 */
package com.brirodex.app.api.response

data class LanguageDetection(
    var confidence: Double = 0.0,
    var isReliable: Boolean = false,
    var language: String
) {

    override fun toString(): String {
        return "GoogleDetection(confidence=$confidence, isReliable=$isReliable, language=$language)"
    }
}
