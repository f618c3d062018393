// Stand-in for the map SDK's Image, an image the map draws (its renderer is a native library not in the tree); the SDK code in the tree names it only as a type.
package ru.alneria.sdk.map

class Image
