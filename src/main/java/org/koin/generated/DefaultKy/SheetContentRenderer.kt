package org.koin.generated.DefaultKy

import androidx.compose.runtime.l3_2

// Restart lambda that calls AsyncImageWithCache again with the captured arguments.
class SheetContentRenderer(
    val title: String?,
    val subtitle: String?,
    val modifier: d2.o_2?,
    val primaryIcon: o2.c_2?,
    val secondaryIcon: o2.c_2?,
    val closeIcon: o2.c_2?,
    val onPrimary: ((Any?) -> Unit)?,
    val onSecondary: ((Any?) -> Unit)?,
    val onClose: ((Any?) -> Unit)?,
    val alignment: d2.e_2?,
    val shape: a3.i_2?,
    val elevation: Float,
    val colors: k2.t1_2?,
    val flagsA: Int,
    val flagsB: Int,
    val flagsC: Int,
    val flagsD: Int
) : (androidx.compose.runtime.q_2, Int) -> Unit {
    /**
     * Bit 1 is forced into the first change mask so the restarted call recomposes its content.
     * l3_2.a adapts the masks for the restart.
     */
    override fun invoke(composer: androidx.compose.runtime.q_2, changed: Int) {
        AsyncImageLoader.AsyncImageWithCache(
            title,
            subtitle,
            modifier,
            primaryIcon,
            secondaryIcon,
            closeIcon,
            onPrimary,
            onSecondary,
            onClose,
            alignment,
            shape,
            elevation,
            colors,
            flagsA,
            composer,
            l3_2.a(flagsB or 1),
            l3_2.a(flagsC),
            flagsD
        )
    }
}
