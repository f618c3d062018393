// Stand-in for the sign-in SDK's missing public type: the placeholder a custom profile widget shows while it loads (written nowhere in the tree).
package elements

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

typealias ElementShimmer = @Composable BoxScope.(modifier: Modifier) -> Unit
