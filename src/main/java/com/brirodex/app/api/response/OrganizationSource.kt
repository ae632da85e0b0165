/*
 * Organization data parsed by Gson; the JSON description field is read into about, the other
 * fields by their own names.
 */
package com.brirodex.app.api.response

import com.google.gson.annotations.SerializedName

data class OrganizationSource(var id: String?,
                              var name:String?,
                              var slug: String?,
                              @SerializedName("description")
                              var about: String?){
}
