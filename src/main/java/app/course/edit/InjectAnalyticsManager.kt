package app.course.edit

import analytics4.AnalyticsManager
import android.content.ComponentCallbacks
import kotlin.jvm.internal.Reflection

internal class InjectAnalyticsManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: yt.a_2?,
    private val parameters: (() -> Any?)?,
) : Function0<Any?> {
    /**
     * Looks up AnalyticsManager on every invocation, so laziness and caching depend on the caller.
     */
    override fun invoke() = gt.a_2.a(callbacks).e<AnalyticsManager>(Reflection.getOrCreateKotlinClass(AnalyticsManager::class.java), qualifier, parameters)
}
