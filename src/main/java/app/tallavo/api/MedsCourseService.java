package app.tallavo.api;

import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsCourseRequestApi;
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakeDto;

import coroutines.Continuation;

/**
 * Every call takes a Continuation last and returns an untyped Object. Courses are addressed by
 * long id.
 */
public interface MedsCourseService {
   Object createCourse(MedsCourseRequestApi request, Continuation continuation);

   Object deleteCourse(long id, Continuation continuation);

   Object getCourse(long id, Continuation continuation);

   /**
    * from and to are passed through as given. No ordering is checked here.
    */
   Object getTakesInRange(long from, long to, Continuation continuation);

   Object saveTake(MedsTakeDto take, Continuation continuation);

   Object searchCourses(String query, Continuation continuation);

   Object updateCourse(long id, MedsCourseRequestApi request, Continuation continuation);
}
