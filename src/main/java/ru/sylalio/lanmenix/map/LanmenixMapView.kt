/*
 * Wraps a map SDK view in a FrameLayout that adds zoom and user-location buttons and camera
 * helpers, and forwards map-object calls to a MapObjectsHelper. Setup runs in a fixed order: XML
 * attributes pick control placement and style, createMapView builds the MapView for that style,
 * and whenMapReady stores the Map, wires the zoom buttons and attaches the helper. The map
 * property, and anything that reads it, throws until then. Moves from animateTo wait for the
 * camera to become free, and zoom-button moves are flagged so the user-move flow skips them.
 * release closes the map, helper, jobs and scope.
 */
package ru.sylalio.lanmenix.map

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import databinding.ViewEaptekaMapBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

import mapcore.MapContextHolder
import mapcore.MapObjectsController
import mapcore.MapObjectsHelper
import mapcore.R
import mapcore.UserMoveMapListener

import mapmodel.MapObject
import mapmodel.MapStyle
import mapmodel.ZoomLevel

import pp.f1_2
import pp.w2_2

import ru.alneria.sdk.Duration
import ru.alneria.sdk.File
import ru.alneria.sdk.NativeException
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.Geometry
import ru.alneria.sdk.geometry.PointGeometry
import ru.alneria.sdk.geometry.PolylineGeometry
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.CameraState
import ru.alneria.sdk.map.CameraZoomRestrictions
import ru.alneria.sdk.map.GraphicsPreset
import ru.alneria.sdk.map.Image
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapOptions
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Zoom
import ru.alneria.sdk.map.ZoomControlButton
import ru.alneria.sdk.map.ZoomControlModel
import ru.alneria.sdk.map.calcPosition
import ru.sylalio.lanmenix.map.model.MapPoint

import kotlin.math.cos
import kotlin.math.sqrt

/**
 * Inflatable from XML through the JvmOverloads constructors; the helper defaults to a new
 * MapObjectsHelper, and each overridden MapObjectsController method forwards to it.
 */
@Suppress("TooManyFunctions")
public class LanmenixMapView @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val mapObjectsHelper: MapObjectsHelper = MapObjectsHelper()
) : FrameLayout(context, attrs, defStyleAttr), MapObjectsController {

    private val binding: ViewEaptekaMapBinding = ViewEaptekaMapBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Runs the zoom-button jobs; release cancels it, after which those jobs no longer start.
     */
    private val scope: CoroutineScope = CoroutineScope(f1_2.a() + w2_2.b(null, 1, null))

    public var mapView: MapView? = null
        private set
    private var mapInstance: Map? = null
    private var zoomModel: ZoomControlModel? = null
    private var zoomInJob: Job? = null
    private var zoomOutJob: Job? = null
    /**
     * Target zoom of a running animateTo move; while set, currentZoom returns it instead of the
     * live camera zoom, and it is cleared when the move's result arrives.
     */
    private var zoomOverride: Float? = null
    /**
     * Camera-state subscription of an animateTo call still waiting for a FREE camera; at most one
     * is kept, closed when replaced, fired or released.
     */
    private var pendingMoveSubscription: AutoCloseable? = null
    private var userMoveListener: UserMoveMapListener? = null
    /**
     * Set by a zoom-button tap and cleared on the next FREE camera state, so userMovesFlow does
     * not report that move as the user's.
     */
    private var userGesture: Boolean = false
    private var style: MapStyle = MapStyle.DEFAULT
    private var onUserLocationClick: () -> Unit = { }

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.LanmenixMapView)
        try {
            // The attribute value indexes the enum order, so 0 is CENTER, 1 TOP and 2 BOTTOM; for
            // 2 the controls get Gravity.BOTTOM or END plus the bottom margin.
            val gravity = ControlsGravity.values()[attributes.getInt(R.styleable.LanmenixMapView_controlsGravity, 0)]
            val topMargin = attributes.getDimension(R.styleable.LanmenixMapView_controlsMarginTop, 0f)
            val bottomMargin = attributes.getDimension(R.styleable.LanmenixMapView_controlsMarginBottom, 0f)

            val constraintParams = binding.controllersLayout.layoutParams as? FrameLayout.LayoutParams
            // END is always added, so the controls sit on the end edge and only their vertical
            // position varies.
            constraintParams?.gravity = gravity.gravity or Gravity.END
            // Only the margin on the side the controls are pinned to is applied; the other is read
            // but unused.
            when (gravity) {
                ControlsGravity.CENTER -> {
                    // do nothing
                }
                ControlsGravity.TOP -> {
                    constraintParams?.topMargin = topMargin.toInt()
                }
                ControlsGravity.BOTTOM -> {
                    constraintParams?.bottomMargin = bottomMargin.toInt()
                }
            }
            binding.controllersLayout.layoutParams = constraintParams

            // The style attribute is likewise an index into MapStyle.values(); it is only stored
            // until createMapView runs.
            setStyle(MapStyle.values()[attributes.getInt(R.styleable.LanmenixMapView_mapStyle, 0)])
        } finally {
            // Recycled in finally so the typed array is returned even if reading an attribute
            // throws.
            attributes.recycle()
        }
    }

    /**
     * Must run before whenMapReady, which does nothing while mapView is null. The dimmed style
     * builds options with a style file from assets, the default camera position and the LITE
     * preset; the default style uses the SDK defaults.
     */
    public fun createMapView() {
        val container = findViewById<FrameLayout>(R.id.mapContainer)
        val view = when (style) {
            MapStyle.DIMMED -> MapView(
                context,
                MapOptions().apply {
                    styleFile = File.fromAsset(MapContextHolder.context, "map_style_dimmed.2gis")
                    position = DEFAULT_POSITION
                    graphicsPreset = GraphicsPreset.LITE
                }
            )
            MapStyle.DEFAULT -> MapView(context)
        }
        mapView = view
        container.addView(view)
    }

    /**
     * Throws until whenMapReady's callback has stored the Map, and again after release.
     */
    public val map: Map
        get() = mapInstance ?: throw NullPointerException("Map not initialized")

    public val currentCameraPosition: CameraPosition
        get() = map.camera.position

    public val root: FrameLayout
        get() = binding.root

    public val controlsView: ConstraintLayout
        get() = binding.controllersLayout

    override fun addMapObject(mapObject: MapObject<*>, groupKey: String, clustering: Boolean) {
        mapObjectsHelper.addMapObject(mapObject, groupKey, clustering)
    }

    override fun addMapObjects(mapObjects: List<MapObject<*>>, groupKey: String, clustering: Boolean) {
        mapObjectsHelper.addMapObjects(mapObjects, groupKey, clustering)
    }

    override fun removeGroup(groupKey: String) {
        mapObjectsHelper.removeGroup(groupKey)
    }

    override fun updateGroup(
        groupKey: String,
        oldObjects: List<MapObject<*>>,
        newMapObjects: List<MapObject<*>>,
        clustering: Boolean
    ) {
        mapObjectsHelper.updateGroup(groupKey, oldObjects, newMapObjects, clustering)
    }

    /**
     * Fits the camera to all points. With a centre point, the fitted position is moved to that
     * point at fixed zoom 14; without one, the fitted zoom drops half a level to show more around
     * the points, e.g. 12.3 becomes 11.8.
     */
    public fun showPoints(points: List<MapPoint>, pointToCenter: MapPoint? = null) {
        val geometry = buildGeometry(points)
        val position = if (pointToCenter != null) {
            calcPosition(map.camera, geometry).copy(
                point = GeoPoint(pointToCenter.latitude, pointToCenter.longitude),
                zoom = Zoom(14f)
            )
        } else {
            val position = calcPosition(map.camera, geometry)
            position.copy(zoom = Zoom(position.zoom.value - 0.5f))
        }
        map.camera.move(position)
    }

    /**
     * Forwards finished user moves while the owner is resumed, debounced by 500 ms, so moves
     * ending within half a second report only the last centre; onMoveStarted is not debounced.
     * Needs the map ready, since map is read when collection starts.
     */
    public fun setUserMoveMapListener(lifecycleOwner: LifecycleOwner, listener: UserMoveMapListener) {
        this.userMoveListener = listener
        lifecycleOwner.lifecycleScope.launchWhenResumed {
            val userMovesFlow = userMovesFlow(map)
            userMovesFlow.debounce(500L)
                .collect {
                    userMoveListener?.onMoveFinished(it)
                }
        }
    }

    /**
     * Only stored; createMapView reads it, so a later change does not restyle an existing view.
     */
    public fun setStyle(style: MapStyle) {
        this.style = style
    }

    public fun setOnUserLocationClick(onClick: () -> Unit) {
        onUserLocationClick = onClick
        binding.userLocationButton.setOnClickListener { onUserLocationClick() }
    }

    /**
     * The callback stores the Map, clamps zoom to 5..20, which ZoomLevel.MIN and MAX later read,
     * wires the zoom buttons and attaches the helper before calling onMapReady, so the caller gets
     * a fully set-up view.
     */
    public fun whenMapReady(onMapReady: (Map) -> Unit) {
        mapView?.let { view ->
            view.getMapAsync { map ->
                this.mapInstance = map
                map.camera.zoomRestrictions = CameraZoomRestrictions(minZoom = Zoom(5f), maxZoom = Zoom(20f))
                binding.zoomInButton.setOnClickListener { zoomIn() }
                binding.zoomOutButton.setOnClickListener { zoomOut() }
                zoomModel = ZoomControlModel(map)
                mapObjectsHelper.attachMap(map, view)
                onMapReady(map)
            }
        }
    }

    override fun setOnObjectTapListener(onTap: (MapObject<*>) -> Unit) {
        mapObjectsHelper.setOnObjectTapListener(onTap)
    }

    override fun setClusterStyle(image: (Int) -> Image, onClusterTap: (MapPoint) -> Unit) {
        mapObjectsHelper.setClusterStyle(image, onClusterTap)
    }

    override fun findMapObject(userDataFunction: (userData: Any) -> Boolean): MapObject<Any>? {
        return mapObjectsHelper.findMapObject(userDataFunction)
    }

    /**
     * Defers the move until the camera reports FREE so it does not cut into a running move;
     * closing the previous subscription means only the latest request runs. Does nothing before
     * the map is ready.
     */
    public fun animateTo(point: MapPoint, zoom: ZoomLevel, animationDuration: Long?) {
        pendingMoveSubscription?.close()
        pendingMoveSubscription = mapInstance?.camera?.stateChannel?.connect {
            onCameraFree(zoom, point, animationDuration, it)
        }
    }

    private fun onCameraFree(zoom: ZoomLevel, point: MapPoint, animationDuration: Long?, cameraState: CameraState) {
        // Other states are ignored and the subscription stays open until a FREE state arrives.
        if (cameraState == CameraState.FREE && mapInstance != null) {
            val currentCameraPosition = map.camera.position
            val zoomFloat = zoomForLevel(zoom)
            val newCameraPosition = currentCameraPosition.copy(
                point = GeoPoint(point.latitude, point.longitude),
                zoom = Zoom(zoomFloat)
            )
            val duration = animationDuration ?: calcAnimationDuration(currentCameraPosition.point, point)
            // Set before the move starts so zoom steps computed during it build on the target,
            // e.g. a move to 16 then ZOOM_IN_SLIGHTLY gives 17.
            zoomOverride = zoomFloat
            val cameraAnimationResult = map.camera.move(newCameraPosition, Duration.ofMilliseconds(duration))
            cameraAnimationResult.onResult {
                zoomOverride = null
            }
            // One-shot: the subscription is closed once the move has started.
            pendingMoveSubscription?.close()
            pendingMoveSubscription = null
        }
    }

    /**
     * Fixed levels map to constant zooms; the slight steps move one level from currentZoom, which
     * is the target of an unfinished animateTo move if there is one.
     */
    private fun zoomForLevel(zoom: ZoomLevel) = when (zoom) {
        ZoomLevel.MIN -> map.camera.zoomRestrictions.minZoom.value
        ZoomLevel.MAX -> map.camera.zoomRestrictions.maxZoom.value
        ZoomLevel.TO_CITY -> 10f
        ZoomLevel.TO_STREET -> 16f
        ZoomLevel.TO_BUILDING -> 17f
        ZoomLevel.ZOOM_IN_SLIGHTLY -> currentZoom + 1
        ZoomLevel.ZOOM_OUT_SLIGHTLY -> currentZoom - 1
        ZoomLevel.CURRENT_ZOOM -> currentZoom
    }

    /**
     * Two milliseconds per kilometre, kept within 200..2000 ms: 50 km gives 100 then 200, 400 km
     * gives 800, and 1500 km gives 3000 then 2000.
     */
    private fun calcAnimationDuration(pointOne: GeoPoint, pointTwo: MapPoint): Long {
        return (distanceKm(pointOne, pointTwo) / 0.5).toLong()
            .coerceIn(200L, 2000L)
    }

    /**
     * Flat approximation on a 6371 km radius, with the longitude difference scaled by the cosine
     * of the mean latitude; one degree of latitude gives 0.01745 rad times 6371, about 111 km.
     */
    private fun distanceKm(pointOne: GeoPoint, pointTwo: MapPoint): Double {
        val dLat = Math.toRadians(pointTwo.latitude - pointOne.latitude.value)
        val dLon = Math.toRadians(pointTwo.longitude - pointOne.longitude.value) *
            cos(Math.toRadians((pointOne.latitude.value + pointTwo.latitude) / 2))

        return 6371 * sqrt(dLon * dLon + dLat * dLat)
    }

    /**
     * A polyline through the points; if the SDK rejects it with a NativeException, only the last
     * point is used, as a point geometry.
     */
    private fun buildGeometry(points: List<MapPoint>): Geometry {
        return try {
            PolylineGeometry(points.map { GeoPoint(it.latitude, it.longitude) })
        } catch (nativeException: NativeException) {
            PointGeometry(points.last().let { GeoPoint(it.latitude, it.longitude) })
        }
    }

    /**
     * Fields are nulled after closing, so map and currentZoom throw again and no pending animateTo
     * move can fire.
     */
    public fun release() {
        mapObjectsHelper.release()
        mapInstance?.close()
        zoomModel?.close()
        zoomInJob?.cancel()
        zoomOutJob?.cancel()
        mapInstance = null
        zoomModel = null
        zoomInJob = null
        zoomOutJob = null
        zoomOverride = null
        pendingMoveSubscription?.close()
        pendingMoveSubscription = null
        scope.cancel()
    }

    /**
     * Each tap cancels the previous zoom-in job and starts a new press, so rapid taps keep the
     * button held.
     */
    private fun zoomIn() {
        zoomInJob?.cancel()
        zoomInJob = makeSingleZoomAction(ZoomControlButton.ZOOM_IN)
    }

    private fun zoomOut() {
        zoomOutJob?.cancel()
        zoomOutJob = makeSingleZoomAction(ZoomControlButton.ZOOM_OUT)
    }

    /**
     * Holds the zoom-model button pressed for 500 ms, then releases it; userGesture is set first
     * so the resulting camera move is not reported as the user's.
     */
    private fun makeSingleZoomAction(button: ZoomControlButton) = scope.launch {
        userGesture = true
        zoomModel?.setPressed(button, true)
        delay(500)
        zoomModel?.setPressed(button, false)
    }

    // Emits the camera centre once a camera movement not started by the zoom buttons has finished.
    private fun userMovesFlow(map: Map): Flow<MapPoint> = callbackFlow {
        // Marks that this move's start was reported, so FREE emits only for moves whose start was
        // reported.
        var moveEventFired = false
        val subscription = map.camera.stateChannel.connect {
            when (it) {
                CameraState.BUSY -> {
                    if (!userGesture) {
                        moveEventFired = true
                        userMoveListener?.onMoveStarted()
                    }
                }
                CameraState.FREE -> {
                    // Cleared on every FREE so a zoom-button flag covers only the move it started.
                    userGesture = false
                    if (moveEventFired) {
                        moveEventFired = false
                        map.camera.position.point.let { trySend(MapPoint(it.latitude.value, it.longitude.value)) }
                    }
                }
                else -> Unit
            }
        }

        // Keeps the flow open until the collector is cancelled, then drops the camera
        // subscription.
        awaitClose {
            subscription.close()
        }
    }

    /**
     * Prefers the animateTo target zoom while such a move is running.
     */
    private val currentZoom: Float
        get() = zoomOverride ?: map.camera.position.zoom.value

    /**
     * Vertical gravity for the controls, picked by ordinal from the controlsGravity attribute.
     */
    public enum class ControlsGravity(public val gravity: Int) {
        CENTER(Gravity.CENTER_VERTICAL),
        TOP(Gravity.TOP),
        BOTTOM(Gravity.BOTTOM)
    }

    public companion object {

        /**
         * Starting camera of the dimmed style, at zoom 10.
         */
        private val DEFAULT_POSITION = CameraPosition(point = GeoPoint(55.751667, 37.617778),
            zoom = Zoom(10f))
    }
}
