package course.model

import app.obmedor.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** One scheduled intake of a course's medicine. */
@Serializable
data class CourseIntake(
    val id: Long,
    val courseId: Long,
    val drugName: String,
    val drugImage: String?,
    @Serializable(with = LocalDateTimeSerializer::class)
    val takingTime: LocalDateTime,
    val lessonStatus: LessonStatus,
    val isCourseCompleted: Boolean,
    val productId: Long,
    val updatedAt: Long,
    val unit: String?,
    val unitsByTake: Double?,
) : RepoModel, java.io.Serializable
