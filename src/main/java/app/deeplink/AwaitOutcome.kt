/*
 * Closed outcome type: a defaulted result bundle, one invalid-version object, or open abstract
 * subclasses for other outcomes.
 */
package app.deeplink

sealed interface AwaitOutcome {
    data class AwaitResults(
        val deepLinks: List<HandlerResult> = emptyList(),
        val versionCheckResult: Boolean? = null,
        val handler: List<HandlerStarted?> = emptyList(),
    ) : AwaitOutcome

    data object InvalidVersion : AwaitOutcome
    abstract class OtherOutcome : AwaitOutcome
}
