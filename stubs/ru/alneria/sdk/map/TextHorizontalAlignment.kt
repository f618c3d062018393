// Stand-in for the map SDK's text alignment of map labels (its renderer is a native library not in the tree): the value the SDK code in the tree names.
package ru.alneria.sdk.map

enum class TextHorizontalAlignment { AUTO }
