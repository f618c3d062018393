/*
 * Turns a successful pickup load into point rows that all share the load's selected id; data other
 * than PickupLoadState.Success fails the cast and throws.
 */
package loyalty.points

import app.decor.AsyncItemLoader
import app.decor.BaseItem
import app.decor.ChipsAdapter
import app.pickup3.PickupLoadState

class PointItemFactory : AsyncItemLoader() {

    override fun fetchItems(
        data: Any?,
        adapter: ChipsAdapter,
    ): List<BaseItem> = (data as PickupLoadState.Success).points.toList().map { pointItemState ->
        PointItem(
            pointState = pointItemState,
            selectedId = data.selectedId,
        )
    }
}
