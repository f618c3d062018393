/*
 * Resolves the StringRes.Gm text from the given Context on each call and hands it to the in-app
 * notification controller, either directly or through invoke.
 */
package ru.sylalio.lanmenix.main

import android.content.Context
import app.resources2.StringRes
import inappnotification2.InAppNotificationController

internal class ShowMessageSnackbarFallbackAction(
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
