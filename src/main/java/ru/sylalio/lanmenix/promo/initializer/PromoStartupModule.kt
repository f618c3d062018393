/*
 * Registers lazily loaded Koin factories for promo list blocks, presenters and view models. Two
 * named Handler2 factories, qualified by the simple class names of PromoListViewItemState and
 * PromoListItemState, take a SearchState as parameter 0 and return a different block for each
 * state. The PromoScreenModel factory passes its own SearchState into the PromoListItemState
 * handler and wraps the block it gets in a PromoListPresenter. Every entry is a factory, so each
 * lookup builds a new instance.
 */
package ru.sylalio.lanmenix.promo.initializer

import app.handler.Handler2
import org.koin.core.module.LazyModule
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import app.promo3.ListingPromoBlock
import app.promo3.MainPromoBlock
import app.promo3.PlaceholderPromoBlock
import app.promo3.UnconfiguredPromoBlock
import app.promo.PromoListPresenter
import app.promo.PromoScreenModel
import promo3.PromoListItemState
import promo3.PromoListViewItemState
import promo3.SearchState
import promoviewblock.ListingBlock
import promoviewblock.MainBlock
import promoviewblock.PlaceholderBlock
import promoviewblock.UnconfiguredBlock
import analytics.PromoListAnalyticsLogger
import promo.list.PromoListViewModel
import ru.sylalio.lanmenix.catalogue.promo.details.PromoDetailsViewModel
import ru.sylalio.lanmenix.di.StartupModule

class PromoStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // For example, SearchState.Main gives MainBlock, and any state other than Profile, Main or
        // OfferList gives ListingBlock. Callers must supply the SearchState as parameter 0, or
        // resolution fails.
        factory<Handler2>(
            named(PromoListViewItemState::class.java.simpleName),
        ) { params ->
            when (params.get<SearchState>(0)) {
                // SearchState is a Java interface, not a sealed type: the empty search
                // (SearchState.EmptySearch) takes the else branch here and below.
                SearchState.Profile.INSTANCE -> get<UnconfiguredBlock>()
                SearchState.Main.INSTANCE -> get<MainBlock>()
                SearchState.OfferList.INSTANCE -> get<PlaceholderBlock>()
                else -> get<ListingBlock>()
            }
        }

        // Each get() resolves a constructor argument by its type from the loaded modules, in
        // parameter order.
        factory { MainBlock(get(), get(), get()) }
        factory { ListingBlock(get(), get(), get()) }
        factory { PlaceholderBlock(get(), get(), get()) }
        factory { UnconfiguredBlock(get(), get()) }

        factory<Handler2>(
            named(
                PromoListItemState::class.java.simpleName,
            ),
        ) { params ->
            when (params.get<SearchState>(0)) {
                SearchState.Profile.INSTANCE -> get<UnconfiguredPromoBlock>()

                SearchState.Main.INSTANCE -> get<MainPromoBlock>()

                SearchState.OfferList.INSTANCE -> get<PlaceholderPromoBlock>()

                else -> get<ListingPromoBlock>()
            }
        }

        factory<PromoScreenModel> { params ->
            val state = params.get<SearchState>(0)
            // This qualifier must match the name of the PromoListItemState factory above. The
            // state is forwarded as its parameter 0.
            val handler = get<Handler2>(
                named(PromoListItemState::class.java.simpleName),
            ) { parametersOf(state) }
            // The handler is built per presenter, so each presenter's block matches the
            // SearchState it was created with.
            PromoListPresenter(get(), get(), handler)
        }

        factory { MainPromoBlock(get(), get(), get()) }

        // The promotion page's model (catalogue.promo.details.PromoDetailsScreen).
        factory { PromoDetailsViewModel(get(), get(), get(), get(), get(), get()) }

        // The promotions list's model (catalogue.promo.list.PromoListScreen); its slot is parameter 0.
        factory { PromoListAnalyticsLogger(get()) }
        // The last argument comes from the parameters the caller supplies, not from the container.
        factory { params -> PromoListViewModel(get(), get(), get(), get(), get(), params.get()) }

        // Together with MainPromoBlock, these back the branches of the PromoListItemState handler.
        // If one is removed, its branch fails only when that state is resolved.
        factory { ListingPromoBlock(get(), get(), get()) }

        factory { PlaceholderPromoBlock(get(), get(), get()) }

        factory { UnconfiguredPromoBlock(get(), get()) }
    }
}
