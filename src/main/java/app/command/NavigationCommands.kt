package app.command

import app.router.DeepLink

// The commands DeepLinkRouter makes for the link actions (the `action` parameter); the screens'
// command handlers open the screen each names.

/** Nothing to open. */
data object EmptyCommand : Command

/** Main screen: load the partner-loyalty state. */
data object NoneEvent : Command

data object ReporterCommand : Command
data object BonusDetailsCommand : Command
data object BonusReferralCommand : Command
data object DeliveryOpeningCommand : Command
data object EditUserDataCommand : Command
data object HistoryOrProfileCommand : Command
data object SearchScreenCommand : Command
data object MessagesCommand : Command
data object NotificationsSubscriptionsCommand : Command
data object OnlinePaymentTutorialCommand : Command
data object EmptyPromoCommand : Command
data object PickupCommand : Command
data object LocalNotificationsCommand : Command
data object PromoCodesCommand : Command
data object PurchasePlanCommand : Command

data class AidKitCategoryCommand(val source: String) : Command
data class TelleraCommand(val deepLink: DeepLink) : Command
data class ChatCommand(val openOperator: Boolean) : Command
data class MetaCommand(val metaId: Int) : Command
data class SearchCommand(val text: String) : Command
data class OrderCommand(val orderNumber: Int) : Command
data class OrderSubscriptionCommand(val regularOrderId: String?) : Command
data class BduiCommand(val id: Int, val url: String) : Command
data class ProfileDeepLinkCommand(val deepLink: DeepLink) : Command

/** Open the app's first screen once start-up, the activity's router and the city are ready (StartupRouteHandler). */
data object StartupCommand : Command
