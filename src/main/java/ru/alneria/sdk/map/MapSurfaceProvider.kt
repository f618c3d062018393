/*
 * Map surface provider obtained for a Map through get, which adds a native setSurface that hands
 * over a surface together with its size.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.ScreenSize

class MapSurfaceProvider internal constructor(nativePtr: Long) : MapSurfaceProviderBase(nativePtr) {
    external fun setSurface(envAndSurface: Any?, size: ScreenSize)

    companion object {
        @JvmStatic
        external fun get(map: Map): MapSurfaceProvider
    }
}
