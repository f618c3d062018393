/*
 * A FollowController whose native object is created from the StyleZoomToTiltRelation passed to its
 * constructor.
 */
package ru.alneria.sdk.map

import vm.NativeBinding

class TiltFollowController(nativePtr: Long) : FollowController(nativePtr) {

    constructor(styleZoomToTilt: StyleZoomToTiltRelation) : this(_constructor(styleZoomToTilt))

    companion object {
        @NativeBinding
        @JvmStatic
        private external fun _constructor(styleZoomToTilt: StyleZoomToTiltRelation): Long
    }
}
