/*
 * Wires the cart screen's use cases, view models and promo-code pieces into one Koin lazy module.
 * Three definitions are single (GetFastAnalogsMapForCartUseCase, PromocodeSource,
 * DeletePromoCodeUseCase) and are shared for the Koin context's lifetime. Every other definition
 * is a factory and gives a fresh instance on each request. Injection parameters given for
 * ReplaceOfferViewModel are handed on to the definition that resolves its first argument.
 */
package ru.sylalio.lanmenix.initializer

import app.analogs.AddOfferHandler
import app.analogs.AddOfferUseCase
import app.analogs.AnalogsCallback
import analyticstracking.AnalyticsKind
import app.cart.content.CartViewModel
import app.cart5.CartGroupsRepository
import offer.analogs.GetFastAnalogsForOfferUseCase
import offer.analogs.GetFastAnalogsMapForCartUseCase
import offer.analogs.ReplaceOfferUseCase
import offer.analogs.ReplaceOfferViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import app.cart.promo2.DeletePromoCodeUseCase
import app.cart.promo2.DiscountStorage
import app.cart.promo2.OrderRepositoryHolder
import app.cart.promo2.PromoCodeViewModel
import app.cart.promo2.PromocodeSource
import ru.sylalio.lanmenix.di.StartupModule

class MvpCartStartupModule : StartupModule {

    override val module = lazyModule {
        single<GetFastAnalogsMapForCartUseCase> {
            GetFastAnalogsMapForCartUseCase(
                get(),
                get()
            )
        }

        factory<ReplaceOfferUseCase> {
            ReplaceOfferUseCase(
                get(),
                get()
            )
        }

        // params.get(0) reads the first injection parameter, so this factory can only be resolved
        // when the caller passes at least one parameter.
        factory<GetFastAnalogsForOfferUseCase> { params ->
            GetFastAnalogsForOfferUseCase(
                params.get(0),
                get()
            )
        }

        factory<ReplaceOfferViewModel> { params ->
            ReplaceOfferViewModel(
                // forwards the same parameters to the nested definition
                get(parameters = { params }),
                get()
            )
        }

        factory<AddOfferUseCase> {
            AddOfferUseCase(
                get(),
                get()
            )
        }

        // Requests for the AnalogsCallback interface receive a new AddOfferHandler each time.
        factory<AnalogsCallback> {
            AddOfferHandler(
                get()
            )
        }

        factory<CartGroupsRepository> {
            CartGroupsRepository(
                get(),
                get()
            )
        }

        // The last two arguments share a lookup by name qualifier, the simple class name of each
        // analytics kind, so each needs a definition registered under exactly that name.
        factory<CartViewModel> {
            CartViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(named(AnalyticsKind.AnalyticsTracker::class.java.simpleName)),
                get(named(AnalyticsKind.RecommendationAnalytics::class.java.simpleName))
            )
        }

        // Single, so PromoCodeViewModel and DeletePromoCodeUseCase instances built from this
        // context reach the same source object.
        single<PromocodeSource> { PromocodeSource(get()) }
        single<DeletePromoCodeUseCase> { DeletePromoCodeUseCase(get()) }
        factory<PromoCodeViewModel> {
            PromoCodeViewModel(
                get(),
                get(),
                get()
            )
        }
        // Factories here, so each DiscountStorage or OrderRepositoryHolder request wraps its
        // dependency in a new object.
        factory<DiscountStorage> { DiscountStorage(get()) }
        factory<OrderRepositoryHolder> { OrderRepositoryHolder(get()) }
    }
}
