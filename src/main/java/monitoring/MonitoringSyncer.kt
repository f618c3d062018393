/*
 * Sends monitoring logs in the background. Each call reads the log settings, the target settings
 * and the monitoring section of the mobile config, then builds entries and drops those whose id is
 * already recorded as sent. The remaining ids are marked as sent. Each remaining entry's data is
 * then fetched for its from–to range, and the body and headers are built and saved concurrently.
 * All work runs in the application scope, so the caller returns without waiting.
 */
package monitoring

import appscope.ApplicationScope
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import mobileconfig.MobileConfigRepository
import monitoringdomain.LogRequestDataManager
import monitoringdomain.LogResponseDataManager
import monitoringdomain.MonitoringRepository
import monitoringdomain.Syncer
import monitoringmodel.LogEntry

class MonitoringSyncer(
    private val mobileConfigRepository: MobileConfigRepository,
    private val monitoringRepository: MonitoringRepository,
    private val logResponseDataManager: LogResponseDataManager,
    private val logRequestDataManager: LogRequestDataManager
) : Syncer {

    override fun sendMonitoringData() {
        ApplicationScope.getScope().launch {
            val logConfig = monitoringRepository.getSettings()
            val targetConfig = monitoringRepository.getTargetSettings()
            val availableEntries = mobileConfigRepository.getMonitoringSection()
            val requestLogs = logRequestDataManager.createEntries(availableEntries)
            // The sent ids are read again for every entry inside this filter, not once before it.
            val notSentEntries: List<LogEntry> = requestLogs.filter { entry ->
                !logRequestDataManager.isSent(monitoringRepository.getSentIds(), entry.id)
            }

            // The ids are marked before any fetch or save, so an overlapping call already sees
            // these entries as sent.
            notSentEntries.forEach { entry ->
                monitoringRepository.markSent(entry.id)
            }
            // The fetch runs in the launched coroutine, outside async, so each entry's data is
            // read one after another. Only the building and saving run concurrently.
            notSentEntries.map { entry ->
                val data = monitoringRepository.fetchEntries(
                    from = entry.from,
                    to = entry.to
                )
                async {
                    val body = logResponseDataManager.buildBody(
                        response = data,
                        logSettings = logConfig,
                        targetSettings = targetConfig,
                        from = entry.from,
                        to = entry.to
                    )
                    val headers = logResponseDataManager.buildParams(
                        response = data,
                        logSettings = logConfig,
                        targetSettings = targetConfig,
                        from = entry.from,
                        to = entry.to
                    )
                    monitoringRepository.saveEntry(
                        body = body,
                        id = entry.id,
                        headers = headers
                    )
                }
            }.apply {
                // Waits for every save before the launched coroutine ends. A failure in any async
                // child cancels its siblings and the launched coroutine.
                joinAll()
            }
        }
    }
}
