package course.model

import app.obmedor.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The intakes of one day. */
@Serializable
data class DaySchedule(
    @Serializable(with = LocalDateSerializer::class)
    val takingDate: LocalDate,
    val takes: List<CourseIntake>,
) : RepoModel
