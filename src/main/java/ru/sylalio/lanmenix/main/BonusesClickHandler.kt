package ru.sylalio.lanmenix.main

import app.config.RemoteConfig
import app.navigation.tab.TabRouter
import ru.sylalio.lanmenix.core.actions.ShowSolreDorScreenAction
import ru.sylalio.lanmenix.core.actions.ShowWebViewScreenAction
import ru.sylalio.lanmenix.main.bonuses.BonusesType
import ru.sylalio.lanmenix.utils.deeplink.DeepLinkFlow

/**
 * Callable object that holds the dependencies needed for a bonuses click, so it can be remembered
 * and passed as a stable lambda.
 */
internal class BonusesClickHandler(
    private val remoteConfig: RemoteConfig,
    private val webUrlLauncher: ShowWebViewScreenAction,
    private val tabRouter: TabRouter,
    private val solreDorDataSource: ShowSolreDorScreenAction,
    private val mainScreen: MainScreenModel,
    private val commandRouter: DeepLinkFlow,
) : (BonusesType) -> Unit {

    override fun invoke(type: BonusesType) {

        // All routing for the bonus type is decided in MainScreen.onBonusesClick; this only
        // supplies the captured dependencies.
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
