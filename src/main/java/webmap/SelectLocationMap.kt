/*
 * Shows an address-picking map page inside a WebView, with zoom and my-location buttons laid over
 * it, and swaps the map for an error message with a retry button when an error value is set. The
 * page talks back through MapEventHandler. Its ready callback flips isOverlayVisible, which hides
 * MapLoader and starts forwarding MoveToLocation actions from interactionFlow into the page as
 * JavaScript. Zoom, move and reload calls all go through one WebNavigator. MapWebViewClient
 * receives the nullable string state, and any non-null value fades the map and controls out and
 * the error panel in over 300 ms.
 */
package webmap

import android.webkit.WebView
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.rememberCoroutineScope
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.appTypography
import app.pelmeto.WebNavigator
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui2.AppButton
import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.R
import webview.LoadState
import webview.WebView as WebContent
import webview.rememberWebViewState

@Composable
fun selectLocationMap(
    modifier: Modifier,
    interactionFlow: Flow<EventWrapper<MapAction>>,
    selectAddressUrl: String,
    onMapMoveStarted: () -> Unit,
    onLocationChosen: (Double, Double) -> Unit,
    onLocationClick: () -> Unit,
    onError: (String?) -> Unit,
    onMapReady: () -> Unit,
    onPointerClicked: () -> Unit
) {

    // Its lifecycleScope is handed to MapEventHandler.
    val lifecycleOwner = LocalLifecycleOwner.current

    val state = rememberWebViewState(selectAddressUrl)

    val navigatorScope = rememberCoroutineScope()
    // Keyed on the scope so the same navigator survives recomposition; zoom, move and retry all
    // drive the page through it.
    val navigator = remember(navigatorScope) { WebNavigator(navigatorScope) }

    // Starts false and becomes true only through onMapReadyHandler; while false the loader is
    // drawn and no move actions reach the page.
    var isOverlayVisible by remember { mutableStateOf(false) }

    val onMapReadyHandler = {
        isOverlayVisible = true
        onMapReady()
    }

    // Built anew on each recomposition; the page reaches it through the JavaScript interface
    // attached in onCreated below.
    val eventHandler = MapEventHandler(
        lifecycleOwner.lifecycleScope,
        onMapReadyHandler,
        onMapMoveStarted,
        onLocationChosen,
        onPointerClicked
    )

    // A fifth of the screen height, using integer division: an 803 dp tall screen gives 160 dp
    // above the control column.
    val topPadding = (LocalConfiguration.current.screenHeightDp / 5).dp

    // Given to MapWebViewClient as a mutable state; null means no error, and any non-null value
    // selects the error panel below.
    val selectedAddressState = remember {
        mutableStateOf<String?>(
            null
        )
    }
    val selectedAddress by remember { selectedAddressState }

    // The page is still loading: a retry waits for it.
    val hasError = remember {
        derivedStateOf {
            state.loadState is LoadState.Loading
        }
    }

    // Drops to 0 when the error value is set and returns to 1 when it is cleared; the map and
    // controls use it directly and the error panel uses its inverse.
    val mapAlpha = animateFloatAsState(
        targetValue = if (selectedAddress != null) 0f else 1f,
        animationSpec = tween(durationMillis = 300),
        label = "WebMap alpha"
    )

    // Runs on first composition too, so onError first receives null, then every new value of the
    // state, including a return to null.
    LaunchedEffect(selectedAddress) {
        onError(selectedAddress)
    }

    // Children stack in order: page, controls, optional error panel, then the loader on top.
    Box(modifier = modifier) {
        WebContent(
            state = state,
            modifier = Modifier
                .fillMaxSize()
                .alpha(mapAlpha.value),
            navigator = navigator,
            // The page reaches the map callbacks through window.Android
            onCreated = { webView: WebView ->
                webView.addJavascriptInterface(eventHandler, "Android")
            },
            client = MapWebViewClient(selectAddressUrl, selectedAddressState)
        )

        // The 154 dp height is the 94 dp zoom pair plus 16 dp spacing plus the 44 dp location
        // button.
        Column(
            modifier = Modifier
                .alpha(mapAlpha.value)
                .padding(top = topPadding, end = 16.dp)
                .size(44.dp, 154.dp)
                .align(Alignment.TopEnd),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .size(44.dp, 94.dp)
                    .background(ColorTokens.colorWhite, CircleShape)
                    .weight(1f)
            ) {
                // The click area is set before padding, so the whole 44 dp square is tappable
                // while the icon sits in the inner 16 dp.
                Image(
                    painter = painterResource(R.drawable.ic_zoom_in),
                    contentDescription = stringResource(StringRes.zoomIn),
                    modifier = Modifier
                        .size(44.dp)
                        .noRippleClick { navigator.evaluateJavascript("window.mapZoomIn()") }
                        .padding(14.dp)
                )
                Image(
                    painter = painterResource(R.drawable.ic_zoom_out),
                    contentDescription = stringResource(StringRes.zoomOut),
                    modifier = Modifier
                        .size(44.dp)
                        .noRippleClick { navigator.evaluateJavascript("window.mapZoomOut()") }
                        .padding(14.dp)
                )
            }
            // Unlike the zoom buttons, this calls back to the caller instead of sending
            // JavaScript.
            Image(
                painter = painterResource(R.drawable.ic_my_location),
                contentDescription = stringResource(StringRes.myLocation),
                modifier = Modifier
                    .size(44.dp)
                    .noRippleClick(onClick = onLocationClick)
            )
        }

        // Composed only while the value is non-null, so it fades in as the map fades out but
        // vanishes at once when the value is cleared.
        if (selectedAddress != null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .alpha(1f - mapAlpha.value),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(StringRes.mapLoadError),
                    color = ColorTokens.colorTextSecondary,
                    textAlign = TextAlign.Center,
                    style = appTypography.body1
                )
                // Retry is enabled only while the page is not loading.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !hasError.value,
                    onClick = { navigator.reload() }
                ) { Text(stringResource(StringRes.retry)) }
            }
        }

        // Shown until the page reports ready; within this composition it does not return, because
        // nothing here sets the flag back to false.
        MapLoader(!isOverlayVisible)
    }

    val owner = LocalLifecycleOwner.current
    // Forwards move requests to the map once the page has reported it is ready
    LaunchedEffect(interactionFlow, isOverlayVisible) {
        if (isOverlayVisible) {
            // Collection runs only while the lifecycle is at least STARTED and restarts when it
            // returns there; the whole effect restarts if the flow or the flag changes.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                interactionFlow.collect {
                    // The wrapper is read with peekContent, and actions other than MoveToLocation
                    // are ignored.
                    val action = it.peekContent()
                    if (action is MapAction.MoveToLocation) {
                        val lat = action.lat
                        val lng = action.lng
                        val zoom = action.zoom.name
                        // A missing duration defaults to 200 ms; for lat 55.75, lng 37.61, a zoom
                        // named N and no duration, the page gets window.mapMoveToLocation(55.75,
                        // 37.61, 'N', 200).
                        val durationMs = action.animationDuration ?: 200L
                        navigator.evaluateJavascript("window.mapMoveToLocation($lat, $lng, '$zoom', $durationMs)")
                    }
                }
            }
        }
    }
}
