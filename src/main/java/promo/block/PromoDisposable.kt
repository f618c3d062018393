/*
 * Resets the promo screen model when the owning composition effect is disposed.
 */
package promo.block

import androidx.compose.runtime.DisposableEffectResult
import app.promo.PromoScreenModel

public class PromoDisposable(
    private val promoScreenModel: PromoScreenModel,
) : DisposableEffectResult {
    override fun dispose() {
        promoScreenModel.reset()
    }
}
