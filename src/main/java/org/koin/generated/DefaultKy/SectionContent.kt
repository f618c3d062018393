package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A composable that always renders the user info shimmer, passing along the given modifier.
 */
@Composable
fun SectionContent(modifier: Modifier = Modifier) {
    when {
        else -> {
            UserInfoDataBlockShimmer(modifier)
        }
    }
}
