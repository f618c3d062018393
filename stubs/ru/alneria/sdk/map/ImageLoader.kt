// Stand-in for the map SDK's image loader callback (its renderer is a native library not in the tree): hands the renderer the pixels of an image.
package ru.alneria.sdk.map

interface ImageLoader {
    fun load(): ImageData
}
