package logging

import loginfo.ActivityStatus
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

/** One destination of the app's logs (crash reporting, analytics); CompositeLogger fans out to them. */
interface CommonInteractor {

    fun logError(logErrorType: LogErrorType)

    fun logInfo(logInfo: ActivityStatus)
}
