/*
 * Shows the splash screen while startup work runs, then sends the user on once the view model
 * reports that loading is done. onCreate starts a monitoring trace, keeps the system splash
 * visible and subscribes to view model effects. It then cancels the notification that opened the
 * app and starts analytics, the update check and the startup check. A Loaded effect forwards deep
 * links, navigates and finishes the activity, which also removes the splash.
 */
package ru.sylalio.lanmenix.splashscreen

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import deeplink.EffectDispatcher
import effects.Effect
import kotlinx.coroutines.launch
import monitoring.MonitorScopeHolder
import monitoring.screenScope
import navigation.Router
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import presentation.SplashViewModel
import progress.ProgressController
import screens.Screen
import startup.StartupChecker
import theming.Res
import values.StringRes

class SplashActivity : AppCompatActivity() {

  private val router by inject<Router>()
  private val viewModel by viewModel<SplashViewModel>()
  private val deepLinkHandler by inject<DeepLinkHandler>()
  private val progressController by inject<ProgressController>()
  private val effectDispatcher by inject<EffectDispatcher>()
  private val startupChecker by inject<StartupChecker>()
  private val monitor by screenScope(Screen.Splash)

  override fun onCreate(savedInstanceState: Bundle?) {
    val screen = Screen.Splash
    monitor.begin(screen.openTrace)
    // installSplashScreen is called before super.onCreate, as the splash library requires.
    val splashScreen = installSplashScreen()
    super.onCreate(savedInstanceState)
    // The system splash stays on screen until this activity finishes
    splashScreen.setKeepOnScreenCondition { true }
    lifecycleScope.launch {
      // Idle effects are skipped, and collection stops when the lifecycle scope is cancelled on
      // destroy.
      viewModel.effects.collect { effect -> if (effect != Effect.Idle) collectEffect(effect) }
    }
    intent?.extras?.apply {
      // getInt returns 0 when the key is absent, so cancel then targets notification id 0.
      val notifyId = getInt("notification_id")
      (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(notifyId)
    }
    viewModel.prepareAnalytics()
    progressController.hideLoader(false)
    viewModel.checkForAppUpdate(this, intent)
    viewModel.showToastForReboot { startupChecker.check(this@SplashActivity) }
    Res.prepareResources(this, StringRes.splashResource)
    monitor.end(screen.createTrace)
  }

  override fun onDestroy() {
    super.onDestroy()
    val screen = Screen.Splash
    monitor.end(screen.destroyTrace)
    // Removes this screen's monitor scope from the holder after its destroy trace has ended.
    MonitorScopeHolder.clear(screen.id)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    viewModel.handleIntent(intent)
  }

  private fun collectEffect(effect: Effect) {
    if (effect is Effect.Loaded) {
      effect.deepLinks.forEach { deepLink -> effectDispatcher.sendDeepLink(deepLink) }
      // If deep links were already dispatched, it goes straight to main; otherwise the handler
      // interprets the launching intent.
      if (effect.hasDeepLinks) router.replaceToMainActivity(this) else deepLinkHandler.handleDeepLink(this, intent)
      finish()
    }
  }

}
