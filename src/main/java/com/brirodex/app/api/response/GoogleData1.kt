/*
 * Holds detections as a nullable list of lists of LanguageDetection, defaulting to null.
 */
package com.brirodex.app.api.response

data class GoogleData1(
        var detections: List<List<LanguageDetection>>? = null
)
