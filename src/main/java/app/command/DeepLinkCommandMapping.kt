package app.command

import bottombar.BottomBarTab
import deeplink.BonusesCommand
import deeplink.CatalogCommand
import deeplink.CategoryCommand
import deeplink.DeepLinkCommand
import deeplink.HomeCommand
import deeplink.MyOrdersCommand
import deeplink.OrderDetailsCommand
import deeplink.PersonalDataCommand
import deeplink.ProductCommand
import deeplink.ProfileNotificationsCommand
import deeplink.PromotionCommand
import deeplink.PushSubscriptionCommand
import deeplink.RateOrderCommand
import deeplink.TabCommand
import deeplink.TallaVoCommand
import deeplink.WebViewCommand

/**
 * The main container's command handling (the `handleCommand` of MainContainerScreen.2): an app command that
 * opens a screen, as the deep-link command that opens the same screen in the main container; null for a
 * command the main container doesn't open. What a command carries next goes on as the deep-link command's
 * next action.
 */
fun Command.toDeepLinkCommand(): DeepLinkCommand? {
    val next = (this as? NavigationWrapper)?.next
    return when (this) {
        is ShowMainCommand -> HomeCommand(next)
        is ShowCartCommand -> TabCommand(BottomBarTab.CART, nextAction = next)
        is ShowCategoryCommand -> CatalogCommand(categoryId.takeIf { it > 0 }?.toString(), categoryName, categoryId > 0, next)
        is ShowCategoryOffersCommand -> CategoryCommand(categoryId.toString(), categoryName, isDeeplink)
        is ShowOfferCommand -> if (offerId > 0 || ean.isNotEmpty()) ProductCommand(offerId, ean = ean) else null
        is ShowHistoryCommand -> OrderDetailsCommand(id)
        is OrderCommand -> OrderDetailsCommand(orderNumber = orderNumber.toString())
        is ShowOrderEvaluateCommand -> RateOrderCommand(orderId, 0, source)
        is ShowPromoDetailsCommand -> PromotionCommand(promoId)
        is ShowTallaVoCommand -> TallaVoCommand()
        is ShowUrlCommand -> WebViewCommand(url)
        is ChatCommand -> deeplink.ChatCommand()
        is SearchCommand -> deeplink.SearchCommand(text)
        SearchScreenCommand -> deeplink.SearchCommand("")
        is MetaCommand -> CatalogCommand(metaId.toString())
        HistoryOrProfileCommand -> MyOrdersCommand
        EditUserDataCommand -> PersonalDataCommand
        MessagesCommand -> ProfileNotificationsCommand
        NotificationsSubscriptionsCommand -> PushSubscriptionCommand(enable = false)
        BonusDetailsCommand -> BonusesCommand
        DeliveryOpeningCommand -> deeplink.FreeDeliveryCommand
        else -> null
    }
}
