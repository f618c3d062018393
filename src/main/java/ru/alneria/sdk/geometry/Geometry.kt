package ru.alneria.sdk.geometry

import ru.alneria.sdk.NativeObject

/** The base of the SDK's geometries; each holds a native handle. */
open class Geometry(nativePtr: Long) : NativeObject(nativePtr)
