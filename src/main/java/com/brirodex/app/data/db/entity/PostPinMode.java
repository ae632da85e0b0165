/*
 * Three pin modes; none carries a SerializedName, so Gson uses the constant names as they stand.
 */
package com.brirodex.app.data.db.entity;

public enum PostPinMode {
    DEFAULT,
    TOP_POST,
    PIN_POST
}
