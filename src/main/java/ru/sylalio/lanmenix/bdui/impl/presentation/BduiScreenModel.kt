package ru.sylalio.lanmenix.bdui.impl.presentation

import app.blocks.Block
import app.cart.CartRepository
import app.cart.model.CartItem
import app.offers2.OffersStateLoader
import app.pelsara.UserRepository
import favourites.FavouritesRepository
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.data.catalogue.model.MapRepo
import java.util.TreeMap
import app.blocks.CatalogAction
import app.blocks.CatalogState
import app.command.OpenLinkInBrowser
import app.command.ShowOfferCommand
import app.command.ShowTabOnMainCommand
import app.command.ShowUrlCommand
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.mvi.StateViewModel
import app.router.CommandRouter
import app.router.DeepLink
import app.router.DeepLinkParser
import bduirepo.BduiRepository
import bduiusecase.BduiJsonParser
import cafe.adriel.voyager.core.model.ScreenModel
import content.block.BlockVisitor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import offer.mapping.OfferLinkType

/**
 * The model of [BduiScreen]: loads the page at [url] (or, without one, the page the remote config
 * holds), maps its blocks for the screen, loads the offers of its vertical offers blocks with their
 * cards, and sends what the user taps to the app's command router, the cart, the favourites and the
 * "notify me" list; analogues and sign-in go to the screen as effects.
 */
class BduiScreenModel(
    private val id: Int,
    private val url: String,
    private val remoteConfig: RemoteConfig,
    private val repoBdui: BduiRepository,
    private val parser: BduiJsonParser,
    private val uiBlockVisitor: BlockVisitor,
    private val commandRouter: CommandRouter,
    private val offersLoader: OffersStateLoader,
    private val repoCart: CartRepository,
    private val repoFavourites: FavouritesRepository,
    private val repoCatalogue: RepoCatalogue,
    private val repoUser: UserRepository,
    private val repoRegion: RegionRepository,
) : StateViewModel<CatalogState, CatalogAction, BduiScreenModel.Effect>(CatalogState(isLoading = true)), ScreenModel {

    /** What the screen opens itself: it holds the tab router and the sign-in navigator. */
    sealed interface Effect {
        /** The analogues list, by the analogue filters of the offer ("filters[key][]" = value). */
        data class OpenAnalogs(val params: MapForSafeArgs) : Effect

        /** A guest asked to be told when an offer is back: sign in first. */
        data object OpenLogin : Effect
    }

    private var opened = false

    /** Loads the page once, when the screen first shows. */
    fun onScreenOpened() {
        if (opened) return
        opened = true
        load(0L)
    }

    private fun load(delayMillis: Long) {
        scope.launch {
            updateState { copy(isLoading = true, isError = false) }
            delay(delayMillis)
            val page = if (url.isNotBlank()) repoBdui.request(url) else remoteConfig.getString(RemoteConfigKey.RC_BDUI_SCREEN)
            val blocks = parser.parse(page).map { it.accept(uiBlockVisitor) as Block }
                .map { if (it is Block.VerticalOffers) offersLoader.loadOffers(it) else it }
                .withCards()
            updateState { copy(uiBlocks = uiBlocks.copy(blocks = blocks), isLoading = false, isError = blocks.isEmpty()) }
        }
    }

    override fun onAction(action: CatalogAction) {
        when (action) {
            is CatalogAction.OnOfferClick -> openOffer(action.id)
            is CatalogAction.BrandOfferClick -> openOffer(action.offerId)
            is CatalogAction.OnBannerClick -> openDeepLink(action.banner.route)
            is CatalogAction.DeeplinkAction -> openDeepLink(action.deeplink)
            is CatalogAction.UrlAction -> openUrl(action.url)
            is CatalogAction.OnClickableTextClick -> when (action.key) {
                OfferLinkType.BROWSER -> commandRouter.execute(OpenLinkInBrowser(DeepLink(action.link)))
                OfferLinkType.DEEPLINK -> openDeepLink(action.link)
                OfferLinkType.WEB_APP -> openUrl(action.link)
                OfferLinkType.ERROR -> Unit
            }
            is CatalogAction.OnUpdateClick -> load(action.delay)
            is CatalogAction.OnAmountChanged -> changeAmount(action)
            is CatalogAction.OnFavoriteClick -> scope.launch {
                // The new mark is the inverse of the stored one, so a double tap toggles twice.
                repoFavourites.setFavourite(EventSource.Bdui, action.id, action.name, !repoFavourites.isFavourite(action.id))
                refreshCards()
            }
            is CatalogAction.OnNotifyClick -> when {
                // Unchecking drops the ean whoever is signed in; checking asks a guest to sign in first.
                !action.checked -> repoCatalogue.deleteEanNotifyOfferWillAvailable(action.ean).also { refreshCards() }
                repoUser.isAuthorized() -> repoCatalogue.saveEanNotifyWhenOfferWillAvailable(action.ean).also { refreshCards() }
                else -> emitValue(Effect.OpenLogin)
            }
            is CatalogAction.OnAnalogsClick -> {
                // Each analogue filter becomes one "filters[key][]" parameter, sorted by key; a
                // repeated key keeps the last value.
                val params = TreeMap<String, String>()
                action.filters.filterIsInstance<MapRepo>().forEach { params["filters[${it.key}][]"] = it.value }
                emitValue(Effect.OpenAnalogs(MapForSafeArgs(params)))
            }
            CatalogAction.UpdateWhenResume -> refreshCards()
            else -> Unit
        }
    }

    /** Puts the offer in the cart at the new amount (0 takes it out); the cards show the server's answer. */
    private fun changeAmount(action: CatalogAction.OnAmountChanged) {
        val offer = currentState().uiBlocks.blocks.filterIsInstance<Block.VerticalOffers>()
            .firstNotNullOfOrNull { block -> block.itemsWithLimit.firstOrNull { it.id == action.id } }
        scope.launch {
            val item = CartItem(
                id = action.id, ean = offer?.ean.orEmpty(), name = offer?.name.orEmpty(), price = action.price,
                oldPrice = offer?.oldPrice ?: 0.0, amount = action.amount,
            )
            runCatching { repoCart.syncItems(listOf(item), EventSource.Bdui, Source.BDUI_SCREEN) }
            refreshCards()
        }
    }

    private fun refreshCards() = updateState { copy(uiBlocks = uiBlocks.copy(blocks = uiBlocks.blocks.withCards())) }

    /** The cards of each vertical offers block, from the cart, favourites and notify list as they are now. */
    private fun List<Block>.withCards(): List<Block> {
        if (none { it is Block.VerticalOffers }) return this
        val cartItems = repoCart.getCartItems()
        val favourites = repoFavourites.getFavouriteIds()
        val notifyEans = repoCatalogue.getNotifyOffersEanList()
        val isAuthorized = repoUser.isAuthorized()
        val region = repoRegion.getCurrentRegion()
        val toggles = BduiLabelToggles(
            installment = remoteConfig.isEnabled(RemoteConfigKey.RC_IS_INSTALLMENT_AVAILABLE),
            wowSales = remoteConfig.isEnabled(RemoteConfigKey.RC_SHOW_WOW_REMAINS_LISTING),
            shortShelfLife = remoteConfig.isEnabled(RemoteConfigKey.RC_EXP_LABEL_IN_LISTING_ENABLED),
        )
        return map { block ->
            if (block !is Block.VerticalOffers) block
            else block.copy(itemsStates = block.itemsWithLimit.mapIndexed { index, offer ->
                offer.toBduiOfferCard(cartItems, favourites, notifyEans, isAuthorized, region, toggles, block.itemsWithLimit.size, index)
            })
        }
    }

    private fun openOffer(offerId: Int) =
        commandRouter.execute(ShowTabOnMainCommand(null, false, ShowOfferCommand(offerId, isDeepLink = false)))

    private fun openUrl(link: String) = commandRouter.execute(ShowTabOnMainCommand(null, false, ShowUrlCommand(link)))

    private fun openDeepLink(link: String) {
        DeepLinkParser.parseUrl(link).onSuccess(commandRouter::openDeepLink)
    }

}
