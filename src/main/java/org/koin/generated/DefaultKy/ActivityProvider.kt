/*
 * Zero-argument function that, on each call, returns the viewModelFactory of the
 * SIDWebAuthActivity it was built with.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.screens.view.webview.SIDWebAuthActivity
import kotlin.jvm.internal.Lambda

class ActivityProvider(
    private val activity: SIDWebAuthActivity
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return activity.viewModelFactory
    }
}
