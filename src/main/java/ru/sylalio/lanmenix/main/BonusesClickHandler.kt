/*
 * Wraps a bonuses click as a (BonusesType) -> Unit callback. It holds the six collaborators passed
 * to its constructor, and on each invoke it hands all of them, together with the clicked type, to
 * MainScreen.onBonusesClick.
 */
package ru.sylalio.lanmenix.main

import app.config.RemoteConfig
import app.navigation.tab.TabRouter
import navigation.SolreDorDataSource as ShowSolreDorScreenAction
import navigation.WebLauncher as ShowWebViewScreenAction
import app.bonus.BonusType as BonusesType
import app.router.CommandRouter as DeepLinkFlow
import main.screen.MainScreen as MainScreenModel

internal class BonusesClickHandler(
    private val remoteConfig: RemoteConfig,
    private val webUrlLauncher: ShowWebViewScreenAction,
    private val tabRouter: TabRouter,
    private val solreDorDataSource: ShowSolreDorScreenAction,
    private val mainScreen: MainScreenModel,
    private val commandRouter: DeepLinkFlow,
) : (BonusesType) -> Unit {

    /**
     * The handler keeps no state of its own, so each click is handled independently of earlier
     * ones.
     */
    override fun invoke(type: BonusesType) {

        MainScreen.onBonusesClick(
            remoteConfig,
            webUrlLauncher,
            tabRouter,
            solreDorDataSource,
            mainScreen,
            commandRouter,
            type
        )
    }
}
