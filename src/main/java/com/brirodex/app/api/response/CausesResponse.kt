/*
 * Pairs a nullable next string with an ImpactCause list that defaults to null.
 */
package com.brirodex.app.api.response

import app.data.model.ImpactCause

data class CausesResponse(
    var next: String?,
    var results: List<ImpactCause>? = null
) {

    override fun toString(): String {
        return "ImpactCausesResponse(next=$next, results=$results)"
    }
}
