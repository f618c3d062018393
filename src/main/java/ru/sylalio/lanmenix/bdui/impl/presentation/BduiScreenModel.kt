package ru.sylalio.lanmenix.bdui.impl.presentation

import app.blocks.Block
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
 * holds), maps its blocks for the screen and sends what the user taps to the app's command router.
 */
class BduiScreenModel(
    private val id: Int,
    private val url: String,
    private val remoteConfig: RemoteConfig,
    private val repoBdui: BduiRepository,
    private val parser: BduiJsonParser,
    private val uiBlockVisitor: BlockVisitor,
    private val commandRouter: CommandRouter,
) : StateViewModel<CatalogState, CatalogAction, Nothing>(CatalogState(isLoading = true)), ScreenModel {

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
            else -> Unit
        }
    }

    private fun openOffer(offerId: Int) =
        commandRouter.execute(ShowTabOnMainCommand(null, false, ShowOfferCommand(offerId, isDeepLink = false)))

    private fun openUrl(link: String) = commandRouter.execute(ShowTabOnMainCommand(null, false, ShowUrlCommand(link)))

    private fun openDeepLink(link: String) {
        DeepLinkParser.parseUrl(link).onSuccess(commandRouter::openDeepLink)
    }

}
