/*
 * Handles taps on main-screen service options that arrive through a flow. Each non-null option is
 * first reported to analytics and then dispatched by its type. Most options open a deep link
 * through commandRouter. Two run router commands. The bonus option hands off to
 * MainScreen.handleLandingEvent. The BduiScreen option builds a screen from a URL and pushes it to
 * tabRouter. The pharmacist chat and bonus branches depend on remote config flags. When their flag
 * is off, the tap is still tracked but nothing opens.
 */
package ru.sylalio.lanmenix.main

import app.command.ChatCommand
import app.command.ShowPromoListCommand
import analytics4.AnalyticsManager
import app.config.FeatureFlagChecker
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.mainservices.MainServicesViewModel.ServiceOption
import app.navigation.tab.TabRouter
import app.router.CommandRouter
import app.router.DeepLinks
import app.screen2.ScreenProvider
import app.obmedor.stripLeadingNumber
import kotlinx.coroutines.flow.FlowCollector
import events.EventWrapper
import tracking.TrackedEvent
import main.screen.MainScreen as ScreenHost
import navigation.BlockType
import navigation.SolreDorDataSource
import navigation.WebLauncher
import app.bonus.BonusType as BonusSource

class MainScreenRouteCollector(
    private val analytics: AnalyticsManager,
    private val commandRouter: CommandRouter,
    private val tabRouter: TabRouter,
    private val remoteConfig: RemoteConfig,
    private val screenProvider: ScreenProvider,
    private val webLauncher: WebLauncher,
    private val bonus: SolreDorDataSource,
    private val screenHost: ScreenHost
) : FlowCollector<EventWrapper<ServiceOption>?> {

    override suspend fun emit(value: EventWrapper<ServiceOption>?) {
        handleState(value)
    }

    private fun handleState(event: EventWrapper<ServiceOption>?) {
        // If the event or its content is null, the method returns before any tracking or
        // navigation.
        val serviceOption = event?.content ?: return

        // Tracking runs before dispatch for every non-null option, including options whose flag
        // later blocks navigation. placement is the option name after stripLeadingNumber.
        analytics.trackEvent(
            TrackedEvent(
                placement = serviceOption.name.stripLeadingNumber(),
                hasAuth = serviceOption.isAuthorized,
                pos = serviceOption.position,
            )
        )

        when (serviceOption) {
            is ServiceOption.OrderHistory -> {
                // Opens the deep link built from this option's id. OrdersHistory below calls
                // openHistory with no id.
                commandRouter.openDeepLink(DeepLinks.openOrder(serviceOption.id))
            }
            is ServiceOption.EvaluateOrder -> {
                // The evaluation deep link carries orderId, userId and BlockType.MAIN.title as its
                // source.
                commandRouter.openDeepLink(
                    DeepLinks.openOrderEvaluation(
                        id = serviceOption.orderId,
                        userId = serviceOption.userId,
                        source = BlockType.MAIN.title,
                    )
                )
            }
            is ServiceOption.Pickup -> {
                commandRouter.openDeepLink(DeepLinks.openPickup())
            }
            is ServiceOption.OrdersHistory -> {
                commandRouter.openDeepLink(DeepLinks.openHistory())
            }
            is ServiceOption.PromoCodes -> {
                commandRouter.openDeepLink(DeepLinks.openPromoCodes())
            }
            is ServiceOption.Tellera -> {
                commandRouter.openDeepLink(DeepLinks.openPharmacy())
            }
            is ServiceOption.PharmacistChat -> {
                // The flag is read from remoteConfig on each tap and is not cached in this
                // collector.
                val isEnabled =
                    remoteConfig.isEnabled(key = RemoteConfigKey.RC_PHARMA_CHAT_ENABLED)

                if (isEnabled) {
                    commandRouter.execute(ChatCommand(openOperator = false))
                }
            }
            is ServiceOption.Promo -> {
                commandRouter.execute(ShowPromoListCommand(openFromCatalogue = false))
            }
            is ServiceOption.SberBonus -> {
                // This flag is checked through FeatureFlagChecker with remoteConfig, not through
                // remoteConfig.isEnabled directly.
                if (FeatureFlagChecker.isEnabled(RemoteConfigKey.FRC_MAIN_SBER_SPASIBO_BONUS_ENABLED, remoteConfig)) {
                    // commandRouter is passed as the analytics argument, and BonusSource.SB is
                    // passed as the loyalty provider type.
                    MainScreen.handleLandingEvent(
                        remoteConfig = remoteConfig,
                        webLauncher = webLauncher,
                        tabRouter = tabRouter,
                        bonus = bonus,
                        mainScreen = screenHost,
                        analytics = commandRouter,
                        loyaltyProviderType = BonusSource.SB
                    )
                }
            }
            is ServiceOption.Tabletnica -> {
                commandRouter.openDeepLink(DeepLinks.openTallavo())
            }

            is ServiceOption.BduiScreen -> {
                // getScreen receives -1 and the option's url. The resulting screen goes onto
                // tabRouter, not through commandRouter.
                val screen = screenProvider.getScreen(-1, serviceOption.url)
                tabRouter.push(screen)
            }
        }
    }
}
