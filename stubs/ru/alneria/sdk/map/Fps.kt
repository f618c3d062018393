// Stand-in for the map SDK's frame rate value (its renderer is a native library not in the tree).
package ru.alneria.sdk.map

data class Fps(val value: Int)
