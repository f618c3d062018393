/*
 * Supplies the main screen as Kotlin suspend functions taking a Continuation: day schedules for a
 * date range, saving one course intake, and a prepare step.
 */
package app.tallavo.data;

import course.model.CourseIntake;
import course.model.DaySchedule;

import java.time.LocalDate;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TallaVoMainScreenUseCase {

    /**
     * Suspends like the other methods; the days arrive through $completion.
     */
    Object loadDays(
            LocalDate from,
            LocalDate to,
            Continuation<? super Result<? extends List<DaySchedule>>> $completion
    );

    /**
     * The result carries the intake as returned after saving, wrapped in Result.
     */
    Object saveIntake(
            CourseIntake courseIntake,
            Continuation<? super Result<CourseIntake>> $completion
    );

    Object prepare(
            Continuation<? super Unit> $completion
    );
}
