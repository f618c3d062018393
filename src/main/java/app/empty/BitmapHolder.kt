/*
 * Image implementation wrapping an optional Bitmap that defaults to null.
 */
package app.empty

import android.graphics.Bitmap

class BitmapHolder(private val bitmap: Bitmap? = null) : Image
