package app.course.edit

import android.content.ComponentCallbacks
import app.offer3.OfferNavigator
import kotlin.jvm.internal.Reflection

internal class InjectOfferNavigator(
    private val callbacks: ComponentCallbacks,
    private val qualifier: yt.a_2?,
    private val parameters: (() -> Any?)?,
) : Function0<Any?> {
    /**
     * Looks up OfferNavigator on every invocation, passing the qualifier and parameters through
     * unchanged.
     */
    override fun invoke() = gt.a_2.a(callbacks).e<OfferNavigator>(Reflection.getOrCreateKotlinClass(OfferNavigator::class.java), qualifier, parameters)
}
