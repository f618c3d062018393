package sv

import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

/** Logs the cart's errors. */
interface CartCoordinator {
    fun log(error: LogErrorType)
}
