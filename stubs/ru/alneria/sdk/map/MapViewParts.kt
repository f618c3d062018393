// Stand-ins for the map SDK's view-side pieces MapView is made of (the SDK's renderer and its views are not in the
// tree): the map builder, the theme, the render surfaces, the copyright badge, touch observers and gesture engines.
// There is no renderer here: a map is never built (its future fails and MapView keeps its loading cover), and the
// surfaces draw nothing.
package ru.alneria.sdk.map

import android.content.Context
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import ru.alneria.sdk.File
import ru.alneria.sdk.Future


/** Builds a map from its sources and settings; the renderer that would build it is not in this build. */
class MapBuilder {
    private val sources = mutableListOf<Source>()
    private val attributes = mutableMapOf<String, AttributeValue>()

    fun addSource(source: Source) = apply { sources += source }

    fun setDevicePpi(devicePpi: DevicePpi, deviceDensity: DeviceDensity) = this

    fun setAttribute(name: String, value: AttributeValue) = apply { attributes[name] = value }

    fun setAttributes(values: kotlin.collections.Map<String, AttributeValue>) = apply { attributes += values }

    fun setSystemFontIconSizeMultiplier(multiplier: Float) = this

    fun setFontIconSizeMultiplier(multiplier: Float) = this

    fun setBackgroundColor(color: Color) = this

    fun setStyle(context: ru.alneria.sdk.Context, style: File) = this

    fun setPosition(position: CameraPosition) = this

    fun setGraphicsPreset(preset: GraphicsPreset) = this

    /** Fails: there is no renderer to build the map. */
    fun createMap(context: ru.alneria.sdk.Context): Future<Map> =
        FailedFuture(UnsupportedOperationException("The map renderer is not part of this build"))
}

/** A future that has failed with [error]. */
class FailedFuture<T>(private val error: Exception) : Future<T> {
    override fun onComplete(executor: java.util.concurrent.Executor, resultCallback: (value: T) -> Unit, errorCallback: (error: Exception) -> Unit) {
        executor.execute { errorCallback(error) }
    }

    override fun close() = Unit
}

/** The map's theme: its style's name ("day", "night") and the colour shown while it loads. */
class MapTheme(val name: String, val loadingBackground: Color) {
    companion object {
        val defaultTheme = MapTheme("day", Color(0xFFF2F0E9.toInt()))
        val defaultDarkTheme = MapTheme("night", Color(0xFF1D2126.toInt()))
    }
}

/** Applies [theme] to [map]: the style's "theme" attribute. */
internal fun setTheme(map: Map, theme: MapTheme) {
    map.themeName = theme.name
}

/** Whether the configuration asks for the night theme. */
internal fun Configuration.getNightMode(): Boolean =
    uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/** The screen sides whose system insets the copyright keeps clear of. */
enum class CopyrightInsetsSide(val value: Int) {
    LEFT(1), TOP(2), RIGHT(4), BOTTOM(8);

    companion object {
        fun all(): Int = values().fold(0) { sides, side -> sides or side.value }
    }
}

enum class MapRenderMode { SURFACE, TEXTURE }

enum class GraphicsPreset { LITE, NORMAL, IMMERSIVE }

/** Hears the gestures on the map. */
interface TouchEventsObserver {
    fun onTap(point: ScreenPoint) {}

    fun onLongTouch(point: ScreenPoint) {}

    fun onDragBegin(data: DragBeginData) {}

    fun onDragMove(point: ScreenPoint) {}

    fun onDragEnd() {}
}

/** The surface the map is drawn on, and the touches on it going to the gesture engine. */
internal interface MapViewImpl {
    val view: View

    fun attachToMap(surfaceProvider: MapSurfaceProvider, gestureRecognitionManager: MapGestureRecognitionManager)

    fun detachFromMap()
}

internal class MapSurfaceView(context: Context) : SurfaceView(context), MapViewImpl {
    private var gestures: MapGestureRecognitionManager? = null

    override val view: View get() = this

    override fun attachToMap(surfaceProvider: MapSurfaceProvider, gestureRecognitionManager: MapGestureRecognitionManager) {
        gestures = gestureRecognitionManager
    }

    override fun detachFromMap() {
        gestures = null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        gestures?.gestureRecognitionEngine?.processMotionEvent(event) ?: super.onTouchEvent(event)
}

internal class MapTextureView(context: Context) : TextureView(context), MapViewImpl {
    private var gestures: MapGestureRecognitionManager? = null

    override val view: View get() = this

    override fun attachToMap(surfaceProvider: MapSurfaceProvider, gestureRecognitionManager: MapGestureRecognitionManager) {
        gestures = gestureRecognitionManager
    }

    override fun detachFromMap() {
        gestures = null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        gestures?.gestureRecognitionEngine?.processMotionEvent(event) ?: super.onTouchEvent(event)
}

/** The map's copyright badge: the product's name, a link that opens through the app's opener. */
class DGisCopyrightView(context: Context) : FrameLayout(context) {
    private val label = TextView(context).apply { textSize = 10f }
    private var uriOpener: ((String) -> Unit)? = null

    init {
        addView(label)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        label.setOnClickListener { if (interactive) uriOpener?.invoke(COPYRIGHT_URL) }
        update()
    }

    var showApiVersionInCopyrightView: Boolean = false
        set(value) { field = value; update() }

    var interactive: Boolean = true

    var hideDgisLogo: Boolean = false
        set(value) { field = value; update() }

    var productType: ProductType = ProductType.DGIS
        set(value) { field = value; update() }

    fun setUriOpener(opener: (String) -> Unit) {
        uriOpener = opener
    }

    private fun update() {
        label.visibility = if (hideDgisLogo) View.GONE else View.VISIBLE
        label.text = if (showApiVersionInCopyrightView) "© ${productType.name} (API ${ru.alneria.sdk.BuildConfig.DGIS_API_VERSION})" else "© ${productType.name}"
    }

    private companion object {
        const val COPYRIGHT_URL = "https://law.2gis.ru/"
    }
}

/** A gesture engine the app supplies instead of the map's own. */
interface MapGestureRecognitionEngine {
    fun processMotionEvent(event: MotionEvent, eventProcessor: MapEventProcessor): Boolean

    fun resetRecognitionState() {}
}

/** Applies the gestures a custom engine recognized to [map]'s camera. */
class MapEventProcessor(val map: Map)

/** How MapView drives a gesture engine. */
abstract class MapGestureRecognitionEngineAdapter : AutoCloseable {
    abstract fun gestureManager(): GestureManager?

    abstract fun onDevicePpiChanged(devicePpi: DevicePpi)

    abstract fun processMotionEvent(event: MotionEvent): Boolean

    abstract fun resetRecognitionState()

    abstract fun setTouchEventsObserver(observer: TouchEventsObserver?)
}

/** Runs the app's own [engine] over [processor]'s map. */
internal class CustomGestureRecognitionEngineAdapter(
    private val processor: MapEventProcessor,
    private val engine: MapGestureRecognitionEngine,
) : MapGestureRecognitionEngineAdapter() {
    override fun gestureManager(): GestureManager? = null

    override fun onDevicePpiChanged(devicePpi: DevicePpi) = Unit

    override fun processMotionEvent(event: MotionEvent): Boolean = engine.processMotionEvent(event, processor)

    override fun resetRecognitionState() = engine.resetRecognitionState()

    override fun setTouchEventsObserver(observer: TouchEventsObserver?) = Unit

    override fun close() = Unit
}

/** The gesture manager of the map's current gesture engine. */
internal val MapGestureRecognitionManager.gestureManager: GestureManager
    get() = checkNotNull(getGestureManager()) { "Map must be initialized before getting MapView.gestureManager" }

/** The touch's state as the gesture recognizer takes it: down, moving, up. */
internal enum class TouchPointState { PRESSED, MOVED, RELEASED }

internal fun MotionEvent.getTouchPointState(index: Int): TouchPointState = when (actionMasked) {
    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> if (index == actionIndex) TouchPointState.PRESSED else TouchPointState.MOVED
    MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> if (index == actionIndex) TouchPointState.RELEASED else TouchPointState.MOVED
    else -> TouchPointState.MOVED
}

internal fun MapGestureRecognizer.getTap() = tap
internal fun MapGestureRecognizer.getLongTouch() = longTouch
internal fun MapGestureRecognizer.getDragBegin() = dragBegin
internal fun MapGestureRecognizer.getDragMove() = dragMove
internal fun MapGestureRecognizer.getDragEnd() = dragEnd

/** The MapView [view] lies in, if any. */
internal fun findMapView(view: View): MapView? {
    var parent = view.parent
    while (parent != null) {
        if (parent is MapView) return parent
        parent = parent.parent
    }
    return null
}

/** The camera padding that leaves [control]'s area as the map's visible part within [mapView]. */
internal fun getPadding(control: View, mapView: MapView): Padding {
    val controlLocation = IntArray(2).also(control::getLocationInWindow)
    val mapLocation = IntArray(2).also(mapView::getLocationInWindow)
    val left = controlLocation[0] - mapLocation[0]
    val top = controlLocation[1] - mapLocation[1]
    return Padding(left, top, mapView.width - left - control.width, mapView.height - top - control.height)
}
