package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/** The base of the objects drawn on the map; each holds a native handle. */
open class MapObject(nativePtr: Long) : NativeObject(nativePtr)
