package app.course.edit

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Reflection
import navigation.WebLauncher

internal class InjectWebLauncher(
    private val callbacks: ComponentCallbacks,
    private val qualifier: yt.a_2?,
    private val parameters: (() -> Any?)?,
) : Function0<Any?> {
    /**
     * Resolves WebLauncher again on every call, through the scope attached to these callbacks.
     */
    override fun invoke() = gt.a_2.a(callbacks).e<WebLauncher>(Reflection.getOrCreateKotlinClass(WebLauncher::class.java), qualifier, parameters)
}
