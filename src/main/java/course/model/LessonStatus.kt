package course.model

import ru.sylalio.lanmenix.tallavo.presentation.screens.main.IntakeStatus

/** The state of one intake (waiting, taken, skipped): the same thing as IntakeStatus. */
typealias LessonStatus = IntakeStatus
