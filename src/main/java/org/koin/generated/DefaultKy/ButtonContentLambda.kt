package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.l3_2
import d2.o_2

/**
 * Recomposition entry for ShowPDF that replays the captured arguments.
 */
class ButtonContentLambda(
    val modifier: o_2,
    val onClick: () -> Unit,
    val text: String,
    val style: l0.j_2.m_2,
    val changedBits: Int,
    val defaultBits: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // changedBits or 1 marks the call as forced to recompose.
        ShowPDF(modifier, onClick, text, style, p1, l3_2.a(changedBits or 1), defaultBits)
    }
}
