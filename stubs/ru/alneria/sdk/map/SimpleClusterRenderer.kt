// Stand-in for the map SDK's SimpleClusterRenderer, the renderer of marker clusters (its renderer is a native library not in the tree); the SDK code in the tree names it only as a type.
package ru.alneria.sdk.map

class SimpleClusterRenderer
