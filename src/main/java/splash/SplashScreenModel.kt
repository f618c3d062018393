package splash

import app.splash.AppStartupController
import cafe.adriel.voyager.core.model.ScreenModel
import startup.AppOpenManager

/** The splash's start-up steps and the checks that decide where the app opens. */
class SplashScreenModel(
    private val controller: AppStartupController,
    private val appOpenManager: AppOpenManager,
) : ScreenModel {
    private var carousel = false

    fun onStart() = controller.start()

    /** [showRequest] shows the push request dialog when it should be shown and says whether it did. */
    fun checkPushRequest(showRequest: () -> Boolean) {
        showRequest()
    }

    suspend fun prepare() = controller.logoutIfForced()

    suspend fun refresh() = controller.checkSberBonusState()

    /** The first launch opens with the carousel. */
    fun loadStartData() {
        carousel = appOpenManager.isFirstLaunch()
        appOpenManager.markLaunched()
    }

    fun isCarousel(): Boolean = carousel

    fun hasStartScreen(): Boolean = appOpenManager.hasStartScreen()

    fun isCitySelected(): Boolean = controller.hasSelectedRegion()
}
