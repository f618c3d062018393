/*
 * Wires point rows so that a card click or a checked radio button looks up the bound PointItem and
 * reports it as a PointSelectedEvent; unchecking reports nothing, and a null item is ignored.
 */
package loyalty.points

import databinding.PointItemBinding
import delegates.AdapterDelegate
import pointtypes.ItemTypes

class PointSelectionDelegate : AdapterDelegate<PointItemBinding>() {

    override val viewType: Int = ItemTypes.pointItem

    override fun bind(binding: PointItemBinding) {
        with(binding) {
            infoLayerMaterialCardView.setOnClickListener {
                selectPoint()
            }
            pointSelectionRadioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) selectPoint()
            }
        }
    }

    private fun PointItemBinding.selectPoint() {
        (getItem(this) as PointItem?)?.let { updateItem(this, PointSelectedEvent(it)) }
    }
}
