/*
 * Course editing operations written as Kotlin suspend functions seen from Java. Each takes a
 * Continuation and returns either its value or the suspension marker, with the outcome wrapped in
 * kotlin.Result.
 */
package app.tallavo.data;

import course.model.CourseUnitOption;
import course.model.MedsCourse;
import course.model.MedsCourseSending;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface EditCourseUseCase {

    Object getCourse(
            long courseId,
            Continuation<? super Result<MedsCourse>> $completion
    );

    Object findUnits(
            String name,
            Continuation<? super Result<? extends List<CourseUnitOption>>> $completion
    );

    Object createCourse(
            MedsCourseSending course,
            Continuation<? super Result<MedsCourse>> $completion
    );

    /**
     * createCourse and updateCourse take the same sending form, and each returns the resulting
     * course.
     */
    Object updateCourse(
            MedsCourseSending course,
            Continuation<? super Result<MedsCourse>> $completion
    );

    Object fetchCourse(
            long courseId,
            Continuation<? super Result<MedsCourse>> $completion
    );

}
