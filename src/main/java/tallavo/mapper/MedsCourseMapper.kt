/*
 * Turns a course received from the network into the domain MedsCourse. Each missing scalar gets a
 * fixed default, and every nested intake goes through the convert extension shared from
 * MedsTakingFrequencyMapper. map only forwards to mapCourse, so both give the same result.
 */
package tallavo.mapper

import course.model.CourseRule
import course.model.MedsCourse
import java.time.LocalDate
import java.time.LocalDateTime
import tallavo.mapper.MedsTakingFrequencyMapper.Companion.convert
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsCourseApi

internal class MedsCourseMapper : NetworkRepoMapper<MedsCourse, MedsCourseApi> {

    /**
     * Two defaults read the clock: a missing startFrom becomes today and a missing updatedAt
     * becomes now, so the result depends on when mapping runs. image, unit, unitsByTake,
     * totalUnits, notEnoughPills and hourInterval are passed through unchanged and keep any null.
     * A missing rules code is passed to CourseRule.fromCode as 0.
     */
    fun mapCourse(networkModel: MedsCourseApi): MedsCourse {
        return MedsCourse(
            courseId = networkModel.id ?: 0L,
            catalogueProductId = networkModel.catalogueProductId ?: 0,
            name = networkModel.name.orEmpty(),
            image = networkModel.image,
            isCompleted = networkModel.isCompleted ?: false,
            startFrom = networkModel.startFrom?.toLocalDate() ?: LocalDate.now(),
            duration = networkModel.duration ?: 0,
            rules = CourseRule.fromCode(networkModel.rules ?: 0),
            takes = networkModel.takes?.map { it.convert() } ?: listOf(),
            comment = networkModel.comment.orEmpty(),
            updatedAt = networkModel.updatedAt ?: LocalDateTime.now(),
            interval = networkModel.interval ?: 0,
            unit = networkModel.unit,
            unitsByTake = networkModel.unitsByTake,
            totalUnits = networkModel.totalUnits,
            notEnoughPills = networkModel.notEnoughPills,
            hourInterval = networkModel.hourInterval
        )
    }

    override fun map(networkModel: MedsCourseApi): MedsCourse {
        return mapCourse(networkModel)
    }
}
