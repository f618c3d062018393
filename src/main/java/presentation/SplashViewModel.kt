package presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import effects.Effect
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.di.StartupManager
import splash.SplashScreenModel

/**
 * The legacy splash's model, on the splash's start-up steps (SplashScreenModel): once the app's
 * start-up has loaded and the steps have run, [effects] turns Loaded with the launch intent's link.
 */
class SplashViewModel(
    private val context: Context,
    private val screenModel: SplashScreenModel,
) : ViewModel() {
    private val mutableEffects = MutableStateFlow<Effect>(Effect.Idle)
    val effects: StateFlow<Effect> = mutableEffects.asStateFlow()

    fun prepareAnalytics() = screenModel.onStart()

    /** The update check runs with the start-up steps; the launch intent is then handled. */
    fun checkForAppUpdate(activity: Activity, intent: Intent?) = handleIntent(intent)

    fun handleIntent(intent: Intent?) {
        viewModelScope.launch {
            StartupManager.awaitFinished()
            screenModel.prepare()
            screenModel.refresh()
            screenModel.loadStartData()
            mutableEffects.value = Effect.Loaded(listOfNotNull(intent?.data))
        }
    }

    /** Runs [onReboot] on the first start after the device booted (the boot time is kept between starts). */
    fun showToastForReboot(onReboot: () -> Unit) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val bootedAt = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        // Boot times read at different starts differ by the clock's drift: a minute apart is the same boot.
        if (Math.abs(bootedAt - prefs.getLong(KEY_BOOTED_AT, 0L)) > BOOT_TOLERANCE_MS) {
            prefs.edit().putLong(KEY_BOOTED_AT, bootedAt).apply()
            onReboot()
        }
    }

    private companion object {
        const val PREFS = "splash"
        const val KEY_BOOTED_AT = "booted_at"
        const val BOOT_TOLERANCE_MS = 60_000L
    }
}
