package pr

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.RepoCategoryImpl

/** The category repository (category tree and its meta title) that RepoStartupModule includes. */
object CityState {
    fun module(): Module = module {
        single<RepoCatalogue.RepoCategory> {
            RepoCategoryImpl(get(), get(), get(), get(), get(), get(), get())
        }
    }
}
