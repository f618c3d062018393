package ru.alneria.sdk.map

/** A map object a MapObjectManager adds and removes (Polygon and the like). */
open class SimpleMapObject(nativePtr: Long) : MapObject(nativePtr)
