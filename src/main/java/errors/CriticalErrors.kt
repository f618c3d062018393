package errors

import ru.sylalio.lanmenix.utils.network.ApiException

/**
 * Whether an error leaves a block with nothing to show (the cart's payment block then shows its error with a retry):
 * every failure but the server's own answer ([ApiException]), whose message is shown while the block keeps its state.
 */
fun Throwable.isCriticalError(): Boolean = this !is ApiException
