/*
 * Shows a pickup-point map from a web page inside a WebView, with native zoom and location
 * buttons, an error panel with a retry button, and a loader on top. The page calls into Kotlin
 * through MapBridge, which is registered as the "Android" JavaScript object. MapBridge marks the
 * map ready and passes on point selections and bounds changes. Commands go the other way: once the
 * map is ready, MapAction events from interactionFlow are collected while the lifecycle is
 * STARTED, and sendCommand turns each one into a JavaScript call run through the shared
 * WebNavigator. MapWebViewClient is given selectedAddress as its error state, and a non-null value
 * there fades out the map, shows the error panel and is passed to onError.
 */
package webmap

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import button.LoadingButton
import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import app.ui.compose.noRippleClick
import android.webkit.WebView
import org.json.JSONObject
import androidx.compose.runtime.rememberCoroutineScope
import ru.sylalio.lanmenix.R
import app.resources2.StringRes
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import webview.rememberWebViewState
import app.pelmeto.WebNavigator
import webview.LoadState
import webview.WebView as WebContent

@Composable
fun PickupPointsMap(
    modifier: Modifier,
    interactionFlow: Flow<EventWrapper<MapAction>>,
    pickupPointsUrl: String,
    onPointClicked: (String) -> Unit,
    onBoundsChanged: (LatLng, LatLng) -> Unit = { _, _ -> },
    onError: (String?) -> Unit,
    onLocationClick: () -> Unit,
    onMapReady: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val webState = rememberWebViewState(pickupPointsUrl)
    val navigatorScope = rememberCoroutineScope()
    // The navigator is keyed on the coroutine scope, so the same instance lives across
    // recompositions and serves the zoom buttons, the retry button and sendCommand.
    val webNavigator = remember(navigatorScope) { WebNavigator(navigatorScope) }

    val isMapReady = remember { mutableStateOf(false) }

    // The wrapper is rebuilt only when onMapReady changes. It sets isMapReady before it calls
    // onMapReady, and that flag is what lets the command collection at the end start.
    val mapReady = remember(onMapReady) {
        {
            isMapReady.value = true
            onMapReady()
        }
    }

    // The bridge gets the lifecycle owner's scope and is exposed to page scripts under the name
    // "Android" in onCreated below.
    val bridge = MapBridge(
        coroutineScope = lifecycleOwner.lifecycleScope,
        onMapReady = mapReady,
        onPickupPointSelected = onPointClicked,
        onBoundsChanged = onBoundsChanged,
    )

    // The controls sit one fifth of the screen height down; for example, an 800dp screen gives
    // 160dp of top padding.
    val screenHeight = (LocalConfiguration.current.screenHeightDp / 5).dp

    val selectedAddress = remember { mutableStateOf<String?>(null) }
    // This is the same state object as selectedAddress, so reading either one gives the value the
    // web client writes.
    val currentSelectedAddress = remember { selectedAddress }

    // This is true only once the page load state is Finished, and it controls the spinner on the
    // retry button.
    val isLoaded = remember {
        derivedStateOf {
            webState.loadState is LoadState.Finished
        }
    }

    // Fade in/out
    val alpha = animateFloatAsState(
        targetValue = if (currentSelectedAddress.value != null) 0f else 1f,
        animationSpec = tween(durationMillis = 300),
        label = "WebMap alpha"
    )

    // The effect restarts every time the error value changes, including when it goes back to null,
    // so onError receives null as well.
    LaunchedEffect(key1 = currentSelectedAddress.value) {
        onError(currentSelectedAddress.value)
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // WebContent is the aliased webview.WebView composable, not the platform
        // android.webkit.WebView named in onCreated.
        WebContent(
            state = webState,
            modifier = Modifier
                .fillMaxSize()
                .alpha(alpha.value),
            navigator = webNavigator,
            onCreated = { webView: WebView ->
                webView.addJavascriptInterface(bridge, "Android")
            },
            client = MapWebViewClient(
                sourceUrl = pickupPointsUrl,
                errorState = selectedAddress
            )
        )

        // The controls use the map's alpha, so they fade out together with the map while an error
        // is shown.
        Column(
            modifier = Modifier
                .alpha(alpha.value)
                .padding(top = screenHeight, end = 16.dp)
                .size(44.dp, 154.dp)
                .align(Alignment.TopEnd),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The zoom pill is 94dp tall; adding the 16dp gap and the 44dp location button gives
            // exactly the 154dp height of the outer column.
            Column(
                modifier = Modifier
                    .size(44.dp, 94.dp)
                    .background(
                        color = ColorTokens.colorBorderDefault,
                        shape = CircleShape
                    )
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_zoom_in),
                    contentDescription = stringResource(StringRes.zoomIn),
                    modifier = Modifier
                        .size(44.dp)
                        .noRippleClick {
                            // Zooming only runs a function the page defines on window, and no
                            // Kotlin state changes.
                            webNavigator.evaluateJavascript("window.mapZoomIn()")
                        }
                        .padding(14.dp)
                )

                Image(
                    painter = painterResource(R.drawable.ic_zoom_out),
                    contentDescription = stringResource(StringRes.zoomOut),
                    modifier = Modifier
                        .size(44.dp)
                        .noRippleClick {
                            webNavigator.evaluateJavascript("window.mapZoomOut()")
                        }
                        .padding(14.dp)
                )
            }
            Image(
                painter = painterResource(R.drawable.ic_my_location),
                contentDescription = stringResource(StringRes.myLocation),
                modifier = Modifier
                    .size(44.dp)
                    .noRippleClick {
                        onLocationClick()
                    }
            )
        }

        // The error panel is composed only while the error value is non-null. Its alpha is the
        // inverse of the map's, so it fades in as the map fades out.
        if (currentSelectedAddress.value != null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .alpha(1 - alpha.value),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(StringRes.mapLoadError),
                    color = ColorTokens.colorShadowDark,
                    textAlign = TextAlign.Center,
                    style = Typography.bodyLargeStrong
                )

                // The button shows loading until the page reaches Finished again, and tapping it
                // reloads the page through the shared navigator.
                LoadingButton(
                    loading = !isLoaded.value,
                    title = stringResource(StringRes.retry),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    webNavigator.reload()
                }
            }
        }
        // The loader stays visible until the page reports readiness through the bridge.
        MapLoader(isMapReady.value.not())
    }

    // Keying on isMapReady restarts this effect when the map becomes ready, so no commands are
    // sent before then. repeatOnLifecycle stops collecting below STARTED and starts again when the
    // lifecycle returns to STARTED.
    LaunchedEffect(key1 = interactionFlow, key2 = isMapReady.value) {
        if (isMapReady.value) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                interactionFlow.collect { event ->
                    sendCommand(webNavigator, event.peekContent())
                }
            }
        }
    }
}

/**
 * Builds one JavaScript call string from a MapAction and runs it. A null animation duration
 * becomes 200, and zoom is passed as its name inside single quotes.
 */
private fun sendCommand(
    navigator: WebNavigator,
    command: MapAction
) {
    // For example, MoveToLocation with lat 55.7, lng 37.6, zoom named X and no duration becomes
    // window.mapMoveToLocation(55.7, 37.6, 'X', 200). A null point for SetSelectedAddress or
    // SetUserLocation sends a JavaScript null.
    val js = when (command) {
        is MapAction.MoveToLocation ->
            "window.mapMoveToLocation(${command.lat}, ${command.lng}, '${command.zoom.name}', ${command.animationDuration ?: 200L})"

        is MapAction.MoveToBounds ->
            "window.mapMoveToBounds(${command.topLeft.toJs()}, ${command.bottomRight.toJs()}, '${command.zoom.name}', ${command.animationDuration ?: 200L})"

        is MapAction.SetSelectedAddress ->
            "window.setSelectedAddress(${
                command.point?.let { p ->
                    "{ lat: ${p.lat}, lng: ${p.lng} }"
                } ?: "null"
            })"

        is MapAction.SetUserLocation ->
            "window.setUserLocation(${
                command.point?.let { p ->
                    "{ lat: ${p.lat}, lng: ${p.lng} }"
                } ?: "null"
            })"

        is MapAction.SetPickupPoint ->
            "window.setPickupPoint(${command.pickupPoint.describe()})"

        is MapAction.SetPickupPoints -> {
            // joinToString uses ", " by default, so two points give "[a, b]" and an empty list
            // gives "[]". SetActivePointId passes the id through JSONObject.quote, which escapes
            // it and wraps it in double quotes as a string literal, and a null id sends null.
            val pointsJson = command.pickupPoints.joinToString { point -> point.describe() }

            "window.setPickupPoints([$pointsJson])"
        }

        is MapAction.SetActivePointId ->
            "window.setActivePointId(${command.id?.let { JSONObject.quote(it) } ?: "null"})"
    }

    // Every command is run through the same navigator that the zoom buttons and the retry button
    // use.
    navigator.evaluateJavascript(js)
}
