/*
 * Models one medication course as a serializable value that implements RepoModel. The JSON key id
 * maps to courseId, and startFrom and updatedAt go through dedicated date serializers. Because it
 * is a plain class, it defines equality, hashing and its text form by hand, and all three cover
 * the same seventeen fields.
 */
package course.model

import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.obmedor.LocalDateSerializer
import app.obmedor.LocalDateTimeSerializer

/**
 * Medication course: product, schedule rules, takes and dosage.
 */
@Serializable
class MedsCourse(

	@SerialName("id")
	val courseId: Long,

	val catalogueProductId: Int,

	val name: String,

	val isCompleted: Boolean = false,

	val image: String? = null,

	@Serializable(with = LocalDateSerializer::class)
	val startFrom: LocalDate,

	val duration: Int,

	val rules: CourseRule,

	val takes: List<CourseIntake>,

	val comment: String,

	@Serializable(with = LocalDateTimeSerializer::class)
	val updatedAt: LocalDateTime,

	val interval: Int,

	val unit: String?,

	val unitsByTake: Double?,

	val totalUnits: Double?,

	val notEnoughPills: Boolean?,

	val hourInterval: Int?,

	) : RepoModel {


	/**
	 * Two courses are equal only when every field matches. For takes, List equality means both the
	 * order and each CourseIntake's own equals decide the result. A field added to the constructor
	 * has to be added here, in hashCode and in toString to keep them consistent.
	 */
	override fun equals(other: Any?) =
		other === this || other is MedsCourse
			&& courseId == other.courseId
			&& catalogueProductId == other.catalogueProductId
			&& name == other.name
			&& isCompleted == other.isCompleted
			&& image == other.image
			&& startFrom == other.startFrom
			&& duration == other.duration
			&& rules == other.rules
			&& takes == other.takes
			&& comment == other.comment
			&& updatedAt == other.updatedAt
			&& interval == other.interval
			&& unit == other.unit
			&& unitsByTake == other.unitsByTake
			&& totalUnits == other.totalUnits
			&& notEnoughPills == other.notEnoughPills
			&& hourInterval == other.hourInterval

	/**
	 * Folds the fields left to right as hash = hash * 31 + fieldHash, with Int overflow wrapping.
	 * For courseId 1 and catalogueProductId 2, the first step gives 1 * 31 + 2 = 33. A null image
	 * or unit hashes like an empty string and other null fields add 0, so equal courses still hash
	 * equally. The let block only continues the same chain.
	 */
	override fun hashCode(): Int =
		courseId.hashCode().times(31).plus(catalogueProductId.hashCode()).times(31).plus(name.hashCode()).times(31).plus(isCompleted.hashCode()).times(31).plus(image.orEmpty().hashCode()).times(31).plus(startFrom.hashCode()).times(31).plus(duration.hashCode()).times(31).plus(rules.hashCode()).times(31).plus(takes.hashCode()).times(31).plus(comment.hashCode()).times(31).plus(updatedAt.hashCode()).times(31).plus(interval.hashCode()).let { a ->
			a.times(31).plus(unit.orEmpty().hashCode()).times(31).plus(unitsByTake?.hashCode() ?: 0).times(31).plus(totalUnits?.hashCode() ?: 0).times(31).plus(notEnoughPills?.hashCode() ?: 0).times(31).plus(hourInterval?.hashCode() ?: 0)
		}

	/**
	 * Labels courseId as id, matching its serial name, and prints absent nullable fields as null.
	 */
	override fun toString() =
		"MedsCourse(" +
			"id=$courseId, " +
			"catalogueProductId=$catalogueProductId, " +
			"name=$name, " +
			"isCompleted=$isCompleted, " +
			"image=$image, " +
			"startFrom=$startFrom, " +
			"duration=$duration, " +
			"rules=$rules, " +
			"takes=$takes, " +
			"comment=$comment, " +
			"updatedAt=$updatedAt, " +
			"interval=$interval, " +
			"unit=$unit, " +
			"unitsByTake=$unitsByTake, " +
			"totalUnits=$totalUnits, " +
			"notEnoughPills=$notEnoughPills, " +
			"hourInterval=$hourInterval" +
		")"

}
