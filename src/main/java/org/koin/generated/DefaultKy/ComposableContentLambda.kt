/*
 * Holds a modifier and two ints so ContentViews.ContentView can be run again later with a new
 * composer. invoke ignores its own int argument and passes changed on with its lowest bit set.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.l3_2

class ComposableContentLambda(
    @JvmField val modifier: d2.o_2,
    @JvmField val changed: Int,
    @JvmField val flags: Int
) : kotlin.jvm.internal.t_2(2), Function2<androidx.compose.runtime.q_2, Int, Unit> {

    override fun invoke(composer: androidx.compose.runtime.q_2, opaqueChangedFlags: Int) {
        ContentViews.ContentView(modifier, composer, l3_2.a(changed or 1), flags)
    }
}
