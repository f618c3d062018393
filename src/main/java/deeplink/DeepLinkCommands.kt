/*
 * Declares the navigation commands a deep link can become; each one implements DeepLinkCommand.
 * The data classes carry the target's arguments, mostly with defaults, and each overrides
 * nextAction so a follow-up can be chained after it. The objects take no arguments and keep the
 * interface's nextAction of null. Data classes compare by value, so two commands with equal fields
 * are equal, while each object is a single instance.
 */
package deeplink

import bottombar.BottomBarTab

// The commands MainContainerScreen handles; each names what it opens.

data class CategoryCommand(val categoryId: String, val title: String? = null, val isFromDeepLink: Boolean = true, override val nextAction: Any? = null) : DeepLinkCommand
/**
 * ean comes after nextAction, so a positional call must pass nextAction before it can set ean. Its
 * default is the empty string, not null.
 */
data class ProductCommand(val productId: Int, val name: String? = null, override val nextAction: Any? = null, val ean: String = "") : DeepLinkCommand
/**
 * By default a filter counts as coming from a deep link and does not open the filters.
 */
data class FilterCommand(val filter: String, val isFromDeepLink: Boolean = true, val openFilters: Boolean = false, override val nextAction: Any? = null) : DeepLinkCommand
data class ManufacturerCommand(val manufacturer: String, override val nextAction: Any? = null) : DeepLinkCommand
/**
 * Every field has a default, so RecipeCommand() carries no recipe id and fromPush false.
 */
data class RecipeCommand(val recipeId: String? = null, val fromPush: Boolean = false, override val nextAction: Any? = null) : DeepLinkCommand
data class RecipeScanCommand(val code: String, override val nextAction: Any? = null) : DeepLinkCommand
data class SearchCommand(val query: String, val sort: String? = null, override val nextAction: Any? = null) : DeepLinkCommand
/**
 * With no returnTab, the command names no tab, and sourceScreen is the empty string.
 */
data class AuthCommand(val isRegistration: Boolean = false, val returnTab: BottomBarTab? = null, val sourceScreen: String = "", override val nextAction: Any? = null) : DeepLinkCommand
data class PushSubscriptionCommand(val enable: Boolean, override val nextAction: Any? = null) : DeepLinkCommand
data class CartCommand(override val nextAction: Any? = null) : DeepLinkCommand
/**
 * All fields are optional, so CatalogCommand() names no category.
 */
data class CatalogCommand(val categoryId: String? = null, val categoryName: String? = null, val openSubcategory: Boolean = false, override val nextAction: Any? = null) : DeepLinkCommand
data class ChatCommand(override val nextAction: Any? = null) : DeepLinkCommand
/**
 * itemId is required while deliveryType may be null.
 */
data class DeliveryTypeCommand(val itemId: Int, val deliveryType: Int?, override val nextAction: Any? = null) : DeepLinkCommand
data class BrowserCommand(val url: String, override val nextAction: Any? = null) : DeepLinkCommand
/**
 * Both identifiers are optional and nullable; the type does not require either one.
 */
data class OrderDetailsCommand(val orderId: Int? = null, val orderNumber: String? = null, override val nextAction: Any? = null) : DeepLinkCommand
data class ScannerCommand(val sourceScreen: String = "", override val nextAction: Any? = null) : DeepLinkCommand
data class HomeCommand(override val nextAction: Any? = null) : DeepLinkCommand
data class PromotionCommand(val promotionId: String, override val nextAction: Any? = null) : DeepLinkCommand
/**
 * rating is a plain Int; nothing here limits its range.
 */
data class RateOrderCommand(val orderId: Int, val rating: Int, val source: String? = null, override val nextAction: Any? = null) : DeepLinkCommand
/**
 * Because this is a data class, equality compares the contents of pillIds.
 */
data class PillReminderCommand(val reminderId: Int, val pillIds: List<Int>, override val nextAction: Any? = null) : DeepLinkCommand
/**
 * All three identifiers are required; only nextAction has a default.
 */
data class ReviewCommand(val productId: Int, val orderId: Int, val rating: Int, override val nextAction: Any? = null) : DeepLinkCommand

/**
 * Opens the pill box; the fields are the pill box link's TallaVoDeeplinkArgs in order (pill id,
 * course duration, rule, takes, units by take, interval, instant).
 */
data class TallaVoCommand(
    val pillId: Int? = null,
    val courseId: Int? = null,
    val name: Int? = null,
    val dosage: List<Int> = emptyList(),
    val time: Int? = null,
    val date: Int? = null,
    val action: Boolean = false,
    override val nextAction: Any? = null,
) : DeepLinkCommand

/**
 * LoginCommand carries nothing but an optional follow-up.
 */
data class LoginCommand(override val nextAction: Any? = null) : DeepLinkCommand
/**
 * Only collectionId is required; title and imageUrl may be null.
 */
data class CollectionCommand(val collectionId: String, val title: String? = null, val imageUrl: String? = null, override val nextAction: Any? = null) : DeepLinkCommand
data class PromoProductsCommand(val promoId: String, val title: String? = null, override val nextAction: Any? = null) : DeepLinkCommand
/**
 * TabCommand() names no tab and does not reset the stack.
 */
data class TabCommand(val tab: BottomBarTab? = null, val resetStack: Boolean = false, override val nextAction: Any? = null) : DeepLinkCommand
data class WebViewCommand(val url: String, override val nextAction: Any? = null) : DeepLinkCommand
data class InAppBrowserCommand(val url: String, override val nextAction: Any? = null) : DeepLinkCommand
/**
 * title is optional; articleId is required.
 */
data class ArticleCommand(val articleId: String, val title: String? = null, override val nextAction: Any? = null) : DeepLinkCommand

/**
 * Each object from here on keeps nextAction null, so none of them chains a follow-up.
 */
object SolreDorCommand : DeepLinkCommand
object SettingsCommand : DeepLinkCommand
object AddressesCommand : DeepLinkCommand
object FreeDeliveryCommand : DeepLinkCommand
object GreenDayCommand : DeepLinkCommand
object MyOrdersCommand : DeepLinkCommand
object PersonalOffersCommand : DeepLinkCommand
object SupportCommand : DeepLinkCommand
object ProfileNotificationsCommand : DeepLinkCommand
object PersonalDataCommand : DeepLinkCommand
object OnlinePaymentTutorialCommand : DeepLinkCommand
object BonusesCommand : DeepLinkCommand
object RegionCommand : DeepLinkCommand
object AuthScreenCommand : DeepLinkCommand
object MainPageCommand : DeepLinkCommand
object AllCategoriesCommand : DeepLinkCommand
