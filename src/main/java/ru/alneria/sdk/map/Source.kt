package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/** The base of the map's data sources; each holds a native handle. */
open class Source(nativePtr: Long) : NativeObject(nativePtr)
