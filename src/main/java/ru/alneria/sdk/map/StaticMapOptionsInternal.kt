/*
 * Immutable bundle of size, density and camera position that generate takes.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.ScreenSize

internal data class StaticMapOptionsInternal(val size: ScreenSize, val ppi: DevicePpi, val cameraPosition: CameraPosition) {
    companion object
}
