/*
 * Holds four composable lambdas, each stored once as a field of the object and handed out through
 * getters. Callers therefore get the same lambda instance on every call instead of a new one each
 * recomposition. Two are LazyItemScope item bodies that add an 8dp spacer. One renders the pickup
 * points list screen, and one shows a progress spinner while the map loads.
 */
package pickup.container

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import ru.sylalio.lanmenix.pickup.pickuplist.PickupPointsListScreen

object PickupPointsMapSingletons {
    /**
     * These vals are created once, when the object is first used.
     */
    private val topSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        TopSpacerItem()
    }

    private val bottomSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        BottomSpacerItem()
    }

    private val pickupListLambda: @Composable () -> Unit = {
        PickupListContent()
    }

    private val mapLoadingLambda: @Composable () -> Unit = {
        MapLoadingIndicator()
    }

    fun getPickupListLambda(): @Composable () -> Unit = pickupListLambda

    fun getTopSpacerLambda(): @Composable LazyItemScope.() -> Unit = topSpacerLambda

    fun getBottomSpacerLambda(): @Composable LazyItemScope.() -> Unit = bottomSpacerLambda

    fun getMapLoadingLambda(): @Composable () -> Unit = mapLoadingLambda

    @Composable
    private fun LazyItemScope.TopSpacerItem() {
        Spacer(modifier = Modifier.height(8.dp))
    }

    @Composable
    private fun MapLoadingIndicator() {
        CircularProgressIndicator()
    }

    @Composable
    private fun PickupListContent() {
        // A new PickupPointsListScreen is built every time this body runs, and only its Content is
        // rendered.
        PickupPointsListScreen().Content()
    }

    @Composable
    private fun LazyItemScope.BottomSpacerItem() {
        Spacer(modifier = Modifier.height(8.dp))
    }
}
