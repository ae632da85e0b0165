/*
 * Pairs a language string with a name string, both required.
 */
package com.brirodex.app.api.response

data class LanguageEntry(
    var language: String,
    var name: String
) {

    override fun toString(): String {
        return "Language(language=$language, name=$name)"
    }
}
