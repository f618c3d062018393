/*
 * Casts its three untyped arguments to a modifier, a composer and a change-flags number. It
 * returns d0.f0_2.l applied to that modifier, an interaction source and a
 * ClickWithoutIndicatorAction made from the stored onClick, target and source. The source comes
 * from composer.C() and is replaced by j0.l_2.a() when it equals q_2.a.a().
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.b0_2
import androidx.compose.runtime.q_2
import kotlin.jvm.internal.Lambda

/** Builds a clickable modifier without an indication. */
class ClickableWithoutIndicatorModifier(
    @JvmField val onClick: Function2<*, *, *>?,
    @JvmField val target: ClickTarget?,
    @JvmField val source: ClickSource?,
) : Lambda<Any?>(3), en.n_2<Any?, Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val modifier = o as d2.o_2
        val composer = o1 as q_2
        val changed = (o2 as Number).toInt()
        composer.B(134775515)
        if (b0_2.j()) {
            b0_2.n(
                134775515, changed, -1,
                "sid.sdk.ui.utils.extensions.clickableWithoutIndicator.<anonymous> (ModifierExtensions.kt:70)"
            )
        }
        var interactionSource = composer.C()
        if (interactionSource == q_2.a.a()) {
            interactionSource = j0.l_2.a()
            composer.t(interactionSource)
        }
        // The cast to j0.m_2 throws ClassCastException if the source object is of any other type.
        val clickableModifier = d0.f0_2.l(
            modifier, interactionSource as j0.m_2, null, false, null, null,
            ClickWithoutIndicatorAction(onClick, target, source), 28, null
        )
        if (b0_2.j()) {
            b0_2.m()
        }
        composer.T()
        return clickableModifier
    }
}
