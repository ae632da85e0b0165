/*
 * Two content kinds, which Gson reads and writes as the lowercase names post and article.
 */
package com.brirodex.app.data.db.entity;

import com.google.gson.annotations.SerializedName;

public enum ContentType {
    @SerializedName("post") POST,
    @SerializedName("article") ARTICLE
}
