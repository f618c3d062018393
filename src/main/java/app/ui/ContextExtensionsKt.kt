/*
 * Context extensions and top-level helpers for activity transition animations, colors and strings,
 * accessibility and font-scale checks, short and long haptic feedback, and a main-process test.
 * Helpers that take no context get the application context from getAppContext. That call resolves
 * it from Koin, so Koin must have a Context registered before they run.
 */
package app.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.accessibility.AccessibilityManager
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import org.koin.java.KoinJavaComponent

fun Context.createCustomAnimation(
    enterResId: Int,
    exitResId: Int,
): ActivityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(this, enterResId, exitResId)

/**
 * A null context falls back to the application context from getAppContext.
 */
fun getColor(context: Context?, colorId: Int) =
    ContextCompat.getColor(context ?: getAppContext(), colorId)

fun Context.getFontScale(): Float {
    return resources.configuration.fontScale
}

fun getAppContext(): Context {
    return KoinJavaComponent.get(Context::class.java)
}

fun getAppString(stringResourceId: Int): String {
    return getAppContext().getString(stringResourceId)
}

fun Context.isAccessibilityActive(): Boolean {
    val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    val isAccessibilityEnabled = accessibilityManager?.isEnabled ?: false
    val isTouchExplorationEnabled =
        accessibilityManager?.isTouchExplorationEnabled ?: false

    // Any one of the three signals is enough: a font scale of 1.3 alone returns true even with the
    // accessibility service off.
    return isAccessibilityEnabled || isTouchExplorationEnabled || hasLargeFontScale()
}

private fun Context.hasLargeFontScale(): Boolean {
    // The comparison is strict: a scale of exactly 1.2 is not large, while 1.21 is.
    return resources.configuration.fontScale > 1.2f
}

fun Context.isLargeFont(): Boolean {
    return hasLargeFontScale()
}

fun Context.startActivityWithAnimation(
    intent: Intent,
    enterAnimResId: Int = android.R.anim.fade_in,
    exitAnimResId: Int = android.R.anim.fade_out
) {
    val options = createCustomAnimation(enterAnimResId, exitAnimResId).toBundle()
    startActivity(intent, options)
}

fun Context.vibrateShort() {
    // API 29 and up use the predefined tick effect; older versions fall back to a fixed 50 ms
    // vibration.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val vibrator = getSystemService(Vibrator::class.java)
        vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
    } else {
        @Suppress("DEPRECATION")
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        @Suppress("DEPRECATION")
        vibrator.vibrate(50L)
    }
}

fun Context.vibrateLong() {
    // Same split as vibrateShort, but with a heavy click effect or a 500 ms vibration.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val vibrator = getSystemService(Vibrator::class.java)
        vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK))
    } else {
        @Suppress("DEPRECATION")
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        @Suppress("DEPRECATION")
        vibrator.vibrate(500L)
    }
}

fun Context.isTalkBackEnabled(): Boolean {
    val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
    val accessibilityEnabled = am?.isEnabled ?: false
    val touchExplorationEnabled = am?.isTouchExplorationEnabled ?: false
    // Unlike isAccessibilityActive, both flags must be on, and font scale is ignored.
    return accessibilityEnabled && touchExplorationEnabled
}

fun Context.isMainProcess(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val pid = android.os.Process.myPid()
    // Finds this process by pid. A null list or no match gives false, and the main process is the
    // one named after the package.
    return manager.runningAppProcesses
        ?.firstOrNull { it.pid == pid }
        ?.let { it.processName == applicationInfo.packageName }
        ?: false
}
