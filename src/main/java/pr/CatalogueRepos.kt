package pr

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogueImpl

/** The catalogue repository that RepoStartupModule includes: offers, aid kits, reviews, search. */
object CatalogueRepos {
    fun module(): Module = module {
        single<RepoCatalogue> {
            RepoCatalogueImpl(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
            )
        }
    }
}
