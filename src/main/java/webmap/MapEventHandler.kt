/*
 * Bridges map events raised by page JavaScript to Kotlin callbacks. Each bridge method launches
 * its matching callback in the given coroutine scope, so the callback runs on that scope's
 * dispatcher rather than on the WebView's JavaScript bridge thread.
 */
package webmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.webkit.JavascriptInterface

class MapEventHandler(
    private val coroutineScope: CoroutineScope,
    private val onMapReady: () -> Unit,
    private val onMapMoveStarted: () -> Unit,
    private val onSelectLocation: (latitude: Double, longitude: Double) -> Unit,
    private val onPointerClick: () -> Unit
) {
    /**
     * Without this annotation, JavaScript cannot call the method.
     */
    @JavascriptInterface
    fun onLocationChanged(latitude: Double, longitude: Double) {
        coroutineScope.launch {
            onSelectLocation(latitude, longitude)
        }
    }

    @JavascriptInterface
    fun onMapLoaded() {
        coroutineScope.launch {
            onMapReady()
        }
    }

    @JavascriptInterface
    fun onMoveStarted() {
        coroutineScope.launch {
            onMapMoveStarted()
        }
    }

    @JavascriptInterface
    fun onPointerClicked() {
        coroutineScope.launch {
            onPointerClick()
        }
    }
}
