/*
 * Gson model of a post-creation reply; id maps by its field name, and the objectionable flag
 * defaults to false.
 */
package com.brirodex.app.api.response

import com.google.gson.annotations.SerializedName

data class CreatePostResponse(var id: String = "",
                              @SerializedName("is_objectionable") var isObjectionable: Boolean = false)
