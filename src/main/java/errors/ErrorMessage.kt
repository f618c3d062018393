package errors

/** The error's text for the user; [fallback] when it carries none. */
fun Throwable.toErrorMessage(fallback: String): String = describe(fallback)
