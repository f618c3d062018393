/*
 * Converts a course received from the server into the MedsCourse model, filling each missing value
 * with a default and converting the nested takes through the take mapper's companion toRepo
 * extension.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.tallavo

import java.time.LocalDate
import java.time.LocalDateTime

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.tallavo.MedsCourse
import course.model.CourseRule as MedsTakingRule
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsCourseApi

class TallaVoCourseNetworkRepoMapper : NetworkRepoMapper<MedsCourse, MedsCourseApi> {
    override fun map(networkModel: MedsCourseApi): MedsCourse {
        // Missing ids, duration and interval become 0, texts empty and isCompleted false;
        // startFrom and updatedAt fall back to today or now, so the result depends on when mapping
        // runs. A missing rules code is read as fromCode(0), while unit, unitsByTake, totalUnits
        // and notEnoughPills are copied unchanged.
        return MedsCourse(
            id = networkModel.id ?: 0,
            catalogueProductId = networkModel.catalogueProductId ?: 0,
            name = networkModel.name ?: "",
            image = networkModel.image,
            isCompleted = networkModel.isCompleted ?: false,
            startFrom = networkModel.startFrom?.toLocalDate() ?: LocalDate.now(),
            duration = networkModel.duration ?: 0,
            rules = MedsTakingRule.fromCode(networkModel.rules ?: 0),
            takes = with(TallaVoTakeNetworkRepoMapper) {
                // with brings the companion's toRepo extension into scope; a null takes list
                // yields null from this block, which the elvis below turns into an empty list.
                networkModel.takes?.map { it.toRepo() }
            } ?: emptyList(),
            comment = networkModel.comment ?: "",
            updatedAt = networkModel.updatedAt ?: LocalDateTime.now(),
            interval = networkModel.interval ?: 0,
            unit = networkModel.unit,
            unitsByTake = networkModel.unitsByTake,
            totalUnits = networkModel.totalUnits,
            notEnoughPills = networkModel.notEnoughPills
        )
    }
}
