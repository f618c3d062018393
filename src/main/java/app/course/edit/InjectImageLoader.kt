package app.course.edit

import android.content.ComponentCallbacks
import image.ImageLoader2
import kotlin.jvm.internal.Reflection

internal class InjectImageLoader(
    private val callbacks: ComponentCallbacks,
    private val qualifier: yt.a_2?,
    private val parameters: (() -> Any?)?,
) : Function0<Any?> {
    /**
     * Each call performs a fresh lookup of ImageLoader2, using the given qualifier and parameters.
     */
    override fun invoke() = gt.a_2.a(callbacks).e<ImageLoader2>(Reflection.getOrCreateKotlinClass(ImageLoader2::class.java), qualifier, parameters)
}
