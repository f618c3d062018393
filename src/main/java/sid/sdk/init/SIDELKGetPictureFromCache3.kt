package sid.sdk.init

import android.graphics.Bitmap
import kotlinx.coroutines.launch
import org.koin.generated.DefaultKy.AsyncImageLoader
import org.koin.generated.DefaultKy.SuspendKeyAction

internal class SIDELKGetPictureFromCache(
    private val url: String,
    private val result: (Bitmap?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The lookup is launched on the main scope, and invoke returns without waiting for it to
        // finish.
        AsyncImageLoader.scopesLazy.value.getMainScope().launch(
            block = SuspendKeyAction(result, url),
        )
    }
}
