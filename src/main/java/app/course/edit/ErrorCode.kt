package app.course.edit

/** Failures the editor's failure sheet is opened with besides the server's codes (WarningCode): no network. */
enum class ErrorCode(val code: Int) {
    NETWORK(-1),
}
