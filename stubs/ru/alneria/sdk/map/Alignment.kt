// Stand-in for the map SDK's copyright alignment on a map snapshot (its renderer is a native library not in the tree): the value the SDK code in the tree names.
package ru.alneria.sdk.map

enum class Alignment { BOTTOM_RIGHT }
