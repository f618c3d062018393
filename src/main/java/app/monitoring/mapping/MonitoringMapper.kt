/*
 * Maps stored monitoring entities to Logs and flattens a Logs list into an i_2 request that
 * carries one text line per entry.
 */
package app.monitoring.mapping

import cloud.galvenor.mobile_sdk.models.operation.request.i_2
import cloud.galvenor.mobile_sdk.monitoring.data.room.entities.MonitoringEntity
import monitoring.Logs
import time.ZonedDateTimeMapper

class MonitoringMapper() {

    /**
     * Passes 0L as the first constructor argument, followed by the time string and the message.
     */
    fun createEntity(
        zonedDateTime: String,
        message: String,
    ): MonitoringEntity = MonitoringEntity(0L, zonedDateTime, message)

    fun toLogs(logs: List<MonitoringEntity>): List<Logs> = logs.map { toLog(it) }

    fun buildRequest(
        monitoringStatus: String,
        requestId: String,
        monitoringEntityList: List<Logs>,
    ): i_2 {
        val request = i_2(monitoringStatus, requestId, ArrayList())
        // Each entry becomes "time content", joined by a single space and kept in list order; an
        // empty list leaves content empty.
        monitoringEntityList.forEach { monitoringEntity ->
            request.content.add(
                "${monitoringEntity.time} ${monitoringEntity.content}",
            )
        }

        return request
    }

    fun toLog(monitoringEntity: MonitoringEntity): Logs {
        // Parses c() with ZonedDateTimeMapper before building Logs, and passes b() through as it
        // is.
        return Logs(ZonedDateTimeMapper.parse(monitoringEntity.c()), monitoringEntity.b())
    }
}
