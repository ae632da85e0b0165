/*
 * Three target kinds, which Gson reads and writes as user, organization and source.
 */
package com.brirodex.app.data.db.entity;

import com.google.gson.annotations.SerializedName;

public enum TargetType {
    @SerializedName("user") USER,
    @SerializedName("organization") ORGANIZATION,
    @SerializedName("source") SOURCE
}
