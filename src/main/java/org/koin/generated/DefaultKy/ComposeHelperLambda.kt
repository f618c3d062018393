package org.koin.generated.DefaultKy

import androidx.compose.runtime.l3_2
import androidx.compose.runtime.q_2
import d2.o_2
import l0.g3_2
import l0.j_2

// Re-invokes WidgetList with the captured arguments and the given composer.
class ComposeHelperLambda(
    val modifier: o_2,
    val padding: g3_2,
    val arrangement: j_2.m_2,
    val content: Function1<Any?, Unit>,
    val changed: Int,
    val defaults: Int
) : (q_2, Int) -> Unit {

    /**
     * The incoming flags are ignored. The captured changed value is ORed with 1 before it goes to
     * l3_2.a, and defaults is passed on unchanged.
     */
    override fun invoke(composer: q_2, flags: Int) {
        WidgetList(modifier, padding, arrangement, content, composer, l3_2.a(changed or 1), defaults)
    }
}
