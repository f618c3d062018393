/*
 * Maps a single take from the server into the course intake model. The conversion lives in a
 * companion extension so the course and day mappers can reuse it through with(...) without
 * creating a mapper instance.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.tallavo

import java.time.LocalDateTime

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import course.model.CourseIntake as MedsTakingFrequency
import course.model.LessonStatus as MedsTakingState
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakingFrequencyApi

class TallaVoTakeNetworkRepoMapper : NetworkRepoMapper<MedsTakingFrequency, MedsTakingFrequencyApi> {

    override fun map(networkModel: MedsTakingFrequencyApi): MedsTakingFrequency {
        // Delegating to the extension keeps the interface path and the with(...) path identical.
        return networkModel.toRepo()
    }

    companion object {
        /**
         * Missing ids become 0, drugName empty, isCourseCompleted false, and a missing state is
         * read as fromCode(0); a missing takingTime or updatedAt is set to the moment of mapping,
         * updatedAt as epoch milliseconds.
         */
        fun MedsTakingFrequencyApi.toRepo(): MedsTakingFrequency = MedsTakingFrequency(
            id = id ?: 0,
            courseId = courseId ?: 0,
            drugName = drugName ?: "",
            drugImage = drugImage,
            takingTime = takingTime ?: LocalDateTime.now(),
            lessonStatus = MedsTakingState.fromCode(state ?: 0),
            isCourseCompleted = isCourseCompleted ?: false,
            productId = productId ?: 0,
            updatedAt = updatedAt ?: System.currentTimeMillis(),
            unit = unit,
            unitsByTake = unitsByTake,
        )
    }
}
