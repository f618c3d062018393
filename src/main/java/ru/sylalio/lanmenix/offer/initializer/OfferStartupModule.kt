package ru.sylalio.lanmenix.offer.initializer

import org.koin.dsl.lazyModule
import app.offer3.OfferNavigator
import app.offer3.OfferViewModel
import screen.mapper.ScreensInfoMapper
import ru.sylalio.lanmenix.di.StartupModule
import org.koin.core.module.LazyModule
import offer.personalprice.PersonalPriceViewModel
import sendreview.SendReviewBottomScreenModel
// Held out with the bindings below that use them (written nowhere):
// import bz0.ServiceQualifier
// import cr0.PersonalPriceCatalogue
// import cr0.PersonalPriceConfig
// import cr0.PersonalPriceRepo
// import app.offers.cart.CartOffersStrategy
// import app.model.OfferModelKeys
import renrino.AnalogueViewModel
// import ru.sylalio.lanmenix.offer.review.ReviewsScreenModel
// import org.koin.core.parameter.parametersOf
// import app.keys.named

class OfferStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // Every request for an OfferNavigator gets a new ScreensInfoMapper, because this is a
        // factory and not a single.
        factory<OfferNavigator> { ScreensInfoMapper() }
        // Held out until cr0.PersonalPriceRepo, PersonalPriceConfig and PersonalPriceCatalogue are written (they exist
        // nowhere; only the product card model's fuller form below takes them).
        // factory { PersonalPriceRepo(get(), get()) }
        // factory { PersonalPriceConfig(get()) }
        // factory { PersonalPriceCatalogue(get()) }
        // Callers must supply offerId, ean and source as parameters 0, 1 and 2, in that order.
        factory { params -> OfferViewModel(
            offerId = params.get(0),
            ean = params.get(1),
            source = params.get(2),
            repoCatalogue = get(),
            cartRepository = get(),
            // Held out until OfferViewModel takes them: the model (app/offer3/OfferViewModel.kt) loads the
            // offer and changes its amount in the cart only; ServiceQualifier, OfferModelKeys, the personal-price
            // classes and the CartOffersStrategy.Primary/Secondary/Tertiary product card strategies exist nowhere.
            // deliveryRepository = get(),
            // regionRepository = get(),
            // favouritesRepository = get(),
            // remoteConfig = get(),
            userRepository = get(),
            // personalPriceCatalogue = get(),
            // getPersonalPriceUseCase = get(),
            // serviceLocator = get(named(ServiceQualifier::class.java.simpleName)),
            // priceLegalWarningSource = get(), // Внедряем PriceLegalWarningSource в OfferViewModel
            // personalPriceRepo = get(),
            // primaryOfferStrategy = get(named(CartOffersStrategy.Primary::class.java.simpleName)) {
            //     // Position matters: offerId and ean are passed in the same order the view model
            //     // reads them from params, at indexes 0 and 1.
            //     parametersOf(params.get(0), params.get(1))
            // },
            // secondaryOfferStrategy = get(named(CartOffersStrategy.Secondary::class.java.simpleName)) {
            //     parametersOf(params.get(0), params.get(1))
            // },
            // carouselItemsBuilder = get(named(OfferModelKeys.Model::class.java.simpleName)),
            // tertiaryOfferStrategy = get(named(CartOffersStrategy.Tertiary::class.java.simpleName)) {
            //     parametersOf(params.get(0), params.get(1))
            // },
            // analyticsManager = get(),
            // neonReporter = get(),
            // commandRouter = get(),
            // eventDataHolder = get(),
            // personalPriceConfig = get(), // Внедряем PersonalPriceConfig в OfferViewModel
        ) }
        factory { SendReviewBottomScreenModel(get(), get()) }
        // The complaint sheet's and the product card review form's model (AbuseBottomSheetScreen, SendReviewBottomScreen).
        factory { ru.sylalio.lanmenix.offer.review.SendReviewBottomScreenModel(get()) }
        // Held out until ru.sylalio.lanmenix.offer.review.ReviewsScreenModel is written (it exists nowhere; nothing injects it).
        // factory { ReviewsScreenModel(get()) }
        factory { PersonalPriceViewModel(get()) }

        // Each screen gets its own AnalogueViewModel, because factory builds a new instance on
        // every request.
        // The analogues sheet's model (ru.sylalio.lanmenix.offer.renrino.RenrinoBottomSheetScreen).
        factory {
            AnalogueViewModel(
                sessionStateHolder = get(),
                repoCatalogue = get(),
                cartRepository = get(),
                analyticsManager = get()
            )
        }
    }
}
