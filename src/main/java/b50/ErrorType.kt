package b50

/** The city list's errors. */
enum class ErrorType {
    DefineLocationError,
    TechnicalError,
}
