package app.course.edit

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Reflection
import logging.Logger

internal class InjectLogger(
    private val callbacks: ComponentCallbacks,
    private val qualifier: yt.a_2?,
    private val parameters: (() -> Any?)?,
) : Function0<Any?> {
    /**
     * Resolves the Logger from the scope tied to these callbacks each time it is invoked, with no
     * caching here.
     */
    override fun invoke() = gt.a_2.a(callbacks).e<Logger>(Reflection.getOrCreateKotlinClass(Logger::class.java), qualifier, parameters)
}
