/*
 * Holds a course's editable fields as a data class, with optional ids and intake times as bare
 * LocalTime values. It has no completion flag, update time or pill-shortage flag.
 */
package course.model

import java.time.LocalDate
import java.time.LocalTime
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class MedsCourseSending(

	val courseId: Long?,

	val catalogueProductId: Int?,

	val name: String,

	val image: String?,

	val startFrom: LocalDate,

	val duration: Int,

	val rules: CourseRule,

	val takes: List<LocalTime>,

	val comment: String,

	val interval: Int,

	val unit: String?,

	val unitsByTake: Double?,

	val totalUnits: Double?,

	val hourInterval: Int?,

	) : RepoModel
