/*
 * Paged list of Cause items parsed by Gson, with a count, nullable next and previous strings, and
 * the JSON results array read into causes.
 */
package com.brirodex.app.api.response

import com.google.gson.annotations.SerializedName
import com.brirodex.app.data.db.entity.Cause

data class CauseResponse(@SerializedName("count")
                         var count:Int,
                         @SerializedName("next")
                         var next: String?,
                         @SerializedName("previous")
                         var previous: String?,
                         @SerializedName("results")
                         var causes: List<Cause>? = null)
