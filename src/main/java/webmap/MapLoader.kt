package webmap

import androidx.compose.runtime.Composable
import d2.Modifier
import l0.x_2
import x.AnimatedVisibility

/**
 * Shows the loader only while loading is true, animating it in and out.
 */
@Composable
fun webmap.MapLoader(
    loading:Boolean,
    modifier: Modifier = Modifier
) {

    AnimatedVisibility(
        visible = loading,
        modifier = modifier.e(),
        content = {
            Loader()
        }
    )
}
