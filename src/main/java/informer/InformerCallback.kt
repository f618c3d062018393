package informer

import androidx.compose.runtime.Composable
import navigation.defaultBackNavigation

/** What the informer sheet does once it is answered or dismissed: it closes, going back one step. */
@Composable
fun rememberInformerCallback(): () -> Unit = defaultBackNavigation()
