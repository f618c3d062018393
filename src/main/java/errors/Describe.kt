package errors

/** The error's text for the user; [defaultMessage] when it carries none. */
fun Throwable.describe(defaultMessage: String): String =
    message?.takeIf { it.isNotBlank() } ?: defaultMessage
