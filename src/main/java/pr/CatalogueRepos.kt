package pr

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogueImpl
import ru.sylalio.lanmenix.core.data.catalogue.initializer.RepoCatalogueMapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapperModule

/** The catalogue repository that RepoStartupModule includes, with the catalogue's mappers: offers, aid kits, reviews, search. */
object CatalogueRepos {
    fun module(): Module = module {
        mapperModule { RepoCatalogueMapperModule() }
        single<RepoCatalogue> {
            RepoCatalogueImpl(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get()
            )
        }
    }
}
