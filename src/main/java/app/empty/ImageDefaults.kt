/*
 * Exposes one shared Image, a BitmapHolder with no bitmap, as Image.emptyImage.
 */
package app.empty

private val EMPTY_IMAGE: Image = BitmapHolder()
val Image.Companion.emptyImage: Image
    get() = EMPTY_IMAGE
