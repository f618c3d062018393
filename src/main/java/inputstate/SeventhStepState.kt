package inputstate

import app.ui.state.BlankCheckValidator
import ru.sylalio.lanmenix.R

/** The course form's dose field must not stay blank. */
object SeventhStepState : BlankCheckValidator(R.string.health_course_dose_required)
