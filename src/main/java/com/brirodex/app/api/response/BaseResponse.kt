/*
 * Holds only a nullable success flag from an API reply, defaulting to false.
 */
package com.brirodex.app.api.response

data class BaseResponse(var success: Boolean? = false)
