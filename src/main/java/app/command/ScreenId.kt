package app.command

/** The screens that take commands from their own CommandRouter channel. */
enum class ScreenId {
    MAIN,
    AUTHORIZATION,
    VALTEDOR,
}
