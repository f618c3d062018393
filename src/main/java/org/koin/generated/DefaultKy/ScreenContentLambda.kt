package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import d2.o_2
import l0.j_2.m_2

/**
 * Holds every PDFViewer argument so the call can be replayed on recomposition.
 */
class ScreenContentLambda(
    private val title: String,
    private val modifier: o_2,
    private val navigator: m_2,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    // Re-runs PDFViewer with the captured arguments; the passed flags are not used
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Low bit forced on in the changed flags so the recomposed call is treated as a forced
        // update; changedFlags from the caller is ignored.
        PDFViewer(title, modifier, navigator, onConfirm, onDismiss, composer, updateChangedFlags(changed or 1), defaultFlags)
    }
}
