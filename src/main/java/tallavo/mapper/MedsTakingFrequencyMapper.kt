/*
 * Maps one scheduled intake from the network into CourseIntake. The conversion lives in a
 * companion extension so the course and schedule mappers can import and reuse it directly.
 * mapFrequency and map only forward to it.
 */
package tallavo.mapper

import course.model.CourseIntake
import course.model.LessonStatus
import java.time.LocalDateTime
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakingFrequencyApi

internal class MedsTakingFrequencyMapper : NetworkRepoMapper<CourseIntake, MedsTakingFrequencyApi> {

    companion object {
        /**
         * Missing ids and a missing productId become 0, and a missing state becomes LessonStatus
         * code 0. A missing takingTime becomes the current date-time, but a missing updatedAt
         * becomes the current epoch milliseconds rather than a date-time as in MedsCourseMapper.
         */
        fun MedsTakingFrequencyApi.convert(): CourseIntake {
            return CourseIntake(
                id = id ?: 0L,
                courseId = courseId ?: 0L,
                drugName = drugName.orEmpty(),
                drugImage = drugImage,
                takingTime = takingTime ?: LocalDateTime.now(),
                lessonStatus = LessonStatus.fromCode(state ?: 0),
                isCourseCompleted = isCourseCompleted ?: false,
                productId = productId ?: 0L,
                updatedAt = updatedAt ?: System.currentTimeMillis(),
                unit = unit,
                unitsByTake = unitsByTake,
            )
        }
    }

    fun mapFrequency(networkModel: MedsTakingFrequencyApi): CourseIntake {
        return networkModel.convert()
    }

    override fun map(networkModel: MedsTakingFrequencyApi): CourseIntake {
        return mapFrequency(networkModel)
    }
}
