// Stand-in for the map SDK's geographic rectangle (its engine is a native library not in the tree); the SDK code in the tree names it only as a type.
package ru.alneria.sdk.coordinates

class GeoRect
