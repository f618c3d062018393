package ru.sylalio.lanmenix.tallavo.presentation.screens.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ru.sylalio.lanmenix.designsystem.calendar.DayType
import course.model.CourseIntake
import course.model.DaySchedule
import course.model.LessonStatus
import app.tallavo.LocalDateSetMap
import app.util2.DateRanges
import app.di2.ServiceLocator2
import app.flow3.DiscountRules
import app.flow3.EventBusSubscription
import albelor.TallavoIntakes
import albelor.EmptyToken
import albelor.NullToken
import albelor.Token
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.parameter.parametersOf
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import app.tallavo.data.TallaVoMainScreenUseCase
import app.tallavo.ui.TakingItemViewState
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class TallaVoMainScreenViewModel(
    private val tallavoMainScreenUseCase: TallaVoMainScreenUseCase,
    private val eventBusSubscription: EventBusSubscription,
    private val repoCatalogue: RepoCatalogue,
) : ViewModel(), LifecycleObserver {


    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())

    private val eventBusLazy: Lazy<DiscountRules> = lazy { injectEventBus() }

    private val rangeObservable = MutableSharedFlow<Pair<LocalDate, LocalDate>>(extraBufferCapacity = 5)
    private val uiStateFlow: MutableStateFlow<Token> = MutableStateFlow(NullToken.INSTANCE)
    private val offerFlow = MutableSharedFlow<Any?>()

    private fun updateUiState() {
        val states = statesByDate[selectedDate]
        if (!states.isNullOrEmpty()) {
            uiStateFlow.value = TallavoIntakes(states)
        } else {
            uiStateFlow.value = EmptyToken.INSTANCE
        }
    }

    var selectedDate: LocalDate = LocalDate.now()
        set(value) {
            field = value
            updateUiState()
        }

    private val statesByDate = LocalDateSetMap<TakingItemViewState> { old, new -> old.id == new.id }

    init {
        viewModelScope.launch {
            tallavoMainScreenUseCase.prepare()
        }
    }

    private fun injectEventBus(): DiscountRules {
        return ServiceLocator2.get(DiscountRules::class.java) {
            parametersOf(viewModelScope)
        } as DiscountRules
    }

    private fun resolveEventBus(): DiscountRules = eventBusLazy.value

    fun resolveDayState(date: LocalDate): DayType {
        return if (date.isEqual(selectedDate)) {
            DayType.SELECTED
        } else {
            val set = statesByDate[date]
            if (!set.isNullOrEmpty()) {
                return if (set.all { it.status == IntakeStatus.TAKEN }) {
                    DayType.FILLED
                } else {
                    DayType.OUTLINED
                }
            } else {
                DayType.REGULAR
            }
        }
    }

    fun observeRange(): SharedFlow<Pair<LocalDate, LocalDate>> = rangeObservable.asSharedFlow()

    fun loadRange(from: LocalDate, to: LocalDate, tag: String = "$from:$to") {
        resolveEventBus().jobFor(tag) {
            tallavoMainScreenUseCase.loadDays(from, to).onSuccess { days ->
                withContext(Dispatchers.Main) {
                    val pairs = days.map(::toPair)
                    statesByDate.fillRange(from, to, pairs)
                    if (with(DateRanges) { selectedDate.isBetween(from, to) }) {
                        updateUiState()
                    }
                    rangeObservable.emit(from to to)
                }
            }
        }
    }

    fun loadOffer(id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            repoCatalogue.getOffersByIds(arrayOf(id)).onSuccess { page ->
                offerFlow.emit(page.list.firstOrNull())
            }
        }
    }

    fun observeOffers(): SharedFlow<Any?> = offerFlow.asSharedFlow()

    fun observeUiState(): StateFlow<Token> = uiStateFlow.asStateFlow()


    private fun resolveStatus(time: LocalDateTime, status: IntakeStatus, taken: Boolean): IntakeStatus {
        return when {
            taken -> IntakeStatus.TAKEN
            status == IntakeStatus.WAITING || isSkipped(time) -> IntakeStatus.SKIPPED
            else -> IntakeStatus.WAITING
        }
    }

    // An intake more than an hour overdue counts as skipped.
    private fun isSkipped(time: LocalDateTime): Boolean {
        return time.isBefore(LocalDateTime.now().minusHours(1))
    }

    private fun toEntity(state: TakingItemViewState): CourseIntake {
        return CourseIntake(
            id = state.id,
            courseId = 0,
            drugName = state.description,
            drugImage = state.imageUrl ?: "",
            takingTime = state.fullTime,
            lessonStatus = LessonStatus.fromCode(state.status.code),
            isCourseCompleted = false,
            productId = 0,
            updatedAt = System.currentTimeMillis(),
            unit = state.unit,
            unitsByTake = state.unitsByTake
        )
    }

    private fun toPair(day: DaySchedule): Pair<LocalDate, Set<TakingItemViewState>> {
        return day.takingDate to day.takes.map(::toState).toSet()
    }

    private fun toState(model: CourseIntake): TakingItemViewState {
        val status = model.lessonStatus.let { lessonStatus ->
            IntakeStatus.fromCode(lessonStatus.code)
                .let {
                    if (it == IntakeStatus.WAITING && isSkipped(model.takingTime)) {
                        IntakeStatus.SKIPPED
                    } else {
                        it
                    }
                }
        }

        return TakingItemViewState(
            id = model.id,
            courseId = model.courseId,
            time = model.takingTime.toLocalTime().format(timeFormatter),
            fullTime = model.takingTime,
            imageUrl = model.drugImage,
            description = model.drugName,
            status = status,
            isCourseCompleted = model.isCourseCompleted,
            unit = model.unit,
            unitsByTake = model.unitsByTake
        )
    }

    private fun loadDefaultRange() {
        loadRange(LocalDate.now().minusDays(1), LocalDate.now().plusDays(1))
    }

    fun markTaken(state: TakingItemViewState, isTaken: Boolean) {
        val date = selectedDate
        val status = resolveStatus(state.fullTime, state.status, isTaken)
        val copy = state.copy(status = status)
        statesByDate.replaceObject(date, copy)
        uiStateFlow.value = TallavoIntakes(statesByDate[date] ?: emptySet())

        resolveEventBus().jobFor("Take:${state.id}") {
            tallavoMainScreenUseCase.saveIntake(toEntity(copy)).let { result ->
                val intake = result.map(::toState).getOrElse { state }
                loadDefaultRange()
                withContext(Dispatchers.Main) {
                    statesByDate.replaceObject(date, intake)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onStart() {
        eventBusSubscription.subscribe {}
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onStop() {
        eventBusSubscription.unsubscribe()
    }
}
