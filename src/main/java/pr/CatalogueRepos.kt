package pr

import di.PushSettingsSource
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import review.network.ReviewRepositoryImpl
import review.network.ReviewService
import ru.sylalio.lanmenix.core.data.catalogue.GetPersonalDiscountUseCase
import ru.sylalio.lanmenix.core.data.catalogue.GetPersonalDiscountUseCaseImpl
import ru.sylalio.lanmenix.core.data.catalogue.GetPersonalPriceDisclaimerUseCase
import ru.sylalio.lanmenix.core.data.catalogue.GetPersonalPriceDisclaimerUseCaseImpl
import ru.sylalio.lanmenix.core.data.catalogue.HandbookDataSource
import ru.sylalio.lanmenix.core.data.catalogue.HandbookDataSourceImpl
import ru.sylalio.lanmenix.core.data.catalogue.PopularSuggestOffersDataSource
import ru.sylalio.lanmenix.core.data.catalogue.PopularSuggestOffersDataSourceImpl
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogueImpl
import ru.sylalio.lanmenix.core.data.catalogue.RepoDeliveryIntervals
import ru.sylalio.lanmenix.core.data.catalogue.RepoDeliveryIntervalsImpl
import ru.sylalio.lanmenix.core.data.catalogue.RepoRecommendation
import ru.sylalio.lanmenix.core.data.catalogue.RepoRecommendationImpl
import ru.sylalio.lanmenix.core.data.catalogue.initializer.RepoCatalogueMapperModule
import ru.sylalio.lanmenix.core.data.catalogue.personalprice.DiscountEngine
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapperModule

/**
 * The catalogue repository that RepoStartupModule includes, with what only it takes: the catalogue's
 * mappers (offers, aid kits, categories, meta categories, reviews, suggests, filters), the reviews
 * API, the cached handbook and popular-suggest sources, the offers' delivery intervals and the
 * recommendations (the favourites list asks for both), and the personal price's rules (the product card's
 * personal price sheet asks for its disclaimer).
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
        single<RepoDeliveryIntervals> {
            RepoDeliveryIntervalsImpl(get(), get(), get(), get(named<PushSettingsSource>()), get(), get())
        }
        single<RepoRecommendation> { RepoRecommendationImpl(get(), get(), get()) }
        single { DiscountEngine(get(), get()) }
        factory<GetPersonalDiscountUseCase> { GetPersonalDiscountUseCaseImpl(get()) }
        factory<GetPersonalPriceDisclaimerUseCase> { GetPersonalPriceDisclaimerUseCaseImpl(get()) }
    }
}
