package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/** An object drawn on the map, as a touch finds it; holds a native handle. */
class RenderedObject(nativePtr: Long) : NativeObject(nativePtr)
