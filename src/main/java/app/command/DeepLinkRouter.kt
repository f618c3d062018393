/*
 * Maps a parsed DeepLink to the Command tree that navigation runs. fromDeepLink first looks at the
 * link's path: one path becomes an OAuth command, one is rejected with an exception, and NONE
 * passes the link to commandForAction, which chooses a command from the link's action. Links
 * without a path go to DeepLinkMapper when they are web links, and otherwise fall back to showing
 * the raw URL. Most branches put the target screen inside a tab switch built by tabCommand,
 * sometimes wrapped in a ReferralCommand, and fill in defaults for missing or unparsable query
 * values.
 */
package app.command

import app.command.ShowTabOnMainCommand.Tab
import app.router.DeepLink
import app.router.DeepLinkParser
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import app.screen3.CampaignType
import app.screen3.DeepLinkAction
import deeplink.DeepLinkFilters
import deeplink.DeepLinkPath

/**
 * Превращение ссылки в навигационную команду.
 */
object DeepLinkRouter {

    /**
     * When hasPath is set, only the path branch decides the result. Otherwise a web link is
     * offered to DeepLinkMapper, and a null result or a non-web link becomes a URL screen, with no
     * tab named, built from the link's string form.
     */
    fun fromDeepLink(deepLink: DeepLink): Command {
        // The when has no else branch, so every DeepLinkPath value needs its own case here.
        if (deepLink.info.hasPath) return when (deepLink.info.path) {
            DeepLinkPath.OAUTH_SBER -> OAuthDeepLinkCommand(deepLink)
            // Links with this path throw IllegalArgumentException instead of being routed, and
            // this also happens when such a link arrives nested in an auth link's link parameter.
            DeepLinkPath.OAUTH_CUSTOM_TABS_ID -> throw IllegalArgumentException("$deepLink должен открываться черезsid.sdk.auth.view.activity.ReturnToCustomTabsSIDActivity")
            DeepLinkPath.NONE -> deepLink.commandForAction()
        }
        return (if (deepLink.info.isWeb) DeepLinkMapper.resolve(deepLink) else null)
            ?: tabCommand(null, ShowUrlCommand(deepLink.toString()))
    }

    /**
     * Opens the MAIN tab with ReporterCommand as the command that follows the referral, tagged
     * SBER_SSO. Both green-day auth branches use it.
     */
    private fun sberSsoAuth(link: DeepLink): Command = ShowReferralCommand(
        tabCommand(ShowTabOnMainCommand.Tab.MAIN, ReporterCommand),
        link,
        LoginReferral.SBER_SSO
    )

    private fun DeepLink.commandForAction(): Command {
        val action = info.action
        // Only the exact lowercase string true counts; True, 1 or a missing parameter give false.
        val isDeeplink = param("is_deeplink") == "true"
        // No else branch, so each DeepLinkAction value needs a case.
        return when (action) {

            DeepLinkAction.ACTIVATION -> tabCommand(ShowTabOnMainCommand.Tab.PROFILE, ProfileDeepLinkCommand(this))

            DeepLinkAction.AID_KIT_CATEGORY -> {
                val source = param("source") ?: "other"
                // An id of 0 opens the kit category list with source (default other). Any other
                // number opens that kit, so id=12 gives ShowAidKitCommand(12, type). A missing or
                // non-numeric id leaves next null.
                val next = param("id")?.toIntOrNull()?.let {
                    if (it == 0) AidKitCategoryCommand(source)
                    else ShowAidKitCommand(it, param("type"))
                }
                ShowCategoryCommand(next = next)
            }

            DeepLinkAction.TELLERA -> TelleraCommand(deepLink = this)

            DeepLinkAction.AUTH_BY_SBER_ID, DeepLinkAction.AUTH_BY_SBER_ID_APP -> {
                // Outside the green-day campaign, the optional link parameter is parsed and routed
                // recursively through fromDeepLink to become the follow-up command. If it is
                // absent or fails to parse, the follow-up is null.
                if (info.campaignType() == CampaignType.GREEN_DAY) sberSsoAuth(this)
                else ShowReferralCommand(
                    query.first("link")
                        ?.let { DeepLinkParser.parseUrl(it) }
                        ?.getOrNull()
                        ?.let { fromDeepLink(it) },
                    this,
                    LoginReferral.SBER_SSO
                )
            }

            DeepLinkAction.BONUS_DETAILS -> ReferralCommand(tabCommand(ShowTabOnMainCommand.Tab.PROFILE, BonusDetailsCommand))
            DeepLinkAction.BONUS_REFERRAL -> ReferralCommand(tabCommand(ShowTabOnMainCommand.Tab.PROFILE, BonusReferralCommand))

            DeepLinkAction.BONUS_REGISTER -> {
                // success is lowercased before strict parsing, so TRUE gives true, while yes, 1 or
                // a missing value give false.
                ShowTorvoLiaCommand(
                    deepLink = this,
                    isSuccess = param("success")?.lowercase()?.toBooleanStrictOrNull() ?: false
                )
            }

            // The address comes from url or link through firstOf. When that returns null, the
            // fixed shop address is opened.
            DeepLinkAction.BROWSER -> {
                val url = query.firstOf(
                    "url",
                    "link"
                ) ?: "https://www.shop.example/"
                OpenLinkInBrowser(DeepLink(url))
            }

            DeepLinkAction.CART -> {
                // The promo check is made on the cart command itself. Only a valid promo wraps the
                // tab switch in ReferralCommand.
                val cartCommand = ShowCartCommand(this)
                val command = tabCommand(ShowTabOnMainCommand.Tab.CART, cartCommand)
                if (cartCommand.isPromoValid) ReferralCommand(command) else command
            }

            DeepLinkAction.CATEGORY -> {
                // Only subcategories=true opens the category screen directly. Any other value
                // opens the category's offers as the follow-up of a bare category screen. A
                // missing id becomes 0.
                val subcategories = param("subcategories") == "true"
                val categoryId = query.firstOf("id")?.toIntOrNull() ?: 0
                val categoryName: String = param("category_name").orEmpty()
                val nextCommand: Command = when {
                    subcategories -> ShowCategoryCommand(
                        categoryId = categoryId,
                        categoryName = categoryName,
                        isDeeplink = isDeeplink
                    )
                    else -> ShowCategoryCommand(
                        next = ShowCategoryOffersCommand(
                            categoryId = categoryId,
                            categoryName = categoryName,
                            isDeeplink = isDeeplink
                        )
                    )
                }
                tabCommand(ShowTabOnMainCommand.Tab.CATALOGUE, nextCommand)
            }

            DeepLinkAction.CHAT -> ChatCommand(openOperator = false)
            DeepLinkAction.CHAT_WITH_OPERATOR -> ReferralCommand(ChatCommand(openOperator = true))

            DeepLinkAction.CHECKOUT -> {
                // toBoolean ignores case, so installment=TRUE counts as true. A non-numeric
                // delivery tab becomes null.
                val isInstallmentScheme = param("installment")?.toBoolean() == true
                val tab = param("selected_delivery_type_tab")?.toIntOrNull()
                ShowCheckoutCommand(isInstallmentScheme, selectedDeliveryTypeTab = tab)
            }

            DeepLinkAction.DELIVERY_SUBURB, DeepLinkAction.DELIVERY -> tabCommand(
                tab = ShowTabOnMainCommand.Tab.PROFILE,
                command = ProfileDeepLinkCommand(this)
            )

            DeepLinkAction.DELIVERY_OPENING -> DeliveryOpeningCommand
            DeepLinkAction.EDIT_USER_DATA -> tabCommand(ShowTabOnMainCommand.Tab.PROFILE, EditUserDataCommand, true)

            // This branch and the next set isDeeplink to true whatever is_deeplink says. They
            // differ only in which parameter receives the link.
            DeepLinkAction.EMIAS_ER -> ShowMainCommand(emiasEr = this, isDeeplink = true)
            DeepLinkAction.SBOL_ER -> ShowMainCommand(sbolEr = this, isDeeplink = true)

            // A missing or non-numeric id is passed as -1, and a missing client_id as an empty
            // string.
            DeepLinkAction.EVALUATE_ORDER -> ShowOrderEvaluateCommand(
                orderId = param("id")?.toIntOrNull() ?: -1,
                userId = param("client_id").orEmpty(),
                source = param("source")
            )

            DeepLinkAction.FAVORITES -> ShowTabOnMainCommand(Tab.FAVOURITES)

            DeepLinkAction.HISTORY -> ReferralCommand(
                ShowHistoryCommand(
                    id = param("id")?.toIntOrNull()
                )
            )

            DeepLinkAction.HISTORY_OR_PROFILE -> tabCommand(
                tab = ShowTabOnMainCommand.Tab.PROFILE,
                command = HistoryOrProfileCommand,
                openDefaultTab = true
            )

            DeepLinkAction.SEARCH_SCREEN -> {
                tabCommand(
                    tab = ShowTabOnMainCommand.Tab.CATALOGUE,
                    command = SearchScreenCommand,
                    openDefaultTab = true
                )
            }

            DeepLinkAction.MAIN -> ShowMainCommand(
                isDeeplink = isDeeplink,
                mainAction = param("main_action").orEmpty()
            )

            DeepLinkAction.MESSAGES -> tabCommand(
                tab = ShowTabOnMainCommand.Tab.PROFILE,
                command = MessagesCommand,
                openDefaultTab = true
            )

            DeepLinkAction.META -> {
                // tab is an ordinal into ShowTabOnMainCommand.Tab: tab=4 gives PROFILE, a missing
                // or non-numeric value gives CATALOGUE, and an out-of-range value such as 9 falls
                // back to MAIN through fromOrdinal.
                val metaId = param("id")?.toIntOrNull() ?: 0
                tabCommand(
                    tab = ShowTabOnMainCommand.Tab.fromOrdinal(
                        param("tab")?.toIntOrNull() ?: ShowTabOnMainCommand.Tab.CATALOGUE.ordinal
                    ),
                    command = MetaCommand(metaId)
                )
            }

            DeepLinkAction.NOTIFICATIONS_SUBSCRIPTIONS -> ReferralCommand(
                tabCommand(
                    tab = ShowTabOnMainCommand.Tab.PROFILE,
                    command = NotificationsSubscriptionsCommand,
                    openDefaultTab = true
                )
            )

            DeepLinkAction.ONLINE_PAYMENT_TUTORIAL -> OnlinePaymentTutorialCommand

            // The tab is null, so the offer screen is requested without naming a tab. A missing id
            // becomes 0.
            DeepLinkAction.OFFER -> tabCommand(
                tab = null,
                command = ShowOfferCommand(
                    offerId = query.firstOf("id")?.toIntOrNull() ?: 0,
                    ean = param("ean").orEmpty(),
                    isDeepLink = isDeeplink
                )
            )

            // Every id value is kept and joined with the default comma-and-space separator, so
            // id=1&id=2 becomes the string 1, 2.
            DeepLinkAction.OFFERS -> tabCommand(
                tab = ShowTabOnMainCommand.Tab.CATALOGUE,
                command = ShowCategoryCommand(
                    next = ShowOffersCommand(
                        offerIds = query.all("id").joinToString(),
                        isDeepLink = isDeeplink
                    )
                )
            )

            DeepLinkAction.WEBVIEW, DeepLinkAction.PAGE -> {
                // A missing url returns EmptyCommand from commandForAction itself.
                val url = param("url") ?: return EmptyCommand
                val link = DeepLinkParser.parseUrl(url = url, isWeb = true)
                    .getOrNull()
                // The url is parsed as a web link so that DeepLinkMapper can turn it into a screen
                // command. A parse failure or a null mapping falls back to showing the url without
                // naming a tab.
                val command = link?.let(DeepLinkMapper::resolve)
                command ?: tabCommand(tab = null, command = ShowUrlCommand(url))
            }

            DeepLinkAction.PERSONAL_PROMO -> {
                val code = param("code")
                // A missing or blank code gives EmptyPromoCommand. Otherwise code is non-null by
                // smart cast.
                val command = if (code.isNullOrBlank()) EmptyPromoCommand
                else ShowPersonalPromoDetailsCommand(
                    promoCode = code,
                    title = param("title").orEmpty(),
                    description = param("description").orEmpty(),
                    fromDeeplink = true
                )
                ReferralCommand(tabCommand(ShowTabOnMainCommand.Tab.PROFILE, command, true))
            }

            DeepLinkAction.PICKUP -> PickupCommand

            DeepLinkAction.TALLAVO -> ReferralCommand(tabCommand(ShowTabOnMainCommand.Tab.PROFILE, ShowTallaVoCommand(this)))

            // order_number falls back to -1. products_ids is split on commas and non-integer
            // entries are dropped, so 3,x,5 gives [3, 5] and a missing value gives an empty array.
            DeepLinkAction.PILL_BOX_ORDER_PRODUCTS -> {
                ReferralCommand(
                    tabCommand(
                        ShowTabOnMainCommand.Tab.PROFILE,
                        ShowOrderTallaVoCommand(
                            orderNumber = param("order_number")?.toIntOrNull() ?: -1,
                            ordersIds = param("products_ids")
                                ?.split(",")
                                ?.mapNotNull { it.toIntOrNull() }
                                ?.toIntArray() ?: intArrayOf()
                        )
                    )
                )
            }

            DeepLinkAction.PROFILE -> ShowTabOnMainCommand(ShowTabOnMainCommand.Tab.PROFILE)

            DeepLinkAction.PROMO -> {
                val promoId = query.firstOf("id")
                // The id stays a string. Without it, the promo list is shown instead of a single
                // promo.
                val command = if (promoId == null) ShowPromoListCommand(false) else ShowPromoDetailsCommand(promoId, 0, false)
                tabCommand(tab = null, command = command)
            }

            DeepLinkAction.SEARCH -> {
                // An explicit query parameter wins. Otherwise DeepLinkFilters builds the search
                // text from only the raw_filters entry of the query map.
                val text = param("query") ?: DeepLinkFilters.build(
                    params = query.asMap().filter {
                        it.key in arrayOf("raw_filters")
                    }
                )
                tabCommand(
                    tab = ShowTabOnMainCommand.Tab.CATALOGUE,
                    command = ShowCategoryCommand(next = SearchCommand(text))
                )
            }

            DeepLinkAction.SBER_SPASIBO -> ReferralCommand(tabCommand(ShowTabOnMainCommand.Tab.MAIN, NoneEvent))

            DeepLinkAction.THANK_YOU -> {
                // The number is taken from orderId or order_id through firstOf, and it is null if
                // it does not parse as an integer.
                val orderNumber = query.firstOf("orderId", "order_id")?.toIntOrNull()
                CheckoutFinishCommand(orderId = orderNumber, isTalviRioHasBeenCreated = true)
            }

            // UNKNOWN yields EmptyCommand with no tab switch, while NONE below still switches to
            // the MAIN tab.
            DeepLinkAction.UNKNOWN -> EmptyCommand

            DeepLinkAction.NONE -> tabCommand(ShowTabOnMainCommand.Tab.MAIN, EmptyCommand)

            DeepLinkAction.LOCAL_NOTIFICATIONS -> tabCommand(
                tab = ShowTabOnMainCommand.Tab.PROFILE,
                command = LocalNotificationsCommand,
                openDefaultTab = true
            )

            DeepLinkAction.PUSCH_CHECK -> PushCheckCommand

            DeepLinkAction.SHOW_PROMO_CODES -> ReferralCommand(
                tabCommand(
                    tab = ShowTabOnMainCommand.Tab.PROFILE,
                    command = PromoCodesCommand,
                    openDefaultTab = true
                )
            )

            DeepLinkAction.AUTH -> ShowReferralCommand(null, this)

            DeepLinkAction.PURCHASE_PLAN -> tabCommand(
                tab = ShowTabOnMainCommand.Tab.PROFILE,
                command = PurchasePlanCommand
            )

            DeepLinkAction.WEB_APP -> {
                val url = param("url") ?: return EmptyCommand
                val link = DeepLinkParser.parseUrl(url = url, isWeb = true)
                    .getOrNull()
                val command = link?.let(DeepLinkMapper::resolve)
                // Same steps as the WEBVIEW and PAGE branch, except that the fallback URL screen
                // goes on the MAIN tab.
                command ?: tabCommand(
                    tab = ShowTabOnMainCommand.Tab.MAIN,
                    command = ShowUrlCommand(url)
                )
            }

            DeepLinkAction.GREEN_DAY_AUTH -> sberSsoAuth(this)

            /**
             * Заказ
             */
            DeepLinkAction.REGULAR_ORDER -> {
                // A numeric order_number opens that order. A missing or non-numeric one opens the
                // order history with no id.
                ReferralCommand(
                    tabCommand(
                        tab = ShowTabOnMainCommand.Tab.PROFILE,
                        command = param("order_number")?.toIntOrNull()
                            ?.let(::OrderCommand) ?: ShowHistoryCommand()
                    )
                )
            }

            /**
             * Подписка на статус сборки заказа
             */
            DeepLinkAction.REGULAR_ORDER_SUBSCRIPTION -> {
                // Unlike REGULAR_ORDER, this branch passes order_number on as the raw string
                // without checking that it is numeric.
                ReferralCommand(
                    tabCommand(
                        tab = ShowTabOnMainCommand.Tab.PROFILE,
                        command = OrderSubscriptionCommand(regularOrderId = param("order_number"))
                    )
                )
            }

            DeepLinkAction.BDUI -> BduiCommand(
                param("bdui_id")?.toIntOrNull() ?: 0,
                param("bdui_url").orEmpty()
            )
        }
    }

    /**
     * Puts command as the follow-up of a ShowTabOnMainCommand. A null tab names no tab, and
     * openDefaultTab defaults to false.
     */
    fun tabCommand(
        tab: ShowTabOnMainCommand.Tab?,
        command: Command,
        openDefaultTab: Boolean = false,
    ): Command = ShowTabOnMainCommand(tab, openDefaultTab, command)
}
