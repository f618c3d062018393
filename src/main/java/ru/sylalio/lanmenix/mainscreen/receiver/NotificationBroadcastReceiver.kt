/*
 * Logs silent push broadcasts: when the intent action equals MESSAGE_ACTION_YAMP, it fetches
 * Analytics from the Koin root scope on each call and sends a forced push_metrica_silent_broadcast
 * event.
 */
package ru.sylalio.lanmenix.mainscreen.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import params.AnalyticsParam

import analytics.Analytics

import di.KoinRegistry

class NotificationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (MESSAGE_ACTION_YAMP == action) {
            val analytics: Analytics = KoinRegistry.context().koin().rootScope().get(Analytics::class, null, null)
            // A missing payload extra is logged as an empty string, and any other action does
            // nothing.
            val data = intent.getStringExtra(".extra.payload")
            analytics.log("push", AnalyticsParam("push_metrica_silent_broadcast", data.orEmpty()), forceSend = true)
        }
    }
}

private const val MESSAGE_ACTION_YAMP = "ru.sylalio.lanmenix.action.ymp.SILENT_PUSH_RECEIVE"
