package pr

import org.koin.core.module.Module
import org.koin.dsl.module
import review.network.ReviewRepositoryImpl
import review.network.ReviewService
import ru.sylalio.lanmenix.core.data.catalogue.HandbookDataSource
import ru.sylalio.lanmenix.core.data.catalogue.HandbookDataSourceImpl
import ru.sylalio.lanmenix.core.data.catalogue.PopularSuggestOffersDataSource
import ru.sylalio.lanmenix.core.data.catalogue.PopularSuggestOffersDataSourceImpl
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogueImpl
import ru.sylalio.lanmenix.core.data.catalogue.initializer.RepoCatalogueMapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapperModule

/**
 * The catalogue repository that RepoStartupModule includes, with what only it takes: the catalogue's
 * mappers (offers, aid kits, categories, meta categories, reviews, suggests, filters), the reviews
 * API and the cached handbook and popular-suggest sources.
 */
object CatalogueRepos {
    fun module(): Module = module {
        mapperModule { RepoCatalogueMapperModule() }
        single<ReviewService> { ReviewRepositoryImpl(get()) }
        single<HandbookDataSource> { HandbookDataSourceImpl(get(), get(), get(), get()) }
        single<PopularSuggestOffersDataSource> { PopularSuggestOffersDataSourceImpl(get(), get(), get()) }
        single<RepoCatalogue> {
            RepoCatalogueImpl(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get()
            )
        }
    }
}
