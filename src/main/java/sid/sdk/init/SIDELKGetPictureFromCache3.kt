/*
 * Callback form of the cached-picture lookup: launches on the main scope and passes
 * deliverCachedBitmap's value, cast to Bitmap?, to the result callback.
 */
package sid.sdk.init

import android.graphics.Bitmap
import kotlinx.coroutines.launch
import org.koin.generated.DefaultKy.CoroutineScopes
import org.koin.generated.DefaultKy.deliverCachedBitmap
import org.koin.generated.DefaultKy.get

internal class SIDELKGetPictureFromCache(
    private val url: String,
    private val result: (Bitmap?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        get<CoroutineScopes>().mainScope.launch {
            deliverCachedBitmap(url) { result(it as Bitmap?) }
        }
    }
}
