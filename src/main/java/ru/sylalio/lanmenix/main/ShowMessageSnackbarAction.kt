/*
 * Shows the StringRes.Gm text as an in-app notification. invoke delegates to showSnackbar, so the
 * object can serve as a () -> Unit callback.
 */
package ru.sylalio.lanmenix.main

import android.content.Context
import app.resources2.StringRes
import inappnotification2.InAppNotificationController

internal class ShowMessageSnackbarAction(
    private val controller: InAppNotificationController,
    private val context: Context
) : () -> Unit {
    fun showSnackbar() {
        controller.show(context.getString(StringRes.Gm))
    }

    override fun invoke() {
        showSnackbar()
    }
}
