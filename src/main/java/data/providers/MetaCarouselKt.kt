/*
 * Renders a horizontal row with a show-all chip followed by one chip per child meta, reading state
 * from a view model requested with the given scope unless a provider is passed. Clicks go out
 * through the two callbacks.
 */
package data.providers

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import core.strings.R
import org.koin.core.scope.Scope
import resource.ids.CarouselIcons
import screenmodel.rememberViewModel
import ui.components.ChipButton
import ui.utils.showIf

/**
 * The default tag joins categoryId with the string form of metaScope, so the tag differs per
 * category within one scope.
 */
@Composable
fun MetaCarousel(
    modifier: Modifier = Modifier,
    categoryId: Int,
    metaScope: Scope,
    stateProvider: StoreProvider = rememberViewModel<MetaCategoriesViewModel>(
        scope = metaScope,
        tag = "$categoryId$metaScope"
    ),
    innerPadding: PaddingValues,
    onShowAll: () -> Unit,
    onShowMeta: (Int) -> Unit
) {
    val state by stateProvider.state.collectAsStateWithLifecycle()
    // A null list renders nothing; for a non-null list, whether it is non-empty is handed to
    // showIf along with the row.
    state.childMetas?.let { metas ->
        metas.isNotEmpty().showIf {
            LazyRow(modifier = modifier.fillMaxWidth().padding(innerPadding)) {
                item {
                    ChipButton(
                        modifier = Modifier.padding(start = 16.dp),
                        text = stringResource(R.string.show_all),
                        icon = CarouselIcons.showAll,
                        onClick = { onShowAll() }
                    )
                }

                // The spacer's 4dp padding on each side leaves an 8dp gap before every meta chip;
                // with three metas only index 2 gets the 16dp end padding.
                itemsIndexed(items = metas) { index, meta ->
                    Spacer(modifier = Modifier.padding(4.dp))
                    // Clicks report the meta's id, not its position in the row.
                    ChipButton(
                        // The last chip gets extra space at the end of the row.
                        modifier = Modifier.padding(end = (if (index == metas.lastIndex) 16 else 0).dp),
                        text = meta.name,
                        onClick = { onShowMeta(meta.id) }
                    )
                }
            }
        }
    }
}
