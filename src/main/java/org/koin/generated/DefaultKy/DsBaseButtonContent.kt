/*
 * Draws the stored text in the stored colour at DsTokens.buttonFontSize through f9_2.k; the row
 * scope argument is cast but not otherwise used.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.b0_2
import androidx.compose.runtime.q_2
import kotlin.jvm.internal.Lambda
import l0.s3_2
import l1.f9_2

/** Text content of the design-system base button. */
class DsBaseButtonContent(
    @JvmField val text: String,
    @JvmField val textColor: Long,
    @JvmField val flags: Int,
) : Lambda<Any?>(3), en.n_2<Any?, Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val rowScope = o as s3_2
        val composer = o1 as q_2
        val changed = (o2 as Number).toInt()
        // Drawing is skipped only when changed masked with 0x51 equals 16 and composer.i() is
        // true; changed = 17 gives 17 and always draws.
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.L()
        } else {
            if (b0_2.j()) {
                b0_2.n(
                    2057752058, changed, -1,
                    "sid.sdk.ui.base_components.button.DsBaseButton.<anonymous> (DsBaseButton.kt:39)"
                )
            }
            val text = this.text
            val textColor = this.textColor
            val fontSize = DsTokens.buttonFontSize
            val flags = this.flags
            // The packed value is built from flags; for example flags = 0x2000 gives (2 and 0xe)
            // or 0xc00 or (16 and 0x380) = 0xc02.
            f9_2.k(
                text, null, textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, ((flags shr 12) and 0xe) or 0xc00 or ((flags shr 9) and 0x380), 0, 131058
            )
            if (b0_2.j()) {
                b0_2.m()
            }
        }
        return Unit
    }
}
