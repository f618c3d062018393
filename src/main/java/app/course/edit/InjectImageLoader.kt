/*
 * Resolves an ImageLoader2 from the Koin scope bound to the given component on each invocation,
 * forwarding the optional qualifier and parameters unchanged. Nothing is cached here, so every
 * call asks Koin again.
 */
package app.course.edit

import android.content.ComponentCallbacks
import app.image.ImageLoader2
import kotlin.jvm.internal.Reflection
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class InjectImageLoader(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any?> {
    override fun invoke() = callbacks.getKoinScope().get<ImageLoader2>(Reflection.getOrCreateKotlinClass(ImageLoader2::class.java), qualifier, parameters)
}
