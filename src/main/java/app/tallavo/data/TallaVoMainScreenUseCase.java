package app.tallavo.data;

import course.model.CourseIntake;

import java.time.LocalDate;

import kotlin.coroutines.Continuation;

public interface TallaVoMainScreenUseCase {

    /**
     * Suspends like the other methods; the schedule arrives through $completion.
     */
    Object getScheduleBetween(
            LocalDate from,
            LocalDate to,
            Continuation $completion
    );

    Object getPharmacy(
            CourseIntake courseIntake,
            Continuation $completion
    );

    Object getRegions(
            Continuation $completion
    );
}
