/*
 * Native-backed base for map surface providers. It can switch the provider on or off, set an
 * offscreen surface of a given size, resize the surface, and destroy it either at once or
 * asynchronously through a Future. It also reports a native id.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.ScreenSize

open class MapSurfaceProviderBase internal constructor (nativePtr: Long) : ru.alneria.sdk.NativeObject(nativePtr) {

    external fun setActive(active: Boolean)

    external fun setOffscreenSurface(size: ScreenSize)

    external fun resizeSurface(size: ScreenSize)

    external fun destroySurface()

    external fun destroySurfaceAsync(): ru.alneria.sdk.Future<Boolean>

    external fun id(): Long

    companion object {
        @JvmStatic
        external fun create(map: Map): MapSurfaceProviderBase
    }
}
