package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/** A native mapping from style zoom to camera tilt (built by createStyleZoomToTiltRelation). */
class StyleZoomToTiltRelation(nativePtr: Long) : NativeObject(nativePtr)
