/*
 * Tests TallaVoMainScreenViewModel with fakes: a use case that serves one day of three intakes, an
 * event bus that never connects, and a fake catalogue. The test loads a range, and the view
 * model's state sorts the intakes into taken, waiting and skipped lists. Marking the waiting
 * intake taken goes through saveIntake. The fake records each saved intake, and later loads return
 * those saved copies. Each asynchronous call is followed by draining the main looper before its
 * results are read.
 */
package ru.sylalio.lanmenix.tallavo.presentation.screens.main

import albelor.IntakesSource
import android.os.Looper
import app.flow3.DiscountRules
import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import app.flow3.ScopedJobCache
import app.tallavo.data.TallaVoMainScreenUseCase
import course.model.CourseIntake
import course.model.DaySchedule
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.designsystem.calendar.DayType
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
class TallaVoMainScreenViewModelTest {

    private val today = LocalDate.now()
    /**
     * Every intake passed to saveIntake, in call order; loadDays and the assertions both read it.
     */
    private val saved = mutableListOf<CourseIntake>()

    /**
     * Only id, time and status vary; the course id and the remaining fields are the same for every
     * intake.
     */
    private fun intake(id: Long, time: LocalDateTime, status: IntakeStatus) =
        CourseIntake(id, 1, "Pill $id", null, time, status, false, 7, 0, "tab", 1.0)

    private val useCase = object : TallaVoMainScreenUseCase {
        // Ignores from and to and always returns only today's day. Each intake is replaced by the
        // last saved intake with the same id, so a save shows up in later loads.
        override suspend fun loadDays(from: LocalDate, to: LocalDate) = Result.success(
            listOf(
                DaySchedule(
                    today, listOf(
                        intake(1, today.atTime(8, 0), IntakeStatus.TAKEN),
                        intake(2, LocalDateTime.now().plusHours(2), IntakeStatus.WAITING),
                        intake(3, LocalDateTime.now().minusHours(3), IntakeStatus.WAITING),
                    ).map { day -> saved.lastOrNull { it.id == day.id } ?: day }
                )
            )
        )
        // Records the intake and returns it unchanged as a success.
        override suspend fun saveIntake(courseIntake: CourseIntake): Result<CourseIntake> {
            saved += courseIntake
            return Result.success(courseIntake)
        }
        override suspend fun prepare() = Unit
    }

    /**
     * connect never invokes its callback, so the view model gets no bus events in this test.
     */
    private val bus = object : EventBusSubscription {
        override fun connect(scheduler: CoroutineDispatcher, connectionCallback: (EventBusResult) -> Unit) = Unit
        override fun cancel() = Unit
        override fun isConnected() = false
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun loadedDayIsGroupedAndTakingIsSaved() {
        // The only Koin definition here builds DiscountRules as a ScopedJobCache over the
        // CoroutineScope passed as parameter 0; tearDown stops Koin again.
        startKoin { modules(module { factory<DiscountRules> { p -> ScopedJobCache(p.get<CoroutineScope>(0)) } }) }
        val catalogue = fake<RepoCatalogue>()
        val viewModel = TallaVoMainScreenViewModel(useCase, bus, catalogue)

        viewModel.loadRange(today.minusDays(1), today.plusDays(1))
        // Lets the work started by loadRange on the main looper finish before the state is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The cast throws unless the loaded state is an IntakesSource.
        val state = viewModel.observeUiState().value as IntakesSource
        assertEquals(listOf(1L), state.takenIntakes.map { it.id })
        assertEquals(listOf(2L), state.waitingIntakes.map { it.id })
        // More than an hour overdue: shown as skipped.
        assertEquals(listOf(3L), state.skippedIntakes.map { it.id })
        // Today is the selected day; tomorrow, with no schedule returned, is a regular one.
        assertEquals(DayType.SELECTED, viewModel.resolveDayState(today))
        assertEquals(DayType.REGULAR, viewModel.resolveDayState(today.plusDays(1)))

        // Marks intake 2, the only waiting one, as taken.
        viewModel.markTaken(state.waitingIntakes.single(), true)
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one save happened, and it carried the TAKEN status.
        assertEquals(IntakeStatus.TAKEN, saved.single().lessonStatus)
        // Intakes 1 and 2 are now both in the taken list.
        assertEquals(2, (viewModel.observeUiState().value as IntakesSource).takenIntakes.size)
    }
}
