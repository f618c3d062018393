package ru.alneria.sdk.androidauto

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.car.app.AppManager
import androidx.car.app.Session
import androidx.car.app.SurfaceCallback
import androidx.car.app.SurfaceContainer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.alneria.sdk.DGis
import ru.alneria.sdk.map.AttributeValue
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapOptions
import ru.alneria.sdk.map.MapTheme
import ru.alneria.sdk.map.setAttribute

/** Session class that can be used for handling DGis Map in AndroidAuto */
public abstract class AndroidAutoMapSession(private val mapOptions: MapOptions) : Session() {
    /**
     * Dispatchers.Main keeps collector bodies on the main thread so they pass checkMainThread,
     * SupervisorJob stops one failing collector from cancelling the other, and failures are logged
     * instead of thrown; the scope is cancelled in onDestroy.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, throwable -> Log.e("AndroidAutoMapSession", throwable.localizedMessage, throwable) })

    /**
     * Subscriptions to map channels made in onMapReadyCallback; releaseMap closes them and resets
     * the list.
     */
    private var mapAutoCloseables: List<AutoCloseable> = listOf()

    /**
     * Handle returned by createAndInitMap while creation is pending; releaseMap closes it.
     */
    private var createMapAutoCloseable: AutoCloseable? = null

    /**
     * Current host container, compared in onSurfaceAvailable to skip repeats and read again for
     * the width, height and dpi of the surfaces the renderer returns.
     */
    private var surfaceContainer: SurfaceContainer? = null

    /**
     * Map input surface from the renderer; null here tells onMapReadyCallback that the surfaces
     * were released before the map became ready.
     */
    private var mapSurface: Surface? = null

    private var mapContainer: MapContainer? = null

    private var userSurface: Surface? = null

    private var renderer: GLESRenderer? = null

    /**
     * Set in onCreate, so setCopyrightPosition or surface callbacks reached before onCreate would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var copyright: Copyright

    init {
        lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    val copyright = Copyright(carContext)
                    // setCopyright needs both the bitmap and the position, so each of the two
                    // collectors reads both current values whenever either changes; with no
                    // renderer yet the values are applied when one is built.
                    scope.launch {
                        copyright.copyrightBitmap.collect {
                            checkMainThread()
                            val copyrightBitmap = this@AndroidAutoMapSession.copyright.copyrightBitmap.value
                            val position = this@AndroidAutoMapSession.copyright.rendererPosition.value
                            renderer?.setCopyright(copyrightBitmap, position)
                        }
                    }
                    scope.launch {
                        copyright.rendererPosition.collect {
                            checkMainThread()
                            val copyrightBitmap = this@AndroidAutoMapSession.copyright.copyrightBitmap.value
                            val position = this@AndroidAutoMapSession.copyright.rendererPosition.value
                            renderer?.setCopyright(copyrightBitmap, position)
                        }
                    }
                    this@AndroidAutoMapSession.copyright = copyright
                    carContext.getCarService(AppManager::class.java).setSurfaceCallback(surfaceCallback)
                }

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                    checkMainThread()
                    // Only an existing map is shown here; a map that becomes ready later is made
                    // visible in onMapReadyCallback.
                    mapContainer?.let { setMapVisible(it) }
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                    checkMainThread()
                    mapContainer?.let { setMapHidden(it) }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    checkMainThread()
                    // Renderer and surfaces go before the map so the map surface is detached
                    // before destroyMap; the scope is cancelled last.
                    releaseSurfacesAndRenderer()
                    releaseMap()
                    scope.cancel()
                }
            }
        )
    }

    private fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "This code must run on the main thread." }
    }

    /**
     * Closes the pending creation handle and channel subscriptions, then destroys the container;
     * every field is reset, so a second call does nothing.
     */
    private fun releaseMap() {
        createMapAutoCloseable?.close()
        createMapAutoCloseable = null
        mapAutoCloseables.forEach { it.close() }
        mapAutoCloseables = listOf()
        mapContainer?.let { destroyMap(it) }
        mapContainer = null
    }

    /**
     * The render thread is joined first so nothing still draws into the surfaces; the subclass
     * hears onSurfaceDestroyed before its surface is released, and the map is detached before its
     * surface is released. Nulled fields make repeated calls harmless.
     */
    private fun releaseSurfacesAndRenderer() {
        renderer?.releaseAndJoinRenderThread()
        renderer = null

        userSurface?.let { onSurfaceDestroyed(it) }
        userSurface?.release()
        userSurface = null

        mapContainer?.let { destroyMapSurface(it) }
        mapSurface?.release()
        mapSurface = null

        surfaceContainer?.surface?.release()
        surfaceContainer = null
    }

    private val surfaceCallback = object : SurfaceCallback {
        override fun onSurfaceAvailable(container: SurfaceContainer) {
            checkMainThread()

            // If the new surface container is the same as the previous one, ignore it.
            if (surfaceContainer == container) {
                return
            }

            // A container without a surface returns early and keeps the current renderer.
            if (container.surface == null) {
                return
            }

            // A different container, for example after a size change, replaces the whole renderer
            // and its surfaces.
            releaseSurfacesAndRenderer()

            surfaceContainer = container

            copyright.setScreenSize(Size(container.width, container.height))

            // The main-looper Handler delivers renderer callbacks on the main thread, which
            // rendererCallback checks.
            renderer = GLESRenderer(
                glesVersion = 2,
                outputSurface = container.surface!!,
                outputSize = Size(container.width, container.height),
                callback = rendererCallback,
                handler = Handler(Looper.getMainLooper())
            ).apply {
                setCopyright(copyright.copyrightBitmap.value, copyright.rendererPosition.value)
            }
        }

        override fun onSurfaceDestroyed(container: SurfaceContainer) {
            checkMainThread()

            releaseSurfacesAndRenderer()
        }

        override fun onClick(x: Float, y: Float) {
            checkMainThread()

            // Clicks reach the subclass only after a map exists.
            if (mapContainer != null) {
                onSurfaceClicked(x, y)
            }
        }

        override fun onScale(focusX: Float, focusY: Float, scaleFactor: Float) {
            checkMainThread()

            // Only positive factors reach scaleMap; zero or negative values return early.
            if (scaleFactor <= 0) {
                return
            }

            mapContainer?.map?.let { map -> scaleMap(map, focusX, focusY, scaleFactor) }
        }

        override fun onScroll(distanceX: Float, distanceY: Float) {
            checkMainThread()

            mapContainer?.map?.let { map -> scrollMap(map, distanceX, distanceY) }
        }
    }

    private val rendererCallback = object : GLESRenderer.Callback {
        override fun onInputSurfacesReady(surfaces: List<Surface>) {
            // Called on the main thread by the GLESRenderer
            checkMainThread()

            // The renderer must supply exactly two surfaces, index 0 for the map and 1 for the
            // subclass; any other count throws IllegalStateException.
            check(surfaces.size == 2)

            mapSurface = surfaces[0]
            userSurface = surfaces[1]

            // surfaceContainer was stored before the renderer was built, so its size is available
            // for the user surface.
            onSurfaceAvailable(userSurface!!, surfaceContainer!!.width, surfaceContainer!!.height)

            // The map draws into the renderer's first input surface, wrapped with the host
            // container's width, height and dpi.
            val mapSurfaceContainer = SurfaceContainer(mapSurface, surfaceContainer!!.width, surfaceContainer!!.height, surfaceContainer!!.dpi)
            try {
                // An existing map is only re-pointed; otherwise creation starts and its handle is
                // kept for releaseMap.
                if (mapContainer != null) {
                    setMapSurface(mapContainer!!, mapSurfaceContainer)
                } else {
                    createMapAutoCloseable = createAndInitMap(
                        context = DGis.context(),
                        options = mapOptions,
                        surfaceContainer = mapSurfaceContainer,
                        onMapReadyCallback = onMapReadyCallback,
                        onMapErrorCallback = onMapErrorCallback
                    )
                }
            } catch (exception: Exception) {
                // Failures from either branch go to the subclass instead of propagating.
                onMapReadyException(exception)
            }
        }

        override fun onInputSurfacesReadyException(exception: Exception) {
            checkMainThread()

            onMapReadyException(exception)
        }

        override fun onRenderException(exception: Exception) {
        }
    }

    private val onMapReadyCallback: (MapContainer) -> Unit = { container ->
        checkMainThread()

        try {
            // Surfaces were released before the map got ready
            if (mapSurface == null) {
                // The map is still stored and shown, so a later surface can be attached to it
                // through setMapSurface.
                destroyMapSurface(container)
            }

            setMapVisible(container)
            mapContainer = container
            mapAutoCloseables = listOf(
                container.map.hideCopyrightChannel.connect { hideCopyright -> copyright.setVisible(!hideCopyright) },
                container.map.productTypeChannel.connect { productType -> copyright.setProductType(productType) }
            )
            // The subclass is told last, after the container and subscriptions are in place.
            onMapReady(container.map)
        } catch (exception: Exception) {
            onMapReadyException(exception)
        }
    }

    private val onMapErrorCallback: (Exception) -> Unit = { exception ->
        checkMainThread()

        onMapReadyException(exception)
    }

    /**
     * Called when the library surface is available to use for user drawings.
     *
     * @param userSurface Surface to drawn into
     * @param userSurfaceWidthPx Surface width in pixels
     * @param userSurfaceHeightPx Surface height in pixels
     */
    public abstract fun onSurfaceAvailable(
        userSurface: Surface,
        userSurfaceWidthPx: Int,
        userSurfaceHeightPx: Int
    )

    /**
     * Called when the library surface is being destroyed and [userSurface] should be released.
     *
     * @param userSurface Surface being destroyed
     */
    public abstract fun onSurfaceDestroyed(userSurface: Surface)

    /**
     * Called when user clicks on the map surface.
     *
     * @param x Click coordinate in screen pixels
     * @param y Click coordinate in screen pixels
     */
    public abstract fun onSurfaceClicked(x: Float, y: Float)

    /**
     * Called when map is created and ready for use.
     *
     * @param map Map created
     */
    public abstract fun onMapReady(map: Map)

    /**
     * Called when an exception occurs while preparing or creating a map.
     *
     * @param exception Error cause
     */
    public abstract fun onMapReadyException(exception: Exception)

    /**
     * Set copyright position on map surface.
     *
     * @param position Copyright position
     */
    public fun setCopyrightPosition(position: CopyrightPosition) {
        copyright.setPosition(position)
    }

    /**
     * Set map theme.
     *
     * @param theme Theme to be set
     */
    public fun setTheme(theme: MapTheme) {
        // The theme is sent as the map's "theme" attribute using the enum name; with no map yet
        // nothing happens.
        mapContainer?.map?.setAttribute("theme", AttributeValue(theme.name))
    }
}
