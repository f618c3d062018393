/*
 * Holds the editable fields of a medication course screen and turns them into create or update
 * requests. loadCourse fetches a course and, when its catalogue product id is positive, chains
 * into loadUnitOptions. Both paths end in applyCourseState, which copies the course into the
 * public vars and then runs the caller's handler. The screen reads and writes those vars directly,
 * checks canSave, and then calls saveCourse, which packs them into a MedsCourseSending. The
 * loading, saving and reloading coroutines emit Idle on uiEvents before calling the use case, and
 * then emit their outcome there.
 */
package app.course.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.tallavo.data.EditCourseUseCase
import course.model.CourseDraft
import course.model.CourseRule
import course.model.CourseUnitOption
import course.model.LessonStatus
import course.model.MedsCourse
import course.model.MedsCourseSending
import app.course.result.CourseCreateResult
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.LocalDate
import java.time.LocalTime
import kotlin.math.abs
import kotlin.math.ceil

/**
 * The use case is the only dependency; every coroutine runs in viewModelScope, so it stops when
 * the ViewModel is cleared.
 */
class CourseEditViewModel(
    private val editCourseUseCase: EditCourseUseCase
) : ViewModel() {

    // UI Field states
    var courseName: String? = null
    var startDate: LocalDate? = null
    var timeFilter: CourseRule? = null
    var unitName: String? = null
    var unitsByTake: Double? = null
    var totalUnits: Double? = null
    private var notEnoughPills: Boolean? = null
    var intakeInterval: Int? = null
    var course: MedsCourse? = null
    var draft: CourseDraft? = null
    var defaultSettings: CourseUnitOption? = null
    /**
     * Insertion-ordered, so takes are sent in the order the times were added; duplicate times
     * collapse to one entry.
     */
    var takingTimes: MutableSet<LocalTime> = LinkedHashSet()
        private set
    private var comment: String = ""
    /**
     * Stays -1 until a course is loaded or the screen sets it, and canSave requires it to be above
     * 0.
     */
    var periodIndex: Int = -1
    /**
     * Divisor in checkCourseWarning, where a value of 0 makes that method report null.
     */
    var weeksTotal: Int = 1
    /**
     * Collects the options from every successful findUnits call that returned any.
     */
    val units: ArrayList<CourseUnitOption> = ArrayList()

    /**
     * Starts as Loading. Every async path emits Idle first and then a result.
     */
    val uiEvents = MutableStateFlow<CourseCreateResult>(CourseCreateResult.Loading)

    /**
     * Index order matters: normalizeUnitName maps abbreviations to positions 0 to 5, so
     * loadUnitOptions only appends after these six.
     */
    val unitNames: ArrayList<String> = arrayListOf(
        "штука",
        "миллиграмм",
        "ампула",
        "миллилитр",
        "грамм",
        "доза"
    )

    private val mutableState = MutableLiveData<CourseCreateResult>()
    val state: LiveData<CourseCreateResult> = mutableState

    // --- Computed properties ---

    val courseId: Long?
        get() = course?.courseId

    /**
     * A draft's id wins over the course's catalogue product id; the value is null when neither is
     * set.
     */
    val offerProductId: Int?
        get() = draft?.id ?: course?.catalogueProductId

    /**
     * Falls back to the course's image field and then to an empty string; saveCourse sends this as
     * the image.
     */
    val displayName: String
        get() = draft?.name ?: course?.image ?: ""

    // --- State update ---

    private fun applyCourseState(handler: () -> Unit) {
        // With no course loaded nothing is copied, but the handler still runs.
        course?.let { c ->
            courseName = c.name
            startDate = c.startFrom
            notEnoughPills = c.notEnoughPills
            timeFilter = c.rules
            // Keeps only the time of day of each take, so takes on different dates at the same
            // time become one entry.
            takingTimes = c.takes.map { it.takingTime.toLocalTime() }.toMutableSet()
            comment = c.comment
            weeksTotal = c.interval
            // The course's interval goes to weeksTotal and its duration to periodIndex, the same
            // pairing saveCourse uses when sending.
            periodIndex = c.duration
            // Falls back to defaultSettings, so it only has an effect after loadUnitOptions has
            // set it.
            unitName = c.unit ?: defaultSettings?.unitName
            totalUnits = c.totalUnits ?: defaultSettings?.rate
            unitsByTake = c.unitsByTake
            intakeInterval = c.hourInterval
        }
        handler()
    }

    // --- Loading ---

    fun loadCourse(courseId: Long, handler: () -> Unit) {
        viewModelScope.launch {
            uiEvents.emit(CourseCreateResult.Idle)
            val result = editCourseUseCase.getCourse(courseId)

            if (result.isSuccess) {
                val loadedCourse = result.getOrNull()
                // A success that holds null is reported as an error with no cause.
                if (loadedCourse == null) {
                    uiEvents.emit(CourseCreateResult.Error(null))
                } else {
                    course = loadedCourse
                    // A positive catalogueProductId routes through loadUnitOptions, which also
                    // emits the course result and calls applyCourseState. The else branch has to
                    // do both of those itself.
                    if (loadedCourse.catalogueProductId > 0) {
                        loadUnitOptions(loadedCourse.name, loadedCourse, handler)
                    } else {
                        applyCourseState(handler)
                        uiEvents.emit(CourseCreateResult.TallaVoCourseResult(loadedCourse))
                    }
                }
            } else {
                uiEvents.emit(CourseCreateResult.Error(result.exceptionOrNull()))
            }
        }
    }

    fun loadUnitOptions(name: String, course: MedsCourse? = null, handler: () -> Unit) {
        viewModelScope.launch {
            uiEvents.emit(CourseCreateResult.Idle)
            val result = editCourseUseCase.findUnits(name)

            // On failure the course, if any, is still emitted and applied, so the screen can be
            // edited without unit options; without a course, Loading is emitted.
            if (result.isFailure) {
                if (course != null) {
                    uiEvents.emit(CourseCreateResult.TallaVoCourseResult(course))
                } else {
                    uiEvents.emit(CourseCreateResult.Loading)
                }
                applyCourseState(handler)
                return@launch
            }

            // A success holding null returns without emitting or calling the handler, which leaves
            // uiEvents at Idle.
            val options: List<CourseUnitOption> = result.getOrNull() ?: return@launch

            if (options.isNotEmpty()) {
                for (unit in options) {
                    // A name is skipped when its normalized form is already listed, otherwise it
                    // is added as returned, not normalized; for example, "мг" normalizes to the
                    // entry at index 1 and is skipped.
                    val normalized = normalizeUnitName(unit.unitName)
                    if (!unitNames.contains(normalized)) {
                        unitNames.add(unit.unitName)
                    }
                }

                // Repeated loads append again, because units and unitNames are never
                // cleared.
                units.addAll(options)
                // The first option becomes the default, so applyCourseState fills unitName and
                // totalUnits from it only where the course has no value of its own.
                defaultSettings = options.first()
                unitName = defaultSettings?.unitName ?: unitName
                totalUnits = defaultSettings?.rate ?: totalUnits
            }

            if (course != null) {
                uiEvents.emit(CourseCreateResult.TallaVoCourseResult(course))
            } else {
                uiEvents.emit(CourseCreateResult.Loading)
            }
            applyCourseState(handler)
        }
    }

    // --- Validation ---

    fun hasMarkedIntakes(): Boolean {
        // Returns false when no course is loaded or none of its takes is marked taken or skipped.
        return course?.takes?.any {
            it.lessonStatus == LessonStatus.TAKEN || it.lessonStatus == LessonStatus.SKIPPED
        } ?: false
    }

    fun canSave(): Boolean {
        // A name is demanded only when there is neither a course nor a draft to take it from.
        if (course == null && draft == null && courseName.isNullOrBlank()) return false
        // unitName must be non-empty, while unitsByTake and totalUnits only need to be non-null,
        // so 0.0 passes.
        return startDate != null &&
                unitsByTake != null &&
                takingTimes.isNotEmpty() &&
                periodIndex > 0 &&
                totalUnits != null &&
                unitName.orEmpty().isNotEmpty()
    }

    // --- Actions ---

    fun saveCourse(courseName: String?, comment: String, isUpdate: Boolean) {
        // Stored first, so the fields match what is sent.
        this.courseName = courseName
        this.comment = comment

        val newCourse = MedsCourseSending(
            courseId = courseId,
            catalogueProductId = offerProductId,
            name = courseName ?: "",
            image = displayName,
            startFrom = startDate!!,
            duration = periodIndex,
            rules = timeFilter ?: CourseRule.ANY_TIME,
            takes = takingTimes.toList(),
            comment = comment,
            interval = weeksTotal,
            unit = unitName,
            unitsByTake = unitsByTake,
            totalUnits = totalUnits,
            hourInterval = intakeInterval,
        )

        viewModelScope.launch {
            uiEvents.emit(CourseCreateResult.Idle)
            val result = if (isUpdate) {
                editCourseUseCase.updateCourse(newCourse)
            } else {
                editCourseUseCase.createCourse(newCourse)
            }

            if (result.isSuccess) {
                uiEvents.emit(CourseCreateResult.Success(result.getOrNull()))
            } else {
                uiEvents.emit(CourseCreateResult.Error(result.exceptionOrNull()))
            }
        }
    }

    /** The doses left after a save that changed a running course (null: none to tell). */
    fun checkCourseWarning(callback: (Int?) -> Unit): Job {
        // The callback runs on whatever dispatcher Dispatchers.IO gives, so callers should not
        // assume they are on the main thread.
        return viewModelScope.launch(Dispatchers.IO) {
            val start = startDate
            if (start == null) {
                callback(null)
                return@launch
            }

            // Missing totals or doses count as 0.0, and a zero dose leads to a null report below.
            val totalVolume = totalUnits ?: 0.0
            val unitDose = unitsByTake ?: 0.0
            val times = takingTimes

            val weeks = weeksTotal
            val duration = periodIndex

            val todayDate = LocalDate.now()
            val currentTime = LocalTime.now()

            // Counting starts no earlier than today
            val effectiveStart = if (start < todayDate) todayDate else start
            // Null is reported when the schedule leaves nothing to divide by: zero weeks, no times
            // or a zero dose.
            if (weeks == 0 || times.isEmpty() || unitDose == 0.0) {
                callback(null)
                return@launch
            }

            // Example: 2 times, unitDose 1.0, duration 14, weeks 2 gives (2 * 1.0 * 14) / 2 =
            // 14.0. A weeksTotal of 0 is handled above.
            var consumed = (times.size * unitDose * duration) / weeks.toDouble()
            for (time in times) {
                if (todayDate > effectiveStart && currentTime > time) {
                    consumed -= unitDose
                }
            }

            // Never negative: a shortfall counts as zero. The divisor is non-zero, as checked
            // above.
            val result = ceil((totalVolume - consumed).coerceAtLeast(0.0) / (times.size * unitDose))
            // Continuing the example above, a totalVolume of 20.0 leaves 6.0 over 2 * 1.0, so
            // ceil(3.0) = 3; with 15.0 it is ceil(0.5) = 1.
            callback(result.toInt())
        }
    }

    fun reloadCurrentCourse() {
        viewModelScope.launch {
            uiEvents.emit(CourseCreateResult.Idle)
            // With no course loaded it returns here, leaving uiEvents at Idle.
            val currentCourse = course ?: return@launch
            // The result is emitted as Success and is not passed through applyCourseState, so the
            // fields keep their current values.
            val result = editCourseUseCase.fetchCourse(currentCourse.courseId)

            if (result.isSuccess) {
                uiEvents.emit(CourseCreateResult.Success(result.getOrNull()))
            } else {
                uiEvents.emit(CourseCreateResult.Error(result.exceptionOrNull()))
            }
        }
    }

    // --- Helpers ---

    fun normalizeUnitName(unit: String?): String {
        // Maps short forms to the entries at fixed indexes of unitNames; unknown text passes
        // through unchanged, and null becomes an empty string.
        return when (unit) {
            "мг", "мг." -> unitNames[1]
            "мл", "мл." -> unitNames[3]
            "гр", "гр." -> unitNames[4]
            "шт", "шт." -> unitNames[0]
            "амп", "амп.", "ампула" -> unitNames[2]
            "доз", "доз." -> unitNames[5]
            else -> unit ?: ""
        }
    }

    // Days between the course start and the latest taken or skipped intake
    fun lastMarkedIntakeDayOffset(): Int {
        val c = course ?: return 0
        val marked = c.takes.filter {
            it.lessonStatus == LessonStatus.TAKEN || it.lessonStatus == LessonStatus.SKIPPED
        }
        if (marked.isEmpty()) return 0
        // Takes the latest marked take by taking time; for example, a take on epoch day 10 with a
        // start on day 3 gives 7, and a take before startFrom gives a negative result.
        return marked.sortedByDescending { it.takingTime }[0].takingTime.toLocalDate().toEpochDay().toInt() -
                c.startFrom.toEpochDay().toInt()
    }

    fun buildDurationOptions(): Array<String> {
        // Six hour entries (2 to 12, step 2) come first, followed by thirty day entries (2 to 31),
        // so index 6 is the first day entry.
        val durationList = (2..12 step 2).map { hours ->
            when (hours) {
                2, 4 -> "$hours часа"
                else -> "$hours часов"
            }
        }

        val daysList = (2..31).map { day ->
            when {
                // The suffix depends on the number: 21 and 31 take one form, 2 to 4 and 22 to 24
                // another, and every other day a third.
                day == 21 || day == 31 -> "$day день"
                day in 2..4 -> "$day дня"
                day in 22..24 -> "$day дня"
                else -> "$day дней"
            }
        }

        return (durationList + daysList).toTypedArray()
    }

    /** The course's description as it is typed (saveCourse sends it). */
    fun setSpecs(text: String) {
        comment = text
    }
}
