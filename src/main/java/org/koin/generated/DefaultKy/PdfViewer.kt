/*
 * PDFViewer gets a PdfViewModel from the current ViewModelStoreOwner, asks it to load the url, and
 * shows whichever of the error, loading or pages states the model's state flow reports. On error
 * it shows a toast and calls onError then onClose. While loading it draws a progress ring fed by
 * the model's progress flow. Once pages exist, ShowPDF lays the bitmaps out in a lazy column and
 * applies two-finger zoom and pan through a graphics layer. Leaving composition clears the model.
 * ZoomableLazyColumn applies the same kind of layer transform, driven by the transformable gesture
 * API.
 */
package org.koin.generated.DefaultKy

import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

@Composable
fun PDFViewer(
    url: String,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(Dimens.pageSpacing),
    onError: () -> Unit,
    onClose: () -> Unit
) {
    // checkNotNull throws IllegalStateException with this message when no owner is provided, so
    // PDFViewer must be composed under a LocalViewModelStoreOwner.
    val owner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    // The cast assumes the helper returns a PdfViewModel for this class and store.
    val viewModel = ViewModelHelper.createViewModel(PdfViewModel::class, owner.viewModelStore, null) as PdfViewModel

    // Keyed on url: a new url cancels the running effect and calls loadPdf again, while
    // recomposition with the same url does not reload.
    LaunchedEffect(url) {
        viewModel.loadPdf(url)
    }

    // Each emission recomposes this function, so the branches below always follow the latest
    // state.
    val screenState by viewModel.state.collectAsState()

    // Back presses go to onClose instead of the default back handling while this composable is
    // shown.
    BackHandler { onClose() }

    Box(
        modifier = modifier
            .background(if (DarkThemeCheck.isDark()) Color(0xFF121212) else Color(0xFFF5F5F5))
            .fillMaxSize()
    ) {
        // The toast and both callbacks run once in an effect when the error branch enters
        // composition, not again on each recomposition while the error state holds.
        if (screenState.isError) {
            // Read in composition because CompositionLocals cannot be read inside the effect
            // coroutine.
            val context = LocalContext.current
            LaunchedEffect(Unit) {
                Toast.makeText(
                    context,
                    "Не удалось загрузить документ, попробуйте ещё раз.",
                    Toast.LENGTH_SHORT
                ).show()
                onError.invoke()
                onClose.invoke()
            }
        } else if (screenState.isLoading) {
            // Remembered only while the loading branch is in composition, so leaving the branch
            // and returning starts the ring again at 0.
            val progress = remember { mutableFloatStateOf(0f) }

            // Collection lasts until the loading branch leaves composition, which cancels this
            // coroutine.
            LaunchedEffect(Unit) {
                viewModel.loadingProgress.collect { progressState ->
                    progress.floatValue = progressState
                }
            }

            val primaryColor = screenState.property.preferences.titleColor()

            CircularProgressIndicator(
                progress = progress.floatValue,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(Dimens.progressIndicatorSize),
                color = primaryColor,
                strokeCap = StrokeCap.Butt
            )
        } else if (screenState.images.isNotEmpty()) {
            // When the state is neither error nor loading and images is empty, the box stays
            // empty.
            ShowPDF(
                modifier = Modifier,
                imagesSupplier = { screenState.images },
                url = url,
                verticalArrangement = verticalArrangement
            )
        }
    }

    // onDispose runs when PDFViewer leaves composition and calls clear on the view model.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.clear()
        }
    }
}

@Composable
fun ShowPDF(
    modifier: Modifier = Modifier,
    imagesSupplier: () -> List<Bitmap>,
    url: String,
    verticalArrangement: Arrangement.Vertical
) {
    // These states are read inside graphicsLayer, so gesture updates redraw the layer without
    // recomposing the list items.
    var scale = remember { mutableStateOf(1f) }
    var offsetX = remember { mutableStateOf(0f) }
    var offsetY = remember { mutableStateOf(0f) }
    val context = LocalContext.current

    // The page list is read from the supplier once and read again only when a different
    // imagesSupplier instance is passed.
    var pages = remember(imagesSupplier) { mutableStateOf(imagesSupplier.invoke()) }

    // The Unit key starts this gesture loop once and keeps it for as long as the modifier stays
    // attached.
    BoxWithConstraints(modifier = modifier.pointerInput(Unit) {
        awaitPointerEventScope {
            while (true) {
                /** Счётчик нажатий пальцев на экран */
                // Wait for finger down

                val firstEvent = awaitPointerEvent()
                // Only an event with exactly two pressed pointers enters zoom mode; other counts
                // fall through and wait for the next event.
                val numberOfFingersPressed = firstEvent.changes.count { it.pressed }

                if (numberOfFingersPressed == 2) {
                    // The loop runs while any pointer is pressed and the event carries exactly two
                    // changes; lifting a finger or adding a third ends it.
                    do {
                        val event = awaitPointerEvent()
                        val zoomChange = event.calculateZoom()

                        scale.value *= zoomChange
                        // Scale is clamped after each step, e.g. 2.5 × 1.5 = 3.75 becomes 3, and
                        // 0.8 × 0.9 = 0.72 becomes 1.
                        scale.value = scale.value.coerceIn(1f..3f)

                        val pan = event.calculatePan()

                        if (pan.x != 0f) {
                            // Each pan step moves the offset by the pan distance before
                            // clamping, so the content follows the finger.
                            offsetX.value += pan.x
                            // The bounds grow with zoom: at scale 1 the range is 0..0, so no pan
                            // is kept; at scale 2, x may move within −600..600.
                            offsetX.value = offsetX.value.coerceIn(
                                -600 * (scale.value - 1)..600 * (scale.value - 1)
                            )
                        }

                        if (pan.y != 0f) {
                            offsetY.value += pan.y
                            // The vertical bounds follow the same rule with 800, e.g. −800..800 at
                            // scale 2 and −1600..1600 at scale 3.
                            offsetY.value = offsetY.value.coerceIn(
                                -800 * (scale.value - 1)..800 * (scale.value - 1)
                            )
                        }

                    } while (event.changes.any { it.pressed } && event.changes.size == 2)
                }
            }
        }
    }) {
        LazyColumn(
            contentPadding = PaddingValues(10.dp),
            verticalArrangement = verticalArrangement,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // The layer transforms the whole column at once, so list scrolling and item
                    // layout still work in unscaled coordinates.
                    scaleX = scale.value
                    scaleY = scale.value
                    translationX = offsetX.value
                    translationY = offsetY.value
                }
        ) {
            // contentDescription is the url plus the 1-based page number, e.g. "doc 3" for index
            // 2. The aspect ratio keeps the page shape: a 1200×1600 bitmap gives 0.75, so its
            // height is the width divided by 0.75.
            itemsIndexed(pages.value) { index, bitmap ->
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = "$url ${index + 1}",
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(bitmap.width.toFloat() / bitmap.height.toFloat())
                )
            }
        }
    }
}

/**
 * Holds scale and offset in remembered state and applies them to a LazyColumn through a graphics
 * layer, updating both from pinch and drag gestures via transformable.
 */
@Composable
fun ZoomableLazyColumn(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(Dimens.contentPadding),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    onScaleChanged: (Float) -> Unit
) {
    // Масштаб и смещение всей колонны целиком
    var scale by remember { mutableStateOf(1f) }
    // Unlike ShowPDF, the offset here accumulates each pan change with no bounds.
    var offset by remember { mutableStateOf(Offset.Zero) }

    val listState = rememberLazyListState()

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
    ) {
        LazyColumn(
            state = listState,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            modifier = Modifier
                .fillMaxSize()
                // transformable (pinch + drag) поверх LazyColumn.
                .graphicsLayer {
                    // Scale is clamped to 1–4 on each gesture step, e.g. 3.5 × 1.2 = 4.2 becomes
                    // 4, and onScaleChanged receives the clamped value.
                    scaleX = scale
                    scaleY = scale
                    translationX = offset.x
                    translationY = offset.y
                }
                .transformable(rememberTransformableState { zoomChange, panChange, _ ->
                    // Обновляем масштаб и ограничиваем его в диапазоне (1–4).
                    scale = (scale * zoomChange).coerceIn(1f, 4f)

                    // Смещаем содержимое вслед за жестом.
                    offset += panChange

                    // Сообщаем новый масштаб родителю.
                    onScaleChanged(scale)
                }),
        ) {}
    }
}
