package ru.alneria.sdk.map

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.lang.ref.WeakReference
import ru.alneria.sdk.DGis
import ru.alneria.sdk.Future
import ru.alneria.sdk.Logger
import ru.alneria.sdk.ReadyFuture
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.createDefaultSource

/**
 * Карта.
 */
class MapView : FrameLayout, DefaultLifecycleObserver {

    /**
     * Puts only the map id into the parcel. The Map itself is looked up again in the static maps
     * table, so restoring works only while that object is still reachable in this process and
     * reports isValid().
     */
    private class SavedState : BaseSavedState {
        /**
         * Stays MapId(0) when the view had no map or no shared map at save time; that id is still
         * written to the parcel.
         */
        private var mapId = MapId(0)

        /**
         * Registers the shared map, not the per-view clone, under the clone's id: the id comes
         * from map and the stored reference from sharedMap.
         */
        constructor (mapView: MapView, superState: Parcelable?) : super(superState) {
            val map = mapView.map
            val sharedMap = mapView.sharedMap
            if (map != null && sharedMap != null) {
                mapId = map.id
                // The weak reference lets the table avoid keeping the map alive. Entries are only
                // ever added in this class, so a stale id simply resolves to null.
                maps[mapId] = WeakReference(sharedMap)
            }
        }

        /**
         * Used by CREATOR. It reads back the single int that writeToParcel writes after the
         * superclass data, so both methods must keep that order.
         */
        private constructor(parcel: Parcel) : super(parcel) {
            mapId = MapId(parcel.readInt())
        }

        /**
         * Null when the id is unknown, when the referent has been collected, or when the map
         * reports it is no longer valid.
         */
        val map: Map?
            get() {
                val reference = maps[mapId]
                val map = reference?.get()
                return if (map != null && map.isValid()) map else null
            }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeInt(mapId.value)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<out SavedState?> {
                    return arrayOfNulls(size)
                }
            }
            /**
             * One table shared by every SavedState instance and every MapView.
             */
            private val maps = mutableMapOf<MapId, WeakReference<Map>>()
        }
    }

    /**
     * Создание MapView в коде
     */
    constructor(context: Context) : super(context) {
        init(MapOptions())
    }

    /**
     * Создание MapView через наследование стилей (см android:theme).
     * @see MapOptions
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(MapOptions.fromAttributes(context, attrs), attrs)
    }

    /**
     * Создание MapView через MapOptions
     * @see MapOptions
     */
    constructor(context: Context, options: MapOptions) : super(context) {
        init(options)
    }

    /**
     * Создание MapView с готовой [Map].
     *
     * Предназначен для сценариев, когда карта создается заранее,
     * когда MapView еще не был создан и добавлен в иерархию view.
     *
     * @param map Карта
     */
    constructor(context: Context, map: Map) : super(context) {
        // Setting sharedMap before init makes onAttachedToWindow clone this map instead of
        // building a new one. getMapAsync also answers by posting right away.
        sharedMap = map
        init(MapOptions())
    }

    private lateinit var dgisCopyrightView: DGisCopyrightView

    /**
     * Queued getMapAsync callbacks. onMapReady drains and clears them, and each receives the
     * shared map, not the clone this view renders.
     */
    private val readyMapCallbacks = mutableListOf<(Map) -> Unit>()

    lateinit var mapOptions: MapOptions
        private set

    private var _mapTheme: MapTheme? = null
    /**
     * Non-null once init has run, which every constructor does; setTheme replaces it.
     */
    val mapTheme: MapTheme get() = _mapTheme!!

    private lateinit var surfaceView: MapViewImpl
    val renderView: View get() = surfaceView.view
    /**
     * Both are created in onMapReady and closed in onDetachedFromWindow. They are null before the
     * map is ready and after detach, so updateMapVisibility and updateRendererFps skip them then.
     */
    private var surfaceProvider: MapSurfaceProvider? = null
    private var renderer: MapRenderer? = null

    /**
     * Максимальное FPS рендера
     */
    var maxFps: Fps? = null
        set(value) {
            field = value
            // Both limits are applied together. If no renderer exists yet, the values are kept
            // until onMapReady calls updateRendererFps.
            updateRendererFps()
        }

    /**
     * Максимальное FPS рендера при включенной опции энергосбережения
     */
    var powerSavingMaxFps: Fps? = null
        set(value) {
            field = value
            updateRendererFps()
        }

    val fpsChannel: StatefulChannel<Fps>
        get() {
            // Valid only between onMapReady and detach; at any other time the getter throws.
            return renderer?.fpsChannel ?: throw IllegalArgumentException("Map must be initialized (getMapAsync completed) before getting MapView.fpsChannel")
        }

    /**
     * Вывод версии API карт в [DGisCopyrightView]
     */
    var showApiVersionInCopyrightView: Boolean = false
        set(value) {
            field = value
            // dgisCopyrightView is a lateinit assigned in init before init sets this property, so
            // the setter cannot run earlier.
            dgisCopyrightView.showApiVersionInCopyrightView = value
        }

    /**
     * Per-view clone of sharedMap used for camera, rendering and gestures; it is closed and
     * cleared on detach.
     */
    private var map: Map? = null
    private var hideCopyrightChangedCloseable: AutoCloseable? = null

    private var touchEventsObserver: TouchEventsObserver? = null

    /**
     * Обозреватель событий жестов
     */
    fun setTouchEventsObserver(observer: TouchEventsObserver?) {
        // Passing the same observer again does nothing. Otherwise the gesture manager's observer
        // is rebuilt so object callbacks keep working alongside it.
        if (touchEventsObserver == observer) return
        touchEventsObserver = observer
        updateTouchEventObserver()
    }

    private var gestureRecognitionManager = MapGestureRecognitionManager()
    val gestureManager: GestureManager get() = gestureRecognitionManager.gestureManager

    private var attachedToWindow = false
    /**
     * Starts true, so the map can become visible before any onStart arrives, for example when no
     * LifecycleOwner is found.
     */
    private var activityIsStarted = true

    private val objectTappedCallbacks = mutableListOf<(RenderedObjectInfo) -> Unit>()
    private val objectLongTouchCallbacks = mutableListOf<(RenderedObjectInfo) -> Unit>()

    /**
     * Full-size view above the surface, painted with the background, that hides the map until the
     * first frame is rendered; null after hideCover.
     */
    private var coverView: View? = null

    private var productTypeCloseable: AutoCloseable? = null
    private var interactivityChangedCloseable: AutoCloseable? = null
    /**
     * The map handed to getMapAsync callbacks. It is kept across detach, and each attach renders
     * through a fresh clone of it.
     */
    private var sharedMap: Map? = null

    private fun callMapObjectCallbacks(point: ScreenPoint, callbacks: List<(RenderedObjectInfo) -> Unit>) {
        // With no map attached, the tap is ignored.
        val map = map ?: return
        // Looks for the object under the point within a screen distance of 1. A null result means
        // nothing was hit, and no callback runs.
        map.getMapObject(point, ScreenDistance(1f)).onResult { info: RenderedObjectInfo? ->
            if (info != null) {
                callbacks.forEach { it(info) }
            }
        }
    }

    private fun init(options: MapOptions, attrs: AttributeSet? = null) {
        val coverView = View(context)
        this.coverView = coverView

        addView(coverView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

        this.mapOptions = options

        // An explicit theme in options wins. Otherwise the configuration's night mode chooses
        // between "night" and "day", each using the loading background of the matching default
        // theme.
        _mapTheme = options.mapTheme
            ?: if (resources.configuration.getNightMode()) MapTheme("night", MapTheme.defaultDarkTheme.loadingBackground)
                else MapTheme("day", MapTheme.defaultTheme.loadingBackground)

        // A background from XML attributes takes precedence. The theme's loading colour is used
        // only when there are no attributes or they set no background.
        if (attrs == null || !setBackgroundAttributeColor(attrs)) {
            setBackgroundColor(mapTheme.loadingBackground.argb)
        }

        // SURFACE selects MapSurfaceView; every other render mode uses MapTextureView.
        surfaceView = if (options.renderMode == MapRenderMode.SURFACE) {
            MapSurfaceView(context)
        } else {
            MapTextureView(context)
        }
        addView(surfaceView.view, 0)

        dgisCopyrightView = DGisCopyrightView(context)
        addView(dgisCopyrightView)

        // Must follow addView, because setCopyrightGravity casts the default FrameLayout params
        // that addView assigned.
        setCopyrightGravity(Gravity.BOTTOM or Gravity.END)
        ViewCompat.setOnApplyWindowInsetsListener(dgisCopyrightView) { view, insets ->
            onApplyCopyrightWindowInsets(view, insets)
        }

        showApiVersionInCopyrightView = false

        // No renderer exists yet, so the setters only store these values.
        maxFps = options.maxFps
        powerSavingMaxFps = options.powerSavingMaxFps
    }

    private fun initMap() {
        val context = DGis.context()
        val mapBuilder = MapBuilder()
        // Missing sources are filled with the default source and written back into mapOptions, so
        // later builds reuse that list.
        if (mapOptions.sources == null) mapOptions.sources = listOf(createDefaultSource(context))
        mapOptions.sources!!.forEach { mapBuilder.addSource(it) }
        mapBuilder.setDevicePpi(DevicePpi(resources.displayMetrics.densityDpi),
            DeviceDensity(resources.displayMetrics.density))
        mapBuilder.setAttribute("theme", AttributeValue(mapTheme.name))
        mapBuilder.setSystemFontIconSizeMultiplier(
            resources.configuration.fontScale
        )
        (this.background as? ColorDrawable)?.let {
            mapBuilder.setBackgroundColor(Color(it.color))
        }

        mapOptions.styleFile?.let { mapBuilder.setStyle(context, it) }
        mapBuilder.setPosition(mapOptions.position)
        mapBuilder.setAttributes(mapOptions.mapAttributes)
        mapOptions.fontIconSizeMultiplier?.let { mapBuilder.setFontIconSizeMultiplier(it.toFloat()) }
        mapOptions.graphicsPreset?.let { mapBuilder.setGraphicsPreset(it) }

        // The future is stored so onDetachedFromWindow can close it if the view leaves before
        // creation ends. On success the result becomes sharedMap and the view works on its clone.
        val future = mapBuilder.createMap(context)
        future.onComplete(
            {
                this.sharedMap = it
                this.map = it.clone()
                onMapReady()
            }, {
                // After a failure only a log entry is made, and callbacks queued by getMapAsync
                // stay pending.
                Logger.e("Failed to create Map:", it)
            }
        )
        createMapFuture = future
    }

    private fun onApplyCopyrightWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val sides = mapOptions.copyrightInsetsSides ?: CopyrightInsetsSide.all()
        if (sides and CopyrightInsetsSide.all() != 0) {
            if (sides and CopyrightInsetsSide.LEFT.value != 0) copyrightInsets.left = insets.systemWindowInsetLeft
            if (sides and CopyrightInsetsSide.TOP.value != 0) copyrightInsets.top = insets.systemWindowInsetTop
            if (sides and CopyrightInsetsSide.RIGHT.value != 0) copyrightInsets.right = insets.systemWindowInsetRight
            if (sides and CopyrightInsetsSide.BOTTOM.value != 0) copyrightInsets.bottom = insets.systemWindowInsetBottom
            updateCopyrightMargins()
        }
        return insets
    }

    /**
     * Runs after initMap's future succeeds, or is posted from onAttachedToWindow when a shared map
     * exists. The order is: camera size, provider and renderer, gestures and surface, visibility,
     * theme, font scale, subscriptions, callbacks, and finally the wait for the first render.
     */
    private fun onMapReady() {
        createMapFuture = null
        val map = this.map ?: error("there is no map available")
        // The camera is only resized when layout has already given a nonzero size; a 0×0 view
        // leaves it as it is. use closes the camera handle afterwards.
        map.camera.use { camera ->
            if (width > 0 && height > 0) {
                camera.setSize(ScreenSize(width, height))
            }
        }
        surfaceProvider = MapSurfaceProvider.get(map)
        renderer = MapRenderer.create(map)
        updateRendererFps()

        gestureRecognitionManager.attachToMap(map)
        // The surface is attached once the provider and gestures exist. The visibility update that
        // follows activates the provider only if all three flags allow it.
        surfaceView.attachToMap(surfaceProvider!!, gestureRecognitionManager)
        updateMapVisibility()

        setTheme(map, mapTheme)

        map.setSystemFontIconSizeMultiplier(
            newSystemFontIconSizeMultiplier = resources.configuration.fontScale
        )

        // Each subscription is kept as an AutoCloseable and closed on detach; every reattach
        // creates new ones.
        interactivityChangedCloseable = map.interactiveChannel.connect {
            dgisCopyrightView.interactive = it
        }

        hideCopyrightChangedCloseable = map.hideCopyrightChannel.connect {
            dgisCopyrightView.hideDgisLogo = it
        }

        productTypeCloseable = map.productTypeChannel.connect { productType ->
            dgisCopyrightView.productType = productType
        }

        val sharedMap = sharedMap ?: error("map cannot be returned")
        // Each queued callback runs once, then the list is cleared, so later getMapAsync calls
        // take the posted branch.
        readyMapCallbacks.forEach { it(sharedMap) }
        readyMapCallbacks.clear()

        // The cover is removed on both success and error, so a rendering failure never leaves the
        // view covered.
        renderer!!.waitForRendering().onComplete(
            {
                hideCover()
            },
            {
                Logger.e("MapView.waitForRendering error:", it)
                hideCover()
            }
        )
    }

    private fun hideCover() {
        // After this, background overrides no longer reach a cover.
        removeView(coverView)
        coverView = null
    }

    /**
     * Установить цвет фона карты, если установлен атрибут android:background
     *
     * @param attrs - AttributeSet
     * @return true - цвет фона установлен
     *         false - цвет фона не задан
     */
    private fun setBackgroundAttributeColor(attrs: AttributeSet?): Boolean {
        val backgroundAttr = intArrayOf(android.R.attr.background)
        val a = context.obtainStyledAttributes(attrs, backgroundAttr)
        val backgroundAttrIndex = backgroundAttr.indexOf(android.R.attr.background)
        // The View constructor has already applied android:background from attrs, so that
        // background is copied to the cover. The TypedArray is recycled on both paths.
        if (a.hasValue(backgroundAttrIndex)) {
            coverView?.background = background
            a.recycle()
            return true
        }

        a.recycle()
        return false
    }

    private var createMapFuture: Future<Map>? = null

    /**
     * Получить [Map]
     * @param callback Коллбэк, вызываемый в main потоке после полной инициализации класса [MapView] и самой [Map]
     *
     * @see MapBuilder что бы создавать карту заранее
     * @see MapView(Context, Map) для создания нового MapView на основе существующего [Map]
     */
    fun getMapAsync(callback: (Map) -> Unit) {
        if (sharedMap != null) {
            // The callback is posted to the main looper, so it never runs synchronously inside
            // this call.
            Handler(Looper.getMainLooper()).post { callback(sharedMap!!) }
        } else {
            // Waits until onMapReady runs; nothing is called if map creation fails.
            readyMapCallbacks += callback
        }
    }

    /**
     * User margins and system insets are stored separately so either can change without losing the
     * other; updateCopyrightMargins adds them per side.
     */
    private var copyrightMargins = Margins()
    private var copyrightInsets = Margins()

    /**
     * Установка позиции диджиталовского копирайта
     *
     * @param gravity см [Gravity]
     */
    fun setCopyrightGravity(gravity: Int) {
        dgisCopyrightView.layoutDirection = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.LEFT, Gravity.START -> LAYOUT_DIRECTION_RTL
            else -> LAYOUT_DIRECTION_LTR
        }
        val params = dgisCopyrightView.layoutParams as LayoutParams
        params.gravity = gravity
        dgisCopyrightView.layoutParams = params
    }

    private fun updateCopyrightMargins() {
        val params = dgisCopyrightView.layoutParams as LayoutParams
        // Example: a bottom inset of 48 and a bottom margin of 16 give a bottom layout margin of
        // 64.
        params.setMargins(
            copyrightInsets.left + copyrightMargins.left,
            copyrightInsets.top + copyrightMargins.top,
            copyrightInsets.right + copyrightMargins.right,
            copyrightInsets.bottom + copyrightMargins.bottom
        )
        // Reassigning the params makes the view lay out again with the new margins.
        dgisCopyrightView.layoutParams = params
    }

    /**
     * Установка отступов положения диджиталовского копирайта от границ [MapView] в пикселях
     *
     * @param left отступ от левой границы [MapView]
     * @param top отступ от верней границы [MapView]
     * @param right отступ от правой границы [MapView]
     * @param bottom отступ от нижней границы [MapView]
     */
    fun setCopyrightMargins(left: Int, top: Int, right: Int, bottom: Int) {
        // Replaces all four margins; the insets stay as last received.
        copyrightMargins = Margins(left, top, right, bottom)
        updateCopyrightMargins()
    }

    private fun updateMapVisibility() {
        // The map is visible only when started, attached and VISIBLE. If any flag is false, the
        // provider is deactivated and the map marked HIDDEN. Before onMapReady both targets are
        // null and nothing changes.
        val shouldBeVisible = activityIsStarted && attachedToWindow && visibility == VISIBLE
        surfaceProvider?.setActive(shouldBeVisible)
        map?.mapVisibilityState = if (shouldBeVisible) MapVisibilityState.VISIBLE else MapVisibilityState.HIDDEN
    }

    private fun updateRendererFps() {
        renderer?.setMaxFps(maxFps, powerSavingMaxFps)
    }

    // MapObject callbacks
    private fun updateTouchEventObserver() {
        // With no object callbacks, the user observer is installed directly. Otherwise a wrapper
        // forwards every event to touchEventsObserver as read at event time, and also resolves
        // taps and long touches to map objects. The wrapper replaces only a null or plain user
        // observer, so an existing wrapper is reused. Example: the first tap callback replaces
        // observer O with a wrapper, and removing the last callback puts O back.
        if (objectTappedCallbacks.isEmpty() && objectLongTouchCallbacks.isEmpty()) {
            gestureRecognitionManager.touchEventsObserver = touchEventsObserver
        } else if (gestureRecognitionManager.touchEventsObserver == null
            || gestureRecognitionManager.touchEventsObserver == touchEventsObserver) {
            gestureRecognitionManager.touchEventsObserver = object : TouchEventsObserver {
                override fun onLongTouch(point: ScreenPoint) {
                    touchEventsObserver?.onLongTouch(point)
                    callMapObjectCallbacks(point, objectLongTouchCallbacks)
                }

                override fun onTap(point: ScreenPoint) {
                    touchEventsObserver?.onTap(point)
                    callMapObjectCallbacks(point, objectTappedCallbacks)
                }

                override fun onDragBegin(data: DragBeginData) {
                    touchEventsObserver?.onDragBegin(data)
                }

                override fun onDragMove(point: ScreenPoint) {
                    touchEventsObserver?.onDragMove(point)
                }

                override fun onDragEnd() {
                    touchEventsObserver?.onDragEnd()
                }
            }
        }
    }

    /**
     * Добавление обработчика "по тапу" на некоторый [MapObject] на карте
     * @param callback Лямбда, вызываемая с аргументом MapObject по которому был совершен тап.
     */
    fun addObjectTappedCallback(callback: (RenderedObjectInfo) -> Unit) {
        objectTappedCallbacks += callback
        updateTouchEventObserver()
    }

    /**
     * Добавление обработчика "по длинному тапу" на некоторый [MapObject] на карте
     * @param callback Лямбда, вызываемая с аргументом MapObject по которому был совершен длинный тап.
     */
    fun addObjectLongTouchCallback(callback: (RenderedObjectInfo) -> Unit) {
        objectLongTouchCallbacks += callback
        updateTouchEventObserver()
    }

    /**
     * Удаление ранее добавленного обработчика "по тапу"
     * @param callback ранее добавленная лямбда
     */
    fun removeObjectTappedCallback(callback: (RenderedObjectInfo) -> Unit) {
        // remove drops the first equal entry, so the same lambda instance that was added must be
        // passed.
        objectTappedCallbacks.remove(callback)
        updateTouchEventObserver()
    }

    /**
     * Удаление ранее добавленного обработчика "по длинному тапу"
     * @param callback ранее добавленная лямбда
     */
    fun removeLongTouchCallback(callback: (RenderedObjectInfo) -> Unit) {
        objectLongTouchCallbacks.remove(callback)
        updateTouchEventObserver()
    }

    /**
     * Установка темы
     *
     * @param theme MapTheme
     */
    fun setTheme(theme: MapTheme) {
        // The theme is stored even without a map, so onMapReady applies it later; if a map exists,
        // it is applied immediately.
        _mapTheme = theme
        val map = map ?: return
        setTheme(map, theme)
    }

    fun setUriOpener(uriOpener: (String) -> Unit) {
        dgisCopyrightView.setUriOpener(uriOpener)
    }

    /**
     * Создать скриншот
     * @param copyrightPosition Позиция в углу скриншота логотипа DGis
     */
    fun takeSnapshot(copyrightPosition: Alignment = Alignment.BOTTOM_RIGHT): Future<ImageData> {
        // Throws before onMapReady and after detach, when no renderer exists.
        val renderer = renderer ?: throw IllegalStateException("DGis MapRenderer must be ready")

        return renderer.takeSnapshot(copyrightPosition)
    }

    /**
     * Установка пользовательского движка для распознавания жестов
     *
     * @param customGestureRecognitionEngine движок
     */
    fun useCustomGestureRecognitionEngine(customGestureRecognitionEngine: MapGestureRecognitionEngine) {
        gestureRecognitionManager.useCustomGestureRecognitionEngine(customGestureRecognitionEngine)
    }

    /**
     * Установка дефолтного движка распознавания жестов
     */
    fun useDefaultGestureRecognitionEngine() {
        gestureRecognitionManager.useDefaultGestureRecognitionEngine()
    }

    internal fun waitForLoading(): Future<Boolean> {
        val renderer = this.renderer
        // Returns a ready false result when there is no renderer, instead of throwing.
        return renderer?.waitForLoading() ?: ReadyFuture(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true

        // In edit mode no map is created and no lifecycle observer is registered.
        if (isInEditMode) {
            return
        }

        // A valid clone of the shared map is reused. onMapReady is posted so it runs after
        // attachment finishes, and it is skipped if map was cleared in between. With no shared
        // map, or an invalid clone, a new map is built.
        val newMap = this.sharedMap?.clone()
        if (newMap != null && newMap.isValid()) {
            this.map = newMap
            Handler(Looper.getMainLooper()).post {
                if (this.map != null) {
                    onMapReady()
                }
            }
        } else {
            initMap()
        }

        (findViewTreeLifecycleOwner() ?: run {
            Logger.e("LifecycleOwner was not found. MapView will not work properly")
            return
        }).let { lifecycle ->
            lifecycle.lifecycle.addObserver(this)
            // Closed in onDetachedFromWindow to unregister this view from the lifecycle.
            lifecycleSubscription = AutoCloseable {
                lifecycle.lifecycle.removeObserver(this)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the font scale is forwarded; a night-mode change does not switch the theme here.
        map?.setSystemFontIconSizeMultiplier(newConfig.fontScale)
    }

    private var lifecycleSubscription: AutoCloseable? = null

    /**
     * Order of teardown: creation future, surface and gestures, subscriptions, renderer.
     * Visibility is then recomputed with attachedToWindow false, which deactivates the provider
     * and hides the map before both are closed. sharedMap survives for the next attach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedToWindow = false
        createMapFuture?.close()
        createMapFuture = null
        surfaceView.detachFromMap()
        gestureRecognitionManager.detachFromMap()
        interactivityChangedCloseable?.close()
        interactivityChangedCloseable = null
        hideCopyrightChangedCloseable?.close()
        hideCopyrightChangedCloseable = null
        productTypeCloseable?.close()
        productTypeCloseable = null
        renderer?.close()
        renderer = null
        updateMapVisibility()
        surfaceProvider?.close()
        surfaceProvider = null
        map?.close()
        map = null

        lifecycleSubscription?.close()
        lifecycleSubscription = null
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state != null) {
            val ss = state as SavedState
            super.onRestoreInstanceState(ss.superState)
            // A restored shared map is used only when none was given through the constructor.
            if (sharedMap == null) {
                sharedMap = ss.map
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Registers the shared map in the static table under the clone's id so the recreated view
        // can find it again.
        return SavedState(this, super.onSaveInstanceState())
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        activityIsStarted = true
        updateMapVisibility()
    }

    override fun onStop(owner: LifecycleOwner) {
        // Stopping only hides the map and deactivates the surface, without tearing anything down;
        // onStart reactivates them.
        activityIsStarted = false
        updateMapVisibility()
        super.onStop(owner)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Called for changes to this view or any ancestor, but updateMapVisibility checks only
        // this view's own visibility.
        updateMapVisibility()
    }

    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
        // Each background override mirrors the change onto the cover while it exists, so the
        // loading colour matches the view background.
        coverView?.background = background
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        coverView?.setBackgroundColor(color)
    }

    override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
        coverView?.setBackgroundResource(resid)
    }

    private data class Margins(
        var left: Int = 0,
        var top: Int = 0,
        var right: Int = 0,
        var bottom: Int = 0
    )
}
