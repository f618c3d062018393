@file:JvmName("WrongSearchInformerComposable")

package app.designsystem.searchinformer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * The "nothing found" informer: the composable its Kotlin callers name, drawn by
 * WrongSearchInformerKt.java (with SearchInformerSingletons.java). FILTERS_SEARCH names the filters,
 * the text modes the query; only TEXT_SEARCH_WITH_SUBTITLE adds the subtitle under the row.
 */
@Composable
fun WrongSearchInformer(
    modifier: Modifier = Modifier,
    mode: SearchInformerMode = SearchInformerMode.FILTERS_SEARCH,
) {
    WrongSearchInformerKt.WrongSearchInformer(modifier, mode, currentComposer, 0, 0)
}
