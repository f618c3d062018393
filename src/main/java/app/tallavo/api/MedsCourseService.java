/*
 * Declares the remote calls for medication courses: creating, reading, updating and finishing a
 * course by id, recording a single take, fetching a take schedule between two long bounds, and
 * looking up drug units by name. Each method has the coroutine calling shape, taking a
 * Continuation and returning Object, with the outcome delivered as a kotlin.Result.
 */
package app.tallavo.api;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import ru.sylalio.lanmenix.core.network.base.dto.base.BaseErrorApi;
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseListDataApi;
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseSingleDataApi;
import ru.sylalio.lanmenix.core.network.dto.tallavo.MedsCourseRequestApi;
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsCourseApi;
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakeDto;
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakingFrequencyApi;
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakingScheduleApi;
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsUnitsApi;

public interface MedsCourseService {
   Object createCourse(MedsCourseRequestApi medsCourse, Continuation<? super Result<BaseSingleDataApi<MedsCourseApi, BaseErrorApi>>> continuation);

   Object getCourse(long id, Continuation<? super Result<BaseSingleDataApi<MedsCourseApi, BaseErrorApi>>> continuation);

   Object updateCourse(long id, MedsCourseRequestApi medsCourse, Continuation<? super Result<BaseSingleDataApi<MedsCourseApi, BaseErrorApi>>> continuation);

   /**
    * Answers with a frequency object rather than with the course.
    */
   Object recordTake(MedsTakeDto medsTake, Continuation<? super Result<BaseSingleDataApi<MedsTakingFrequencyApi, BaseErrorApi>>> continuation);

   Object finishCourse(long id, Continuation<? super Result<BaseSingleDataApi<MedsCourseApi, BaseErrorApi>>> continuation);

   /**
    * The only call answering with a list envelope.
    */
   Object getSchedule(long from, long to, Continuation<? super Result<BaseListDataApi<MedsTakingScheduleApi, BaseErrorApi>>> continuation);

   /**
    * The only call whose payload skips the BaseSingleDataApi or BaseListDataApi envelope and its
    * BaseErrorApi type.
    */
   Object getDrugUnits(String name, Continuation<? super Result<MedsUnitsApi>> continuation);
}
