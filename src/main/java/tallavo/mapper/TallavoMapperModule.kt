/*
 * Registers the four mappers of this package with Koin so each can be looked up by its pair of
 * model classes rather than by type.
 */
package tallavo.mapper

import course.model.CourseIntake
import course.model.DaySchedule
import course.model.MedsCourse
import course.model.MedsCourseSending
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsCourseApi
import ru.sylalio.lanmenix.core.network.dto.tallavo.MedsCourseRequestApi
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakingFrequencyApi
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakingScheduleApi

internal class TallavoMapperModule : MapperModule {

    /**
     * Every binding has the same declared type, ModelMapper<*, *>, so the qualifier name is the
     * only thing that tells them apart. A lookup must build that name with
     * MapperStrategy.getClassesConcat in the same argument order: domain class first, network
     * class second. This holds even for the outgoing MedsCourseSending mapper. Each single yields
     * one shared instance per Koin container, which works because these mappers hold no state.
     */
    override val module: Module = module {

        // MedsCourseApi to MedsCourse
        single<ModelMapper<*, *>>(
            named(MapperStrategy.getClassesConcat(MedsCourse::class, MedsCourseApi::class))
        ) {
            MedsCourseMapper()
        }

        // MedsTakingScheduleApi to DaySchedule
        single<ModelMapper<*, *>>(
            named(MapperStrategy.getClassesConcat(DaySchedule::class, MedsTakingScheduleApi::class))
        ) {
            MedsTakingScheduleMapper()
        }

        // MedsTakingFrequencyApi to CourseIntake
        single<ModelMapper<*, *>>(
            named(MapperStrategy.getClassesConcat(CourseIntake::class, MedsTakingFrequencyApi::class))
        ) {
            MedsTakingFrequencyMapper()
        }

        // MedsCourseSending to MedsCourseRequestApi
        single<ModelMapper<*, *>>(
            named(MapperStrategy.getClassesConcat(MedsCourseSending::class, MedsCourseRequestApi::class))
        ) {
            MedsCourseRequestMapper()
        }
    }
}
