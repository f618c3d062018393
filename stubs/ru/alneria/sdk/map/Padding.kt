// Stand-in for the map SDK's Padding, the camera's screen padding in pixels (its renderer is a native library not in the tree).
package ru.alneria.sdk.map

data class Padding(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0)
