/*
 * Receives calls from JavaScript in a WebView page and forwards each to a Kotlin callback by
 * launching it in the given coroutine scope, so callbacks run on that scope's dispatcher.
 */
package webmap

import android.webkit.JavascriptInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MapBridge(
    private val coroutineScope: CoroutineScope,
    private val onMapReady: () -> Unit,
    private val onPickupPointSelected: (String) -> Unit,
    private val onBoundsChanged : (LatLng,LatLng) -> Unit,



) {
    @JavascriptInterface
    fun onMapLoaded() {
        // WebView runs JavaScript interface methods on its own background thread.
        coroutineScope.launch {
            onMapReady()
        }
    }

    @JavascriptInterface
    fun onPointSelected(id: String) {
        coroutineScope.launch {
            onPickupPointSelected(id)
        }
    }

    @JavascriptInterface
    fun onBoundsChanged(topLeftLat: Double, topLeftLng: Double, bottomRightLat: Double, bottomRightLng: Double) {
        coroutineScope.launch {
            onBoundsChanged(LatLng(topLeftLat, topLeftLng), LatLng(bottomRightLat, bottomRightLng))
        }
    }
}
