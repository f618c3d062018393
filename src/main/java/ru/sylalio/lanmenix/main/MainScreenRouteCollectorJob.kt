/*
 * Connects a service-option flow to a new MainScreenRouteCollector, passing along the analytics,
 * routing, config, screen-building, web and bonus dependencies this class holds.
 */
package ru.sylalio.lanmenix.main

import analytics4.AnalyticsManager
import app.config.RemoteConfig
import app.mainservices.MainServicesViewModel.ServiceOption
import app.navigation.tab.TabRouter
import app.router.CommandRouter
import app.screen2.ScreenProvider
import kotlinx.coroutines.flow.Flow
import events.EventWrapper
import main.screen.MainScreen as ScreenHost
import navigation.SolreDorDataSource
import navigation.WebLauncher

class MainScreenRouteCollectorJob(
    private val flow: Flow<EventWrapper<ServiceOption>?>,
    private val analytics: AnalyticsManager,
    private val commandRouter: CommandRouter,
    private val tabRouter: TabRouter,
    private val remoteConfig: RemoteConfig,
    private val screenProvider: ScreenProvider,
    private val webLauncher: WebLauncher,
    private val bonus: SolreDorDataSource,
    private val screenHost: ScreenHost
) {

    suspend fun collect() {
        // Each call builds a new collector. collect suspends until the flow completes or the
        // calling coroutine is cancelled, so every option the flow emits is tracked and routed in
        // order.
        flow.collect( MainScreenRouteCollector(
            analytics = analytics,
            commandRouter = commandRouter,
            tabRouter = tabRouter,
            remoteConfig = remoteConfig,
            screenProvider = screenProvider,
            webLauncher = webLauncher,
            bonus = bonus,
            screenHost = screenHost
        ))
    }
}
