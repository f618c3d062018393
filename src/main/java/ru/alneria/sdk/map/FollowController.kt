package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/** The base of the camera's follow controllers; each holds a native handle. */
open class FollowController(nativePtr: Long) : NativeObject(nativePtr)
