/*
 * Ties service-option handling to a lifecycle. start wraps the flow and dependencies in one
 * MainScreenRouteCollectorJob and runs its collect only while owner is at least in state.
 */
package ru.sylalio.lanmenix.main

import analytics4.AnalyticsManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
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

class MainScreenRouteRepeatJob(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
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

    suspend fun start() {
        // The job is built once per start call. Every lifecycle re-entry collects through this
        // same job, which creates a new collector on each collect.
        val job = MainScreenRouteCollectorJob(
            flow = flow,
            analytics = analytics,
            commandRouter = commandRouter,
            tabRouter = tabRouter,
            remoteConfig = remoteConfig,
            screenProvider =  screenProvider,
            webLauncher = webLauncher,
            bonus = bonus,
            screenHost = screenHost
        )

        // Collection starts when owner reaches state, is cancelled when owner drops below it, and
        // restarts on re-entry. Options the flow emits while collection is stopped are not handled
        // by this collector. start suspends until the lifecycle is destroyed.
        owner.repeatOnLifecycle(state) {
            job.collect()
        }
    }
}
