package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds the argument of [ProfileImageShimmer] so that it can be invoked again.
 */
class SidContentComposable(
    private val modifier: Modifier
) {
    /**
     * Calls [ProfileImageShimmer] with the stored modifier.
     */
    @Composable
    operator fun invoke() {
        // Every call reuses the modifier captured at construction.
        ProfileImageShimmer(modifier)
    }
}
