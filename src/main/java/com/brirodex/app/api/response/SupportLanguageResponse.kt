package com.brirodex.app.api.response

/**
 * The languages that posts can be translated into.
 */
data class SupportLanguageResponse(
    var data: SupportedLanguages?
) {
    data class SupportedLanguages(var languages: List<LanguageEntry>?)
}
