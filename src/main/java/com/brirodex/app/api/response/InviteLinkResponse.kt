/*
 * Wraps one invite link string, which Gson reads from the JSON key invite_link.
 */
package com.brirodex.app.api.response

import com.google.gson.annotations.SerializedName

data class InviteLinkResponse(
    @SerializedName("invite_link")
    var inviteLink: String
) {

    override fun toString(): String {
        return "InviteLinkResponse(inviteLink=$inviteLink)"
    }
}
