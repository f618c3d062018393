package loyalty.points

import app.decor.AsyncItemLoader
import app.decor.BaseItem
import app.decor.ChipsAdapter
import app.pickup3.PickupLoadState

class PointItemFactory : AsyncItemLoader<PickupLoadState.Loaded>() {

    /**
     * Each item carries the shared selectedId, so exactly the matching point renders as checked.
     */
    override fun fetchItems(
        data: PickupLoadState.Loaded,
        adapter: ChipsAdapter,
    ): List<BaseItem> = data.points.h0().map { pointItemState ->
        PointItem(
            pointState = pointItemState,
            selectedId = data.selectedId,
        )
    }
}
