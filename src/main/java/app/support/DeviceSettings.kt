/*
 * Answers permission and system-setting questions about notifications, battery optimization and
 * exact alarms, each from a Context alone, checking the API level first where the call depends on
 * it. Channel lookup and channel creation share one path: isNotificationChannelEnabled falls back
 * to createNotificationChannel when the channel is missing, so checking a channel also registers
 * it.
 */
package app.support

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager

import androidx.core.content.ContextCompat


/**
 * Проверки настроек устройства и разрешений.
 *
 * Принимает только [Context] и значения.
 */
object DeviceSettings {

    /** Разрешено ли приложению показывать уведомления (POST_NOTIFICATIONS; ниже API 33 — false). */
    fun hasNotificationPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED

    /** true, если importance канала != NONE; отсутствующий канал создаётся. */
    fun isNotificationChannelEnabled(
        context: Context,
        channelId: String,
        channelNameResId: Int,
        defaultImportance: Int? = null
    ): Boolean {
        // A blank id returns false before any channel is looked up or created.
        if (channelId.isBlank()) return false
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = manager.getNotificationChannel(channelId)
            ?: createNotificationChannel(context, channelId, channelNameResId, defaultImportance)
        // A channel the user has switched off reports IMPORTANCE_NONE, while a newly created one
        // keeps the given or default importance.
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /**
     * Игнорируется ли приложение из настроек оптимизации батареи.
     * Ниже API 31 всегда true.
     */
    fun isBatteryOptimizationIgnored(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val packageName = context.applicationContext.packageName
        return powerManager.isIgnoringBatteryOptimizations(packageName)
    }

    /** Создаёт канал уведомлений и возвращает его. */
    fun createNotificationChannel(
        context: Context,
        channelId: String,
        channelNameResId: Int,
        defaultImportance: Int?
    ): NotificationChannel {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With no importance given, the channel is created at IMPORTANCE_HIGH.
        val channel = NotificationChannel(
            channelId,
            context.getString(channelNameResId),
            defaultImportance ?: NotificationManager.IMPORTANCE_HIGH
        )
        // This registers the channel with the system, and the method returns the local instance
        // rather than one read back from the manager.
        manager.createNotificationChannel(channel)
        return channel
    }

    /** Может ли приложение запускать точные алармы ([AlarmManager.setExactAndAllowWhileIdle]). */
    fun canScheduleExactAlarms(context: Context): Boolean {
        // Below API 31 exact alarms need no special access, so the method returns true without
        // asking AlarmManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)!!
            return alarmManager.canScheduleExactAlarms()
        }
        return true
    }
}
