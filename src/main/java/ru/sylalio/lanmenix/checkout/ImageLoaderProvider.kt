/*
 * Resolves an image loader from the component's Koin scope on each invocation, forwarding the
 * optional qualifier and parameters.
 */
package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import app.image.ImageLoader2 as ImageLoader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ImageLoaderProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ImageLoader {
    /**
     * ImageLoader is an import alias, so the class passed to Koin here is ImageLoader2.
     */
    override fun invoke(): ImageLoader =
        callbacks.getKoinScope().get(
            clazz = ImageLoader::class,
            qualifier = qualifier,
            parameters = parameters,
        )
}
