// Stand-in for the map SDK's map (its renderer is a native library not in the tree): a handle the controls, controllers
// and MapView are built on. With no renderer there is nothing drawn and no object under a point; the map keeps the
// state the app sets on it (camera, visibility, font scale) and the channels MapView follows.
package ru.alneria.sdk.map

import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.MutableStatefulChannel
import ru.alneria.sdk.MutableStatefulChannelImpl
import ru.alneria.sdk.ReadyFuture
import java.util.concurrent.atomic.AtomicInteger

class Map(nativePtr: Long) : NativeObject(nativePtr) {
    val id: MapId = MapId(nextId.incrementAndGet())

    /** The map's camera; closing the camera a `use` block took leaves the map's camera as it is. */
    val camera: Camera = Camera()

    /** Whether the map takes gestures. */
    val interactiveChannel: MutableStatefulChannel<Boolean> = MutableStatefulChannelImpl(true)

    /** Whether the map's style hides the copyright. */
    val hideCopyrightChannel: MutableStatefulChannel<Boolean> = MutableStatefulChannelImpl(false)

    val productTypeChannel: MutableStatefulChannel<ProductType> = MutableStatefulChannelImpl(ProductType.DGIS)

    var mapVisibilityState: MapVisibilityState = MapVisibilityState.HIDDEN

    /** The style's theme the map is drawn in. */
    var themeName: String? = null

    var systemFontIconSizeMultiplier: Float = 1f
        private set

    fun setSystemFontIconSizeMultiplier(newSystemFontIconSizeMultiplier: Float) {
        systemFontIconSizeMultiplier = newSystemFontIconSizeMultiplier
    }

    /** The stand-in's map is no native object: its copy for a view is the map itself. */
    fun clone(): Map = this

    /** The object drawn under [point]: without a renderer there is none. */
    fun getMapObject(point: ScreenPoint, radius: ScreenDistance): Future<RenderedObjectInfo?> = ReadyFuture(null)

    private companion object {
        val nextId = AtomicInteger()
    }
}

/** A map's id, as MapView saves it in its state. */
data class MapId(val value: Int)

enum class MapVisibilityState { VISIBLE, HIDDEN }

/** Which product the copyright names. */
enum class ProductType { DGIS, URBI }

/** A distance on the screen, in pixels. */
data class ScreenDistance(val value: Float)

/** The screen's density, beside its [DevicePpi]. */
data class DeviceDensity(val value: Float)

/** An object drawn on the map, with where it is. */
class RenderedObjectInfo(val item: RenderedObject, val closestMapPoint: ru.alneria.sdk.coordinates.GeoPoint?)

/** The map's camera: the view's size, the padding the visible area keeps, and the screen's density. */
class Camera : AutoCloseable {
    var padding: Padding = Padding()

    var size: ru.alneria.sdk.ScreenSize = ru.alneria.sdk.ScreenSize()
        private set

    fun setSize(size: ru.alneria.sdk.ScreenSize) {
        this.size = size
    }

    val devicePpiChannel: MutableStatefulChannel<DevicePpi> = MutableStatefulChannelImpl(DevicePpi(160))

    val devicePpi: DevicePpi get() = devicePpiChannel.value

    override fun close() = Unit
}
