package com.brirodex.app.data.enum

/** The profile field an edit screen changes; passed by name in the EDIT_PROFILE_TYPE extra. */
enum class EditProfileType {
    PHOTO,
    NAME,
    AGE,
    ZIPCODE,
    BIO
}
