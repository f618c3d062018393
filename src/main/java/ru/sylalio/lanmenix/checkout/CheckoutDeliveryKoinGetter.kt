package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import imageloading.ImageLoader

/**
 * Resolves ImageLoader through bl.a_2 on each call with the given qualifier and parameters.
 */
internal class CheckoutDeliveryKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: rl.a_2?,
    private val parameters: (() -> Any?)?
) : () -> ImageLoader by {
    bl.a_2.a(callbacks).g(
        ImageLoader::class,
        qualifier,
        parameters
    )
}
