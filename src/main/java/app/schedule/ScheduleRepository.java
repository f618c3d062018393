/*
 * Storage contract for MedsCourse schedules and CourseIntake records. It can add, find by id, list
 * all, current or those between two LocalDate bounds, replace schedules within a date range, and
 * clear.
 */
package app.schedule;

import course.model.CourseIntake;
import course.model.MedsCourse;

import java.time.LocalDate;
import java.util.List;

public interface ScheduleRepository {
    void addSchedule(MedsCourse medsCourse);

    List getSchedules();

    void setSchedules(List schedules);

    MedsCourse findSchedule(long id);

    void addRecord(CourseIntake courseIntake);

    void replaceRange(List schedules, LocalDate from, LocalDate to);

    List getSchedulesBetween(LocalDate from, LocalDate to);

    List getCurrentSchedules();

    void clear();

    void removeRecord(CourseIntake courseIntake);
}
