/*
 * Builds the request body for sending a course, turning the start date into midnight of that day,
 * the rule into its numeric value and each take time into a seconds-of-day number shifted by the
 * device's current time zone offset.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.tallavo

import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.tallavo.MedsCourseSending
import ru.sylalio.lanmenix.core.network.dto.tallavo.MedsCourseRequestApi

class TallaVoCourseRepoNetworkMapper : RepoNetworkMapper<MedsCourseSending, MedsCourseRequestApi> {
    /**
     * The offset is read once per call for the present instant, so a daylight saving change is
     * taken at sending time. Example: at UTC+3 the offset is 10800 seconds, so 09:00 (32400) is
     * sent as 21600.
     */
    override fun mapDto(data: MedsCourseSending): MedsCourseRequestApi {
        // Take times are sent as seconds of day with the local time zone offset removed
        val timeZoneOffsetToSubtract =
            -TimeUnit.MILLISECONDS.toSeconds(
                TimeZone.getDefault().getOffset(Date().time).toLong()
            ).toInt()

        // Shifted values are not wrapped into one day: 01:00 at UTC+3 gives 3600 - 10800 = -7200.
        return MedsCourseRequestApi(
            id = data.id,
            catalogueProductId = data.catalogueProductId,
            name = data.name,
            image = data.image,
            startFrom = data.startFrom.atStartOfDay(),
            duration = data.duration,
            rules = data.rules.value,
            takes = data.takes.map {
                (it.toSecondOfDay() + timeZoneOffsetToSubtract)
            },
            comment = data.comment,
            interval = data.interval,
            unit = data.unit,
            unitsByTake = data.unitsByTake,
            totalUnits = data.totalUnits,
        )
    }
}
