package app.ui.compose

import androidx.compose.runtime.compositionLocalOf

/**
 * The test-tag prefix of the enclosing list item (a list sets "${LocalTagPrefix.current}_$index" for each
 * item, an item adds "_image", "_descr" for its parts); empty outside any list.
 */
val LocalTagPrefix = compositionLocalOf { "" }
