/*
 * Immutable display state for one scheduled intake: a shown time string plus the full timestamp,
 * intake status, course completion, and an optional unit and amount per take.
 */
package app.tallavo.ui

import java.time.LocalDateTime
import ru.sylalio.lanmenix.tallavo.presentation.screens.main.IntakeStatus

data class TakingItemViewState(
    val id: Long,
    val courseId: Long,
    val time: String,
    val fullTime: LocalDateTime,
    val imageUrl: String?,
    val description: String,
    val status: IntakeStatus,
    val isCourseCompleted: Boolean,
    val unit: String?,
    val unitsByTake: Double?,
)
