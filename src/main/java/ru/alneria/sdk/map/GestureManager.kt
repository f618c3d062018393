package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/** The native handler of the map's touch gestures. */
class GestureManager(nativePtr: Long) : NativeObject(nativePtr)
