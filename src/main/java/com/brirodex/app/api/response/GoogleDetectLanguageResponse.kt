/*
 * Top-level reply wrapping a nullable GoogleData1 under the data key.
 */
package com.brirodex.app.api.response

data class GoogleDetectLanguageResponse(
        var data: GoogleData1?
)
