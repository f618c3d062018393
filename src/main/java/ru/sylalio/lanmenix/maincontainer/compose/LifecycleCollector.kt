/*
 * Collects download events only while the owner is at least at the given lifecycle state, and
 * turns each event's content into UI changes through MainContainerScreen helpers. The downloading
 * flag is kept in permissionState and the progress fraction in scrollOffset. Status 1 marks a
 * download as running and updates progress, status 2 clears the flag and shows an indefinite
 * snackbar, and statuses 5 and 6 only clear the flag. Any other status changes nothing.
 */
package ru.sylalio.lanmenix.maincontainer.compose

import android.content.Context
import androidx.compose.runtime.e2_2
import androidx.compose.runtime.h2_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import b11.Event
import ch0.Notifier
import d01.DownloadState
import dq.g_2
import i1.h9_2
import i1.w8_2
import wi0.Strings

/**
 * Следит за состоянием загрузки, пока экран в нужном состоянии жизненного цикла:
 * показывает прогресс, уведомление о старте и snackbar по завершении.
 */
internal class LifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: g_2<Event<DownloadState>>,
    private val context: Context,
    private val snackbarHost: h9_2,
    private val notifier: Notifier,
    private val permissionState: h2_2<Boolean?>,
    private val scrollOffset: e2_2
) {
    suspend fun run() {
        // repeatOnLifecycle cancels collection when the owner drops below state and restarts it
        // when the owner returns, so run suspends until the lifecycle is destroyed.
        owner.repeatOnLifecycle(state) {
            flow.collect { event ->
                handleState(event)
            }
        }
    }

    private suspend fun handleState(event: Event<DownloadState>?) {
        val contentIfNotHandled = event?.getContentIfNotHandled() ?: return
        when {
            contentIfNotHandled.status == 1 -> {
                // The flag is checked before it is set, so the start notice appears only on the
                // switch from idle to downloading, not on every progress event.
                if (!MainContainerScreen.isDownloading(permissionState)) {
                    notifier.show(Strings.download_started)
                }

                MainContainerScreen.setDownloading(permissionState, true)
                // прогресс приходит в процентах
                MainContainerScreen.setDownloadProgress(scrollOffset, contentIfNotHandled.progress / 100.0f)
            }

            contentIfNotHandled.status == 2 -> {
                MainContainerScreen.setDownloading(permissionState, false)
                val message: String = context.getString(Strings.download_finished)
                val str: String = context.getString(Strings.download_finished_action)
                snackbarHost.d(message, str, w8_2.Indefinite)
            }

            contentIfNotHandled.status == 5 || contentIfNotHandled.status == 6 -> {
                MainContainerScreen.setDownloading(permissionState, false)
            }
        }
    }
}
