package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/** The base of the map's events; each holds a native handle. */
open class Event(nativePtr: Long) : NativeObject(nativePtr)
