package app.support

/** DTO отчёт о завершении процесса (причина + описание). */
class ExitReport(
    val description: String,
    private val reason: ExitReason,
) {
    /**
     * Exposes the constant name only; the reason itself stays private.
     */
    val reasonName: String get() = reason.name

    val isFailure: Boolean get() = reason.isFailure
}
