package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import imageloading.ImageLoader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves ImageLoader through the callbacks' Koin scope on each call with the given qualifier and parameters.
 */
@OptIn(KoinInternalApi::class)
internal class CheckoutDeliveryKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ImageLoader by {
    callbacks.getKoinScope().get(
        ImageLoader::class,
        qualifier,
        parameters
    )
}
