// Stand-in for the map SDK's map (its renderer is a native library not in the tree): a handle the controls and controllers are built on.
package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

class Map(nativePtr: Long) : NativeObject(nativePtr)
