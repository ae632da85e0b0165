package register

/** The sign-up input step shown by InputFragment, in flow order: name, age, zip code, about. */
enum class RegisterType {
    TYPE_INPUT_NAME,
    TYPE_INPUT_AGE,
    TYPE_INPUT_ZIP_CODE,
    TYPE_INPUT_ABOUT
}
