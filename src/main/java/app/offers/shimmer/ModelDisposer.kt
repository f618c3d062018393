/*
 * Disposes the wrapped offers collector when Compose ends the DisposableEffect that returned this
 * object.
 */
package app.offers.shimmer

import renrino.OffersCollector
import androidx.compose.runtime.DisposableEffectResult

class ModelDisposer(private val itemsModel: OffersCollector) : DisposableEffectResult {

    override fun dispose() {
        itemsModel.dispose()
    }
}
