package ru.sylalio.lanmenix.maincontainer.initializer

import app.informer.InformerViewModel
import articles.ArticleScreenFactory
import app.promo4.PromoBaseHost
import app.webapp.WebAppLinks
import chatsettings.ChatSettings
import deeplinkbus.DeepLinkDispatcher
import informer.InformerScreenModel
import navigation.BooleanCallback
import navigators.BonusAccountNavigator
import navigators.BonusAccountNavigatorImpl
import navigators.InAppBrowserNavigator
import navigators.PersonalOffersNavigator
import navigators.PersonalOffersNavigatorImpl
import navigators.PharmacySelectionNavigator
import navigators.RegionNavigator
import org.koin.dsl.lazyModule
import profiledata.ProfileRepository
import profiledata.ProfileRepositoryImpl
import routing.compose.requireActivityRouter
import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab
import ru.sylalio.lanmenix.core.model.enums.ChatDepartment
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.maincontainer.container.MainContainerScreen
import ru.sylalio.lanmenix.maincontainer.container.MainContainerScreenModel
import ru.sylalio.lanmenix.maincontainer.navigation.RegionNavigatorImpl
import support.SupportLauncher
import updater.AppUpdateChecker
import updater.UpdateAppScreenModel
import usermode.UserModeProvider
import usermodemodel.UserMode
import webviewlauncher.WebLauncherImpl

/** What MainContainerScreen takes from Koin itself, and the action that opens it after the splash. */
class MainContainerStartupModule : StartupModule {
    override val module = lazyModule {
        factory { MainContainerScreenModel(get(), get()) }
        factory { UpdateAppScreenModel(get<PromoBaseHost>()) }
        factory<InformerScreenModel> { InformerViewModel(get(), get()) }
        single { AppUpdateChecker(get()) }
        single { DeepLinkDispatcher(get()) }
        // The deep links' RegionCommand and InAppBrowserCommand (HandleDeepLinks).
        factory<RegionNavigator> { RegionNavigatorImpl(get()) }
        factory<InAppBrowserNavigator> { WebLauncherImpl() }
        // The SupportCommand (the web app's help page) and PersonalOffersCommand (HandleDeepLinks).
        factory<SupportLauncher> { WebAppLinks(get(), get()) }
        factory<PersonalOffersNavigator> { PersonalOffersNavigatorImpl(get()) }
        // The SolreDorCommand's bonus account (MainContainerScreen).
        factory<BonusAccountNavigator> { BonusAccountNavigatorImpl() }
        // The ArticleCommand and DeliveryTypeCommand (HandleDeepLinks): their screens are written nowhere in the tree
        // (nothing makes either command), so each stops here with a TODO naming what is missing.
        factory<ArticleScreenFactory> {
            object : ArticleScreenFactory {
                override fun create(articleId: String, title: String?) = TODO("the article screen is written nowhere in the tree")
            }
        }
        factory<PharmacySelectionNavigator> {
            object : PharmacySelectionNavigator {
                override fun open(itemId: Int, tab: DeliveryTypeTab) = TODO("the item's pharmacy selection screen is written nowhere in the tree")
            }
        }
        // The PushSubscriptionCommand's settings (HandleDeepLinks).
        factory<ProfileRepository> { ProfileRepositoryImpl(get(), get()) }
        // The ChatCommand's department (HandleDeepLinks): the pharmacist mode is the chat department
        // the user last chose, as the legacy container reads it.
        factory<UserModeProvider> {
            val chatSettings = get<ChatSettings>()
            object : UserModeProvider {
                override fun getUserMode() =
                    if (chatSettings.department == ChatDepartment.Pharmacist) UserMode.Pharmacist else UserMode.Customer
            }
        }

        // StartupRouteHandler's showMainScreenAction: true replaces the splash's stack with the
        // container, false puts the container on top of it.
        single<BooleanCallback> {
            BooleanCallback { replace ->
                val router = requireActivityRouter()
                if (replace) router.state.replaceAll(MainContainerScreen()) else router.state.push(MainContainerScreen())
            }
        }
    }
}
