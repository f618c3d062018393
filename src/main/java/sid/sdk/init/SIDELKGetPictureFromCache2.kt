/*
 * Suspending pass-through to loadCachedBitmap, whose result may be null.
 */
package sid.sdk.init

import android.graphics.Bitmap
import org.koin.generated.DefaultKy.loadCachedBitmap

internal suspend fun getPictureFromCache(url: String): Bitmap? {
    return loadCachedBitmap(url)
}
