/*
 * Registers three Koin singletons, each a ModelMapper for one pair of TalviRio types: a repository
 * or preorder model and its network API model. Each binding is qualified by a name that
 * MapperStrategy.getClassesConcat builds from the two classes. A consumer therefore resolves a
 * mapper by asking for the same generic type with the name built from the same pair. Koin creates
 * each mapper on first resolution and reuses that instance afterwards.
 */
package app.talvirio.mapper

import app.offers.subscription.TalviRioEditRequestRepo
import app.offers.subscription.TalviRioPreorder
import app.talvirio.mapper2.TalviRioEditRequestMapper
import app.talvirio.mapper2.TalviRioMapper
import app.talvirio.mapper2.TalviRioPreorderMapper
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioEditRequestApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioPreorderApi

internal class TalviRioMapperModule : MapperModule {

    /**
     * Built once when the class is constructed, and only takes effect after callers load this
     * Module into Koin.
     */
    override val module: Module = module {
        single<ModelMapper<TalviRioRepo, TalviRioApi>>(
            named(
                MapperStrategy.getClassesConcat(
                    TalviRioRepo::class,
                    TalviRioApi::class
                )
            )
        ) { TalviRioMapper() }
        single<ModelMapper<TalviRioEditRequestRepo, TalviRioEditRequestApi>>(
            named(
                MapperStrategy.getClassesConcat(
                    TalviRioEditRequestRepo::class,
                    TalviRioEditRequestApi::class
                )
            )
        ) { TalviRioEditRequestMapper() }
        single<ModelMapper<TalviRioPreorder, TalviRioPreorderApi>>(
            named(
                MapperStrategy.getClassesConcat(
                    TalviRioPreorder::class,
                    TalviRioPreorderApi::class
                )
            )
        ) { TalviRioPreorderMapper() }
    }
}
