/*
 * Small stateless helpers for image handling: sizing drawables, detecting vector drawables and
 * asset URIs, checking the thread, reading night mode, preparing records before drawing, and
 * mapping an ImageView scale type to a ScaleMode.
 */
package app.image2

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.fetch.CellRecord
import app.fetch.OfferDao
import app.fetch.VersionSdkDataCompanion
import app.fetch.pathSegments
import size.ScaleMode

/**
 * Only these two configs are listed as supported; HARDWARE is held separately below.
 */
val supportedBitmapConfigs = arrayOf(
    Bitmap.Config.ARGB_8888,
    Bitmap.Config.RGBA_F16
)
val hardwareConfig = Bitmap.Config.HARDWARE

val colorSpace: ColorSpace? = null

/**
 * A bitmap-backed drawable reports its real pixel width; other drawables, or one whose bitmap is
 * null, fall back to the intrinsic width.
 */
fun Drawable.getDrawableWidth(): Int {
    return (this as? BitmapDrawable)?.bitmap?.width ?: intrinsicWidth
}

fun Drawable.getDrawableHeight(): Int {
    return (this as? BitmapDrawable)?.bitmap?.height ?: intrinsicHeight
}

fun Drawable.isVectorDrawable(): Boolean {
    return (this is VectorDrawable || this is VectorDrawableCompat)
}

fun VersionSdkDataCompanion.isAndroidAssetUri(): Boolean {
    return scheme == "file" && pathSegments.firstOrNull() == "android_asset"
}

fun isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}

/**
 * Masking leaves only the night bits of uiMode, so the result can be compared directly with the
 * UI_MODE_NIGHT_* constants.
 */
fun getNightModeFlags(configuration: Configuration): Int {
    return configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
}

/**
 * Only OfferDao records are prepared; any other record is left untouched.
 */
fun CellRecord.prepareForDraw() {
    when (this) {
        is OfferDao -> imageHolder().prepareToDraw()
    }
}

/**
 * Scale types that keep the whole image inside the view map to FIT; all others, such as
 * CENTER_CROP, FIT_XY, CENTER and MATRIX, map to FILL.
 */
fun ImageView.resolveImageScale(): ScaleMode {
    return when (scaleType) {
        ImageView.ScaleType.FIT_START,
        ImageView.ScaleType.FIT_CENTER,
        ImageView.ScaleType.FIT_END,
        ImageView.ScaleType.CENTER_INSIDE -> ScaleMode.FIT
        else -> ScaleMode.FILL
    }
}
