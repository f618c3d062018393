/*
 * A FollowController backed by a native object whose animation duration is fixed at construction.
 * It is then given either a single style zoom or a minimum and maximum style zoom.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Duration
import vm.NativeBinding

class StyleZoomFollowController(nativePtr: Long) : FollowController(nativePtr) {

    constructor(animationDuration: Duration = Duration.ofMilliseconds(300)) : this(_constructor(animationDuration))

    external fun setStyleZoom(styleZoom: StyleZoom)

    external fun setStyleZoomRange(minStyleZoom: StyleZoom, maxStyleZoom: StyleZoom)

    companion object {
        @NativeBinding
        @JvmStatic
        private external fun _constructor(animationDuration: Duration): Long
    }
}
