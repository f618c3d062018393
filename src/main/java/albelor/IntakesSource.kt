package albelor

import app.tallavo.ui.TakingItemViewState

/** The pill box day's intakes by group; the loaded state of the main screen (beside EmptyToken and NullToken). */
interface IntakesSource : Token {
    val pendingIntakes: List<TakingItemViewState>
    val waitingIntakes: List<TakingItemViewState>
    val skippedIntakes: List<TakingItemViewState>
    val takenIntakes: List<TakingItemViewState>
}
