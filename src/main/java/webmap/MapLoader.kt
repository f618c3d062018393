/*
 * Full-size overlay that animates in while loading is true and out when false, showing
 * MapLoaderSingletons.composableLambda as content.
 */
package webmap

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun MapLoader(
    loading:Boolean,
    modifier: Modifier = Modifier
) {

    AnimatedVisibility(
        visible = loading,
        modifier = modifier.fillMaxSize(),
        content = MapLoaderSingletons.composableLambda
    )
}
