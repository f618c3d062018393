package sv

import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import wv.AppScreen

/** Logs the cart's errors. */
interface CartCoordinator {
    fun log(error: LogErrorType)

    /** Records that a screen was shown (the banner info sheet logs itself when attached). */
    fun logScreen(screen: AppScreen)

    fun logError(error: LogErrorType)
}
