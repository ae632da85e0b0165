/*
 * Wraps a nullable list of Translation items under the translations key.
 */
package com.brirodex.app.api.response

data class GoogleData(
        var translations: List<Translation>?
)
