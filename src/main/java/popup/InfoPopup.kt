package popup

import android.content.Context
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope

/** The app's popup (PopupAlert) under the name the A/B checkout builds it by. */
object InfoPopup {
    @Suppress("FunctionName")
    fun Builder(context: Context, root: ViewGroup, scope: CoroutineScope): PopupAlert.Builder = PopupAlert.Builder(context, root, scope)
}
