/*
 * Builds the request body for sending a course. Each intake time is shifted from a local time of
 * day to seconds relative to UTC, using the device's default time zone.
 */
package tallavo.mapper

import course.model.MedsCourseSending
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.dto.tallavo.MedsCourseRequestApi

internal class MedsCourseRequestMapper : RepoNetworkMapper<MedsCourseSending, MedsCourseRequestApi> {

    fun mapToRequest(data: MedsCourseSending): MedsCourseRequestApi {
        val tz = TimeZone.getDefault()
        val now = Date().time
        // getOffset at the current instant includes any daylight saving in effect now. For a +3h
        // zone it is 10,800,000 ms, which gives msSecUtc 10800.
        val msUtc = tz.getOffset(now).toLong()
        val msSecUtc = TimeUnit.MILLISECONDS.toSeconds(msUtc).toInt()

        // Each take becomes its second of day minus the offset, with no wrap to a single day. At
        // +3h, 09:00 gives 32400 − 10800 = 21600 and 01:00 gives −7200. startFrom is sent as
        // midnight of its date and rules as its numeric value.
        return MedsCourseRequestApi(
            id = data.courseId,
            catalogueProductId = data.catalogueProductId,
            name = data.name,
            image = data.image,
            startFrom = data.startFrom.atStartOfDay(),
            duration = data.duration,
            rules = data.rules.value,
            takes = data.takes.map { it.toSecondOfDay() - msSecUtc },
            comment = data.comment,
            interval = data.interval,
            unit = data.unit,
            unitsByTake = data.unitsByTake,
            totalUnits = data.totalUnits,
            hourInterval = data.hourInterval
        )
    }

    override fun mapDto(data: MedsCourseSending): MedsCourseRequestApi {
        return mapToRequest(data)
    }
}
