package uikit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Adds [content] to the list as one item (under [key]) only while [isVisible]. */
fun LazyListScope.VisibilityListController(
    isVisible: Boolean,
    key: Any? = null,
    content: @Composable LazyItemScope.() -> Unit,
) {
    if (isVisible) item(key = key, content = content)
}

/** How a [LoadingOverlay] covers the screen: Default shows the progress over the content as it is. */
enum class LoadingOverlayStyle { Default }

/** A progress indicator over the whole screen while [isLoading]. */
@Composable
fun LoadingOverlay(isLoading: Boolean, style: LoadingOverlayStyle = LoadingOverlayStyle.Default) {
    if (isLoading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
