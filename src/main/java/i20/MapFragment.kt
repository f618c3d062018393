package i20

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.alneria.sdk.map.MapView
import ru.sylalio.lanmenix.pickup.pickupactivity.PickupPointsMapActivity

/** The map of the pickup points (over the map SDK's view); tells its screen when it is ready. */
class MapFragment : Fragment() {
    private var mapView: MapView? = null
    private var paddingLeft = 0
    private var paddingBottom = 0

    /** The point selected on the map, or 0 when none is. */
    var selectedPointId: Int = 0
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapView(inflater.context).also {
            mapView = it
            it.setPadding(paddingLeft, 0, 0, paddingBottom)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? PickupPointsMapActivity)?.onMapFragmentReady()
    }

    override fun onDestroyView() {
        mapView = null
        super.onDestroyView()
    }

    /** Marks the point [id] as the selected one. */
    fun selectPoint(id: Int, animate: Boolean) {
        selectedPointId = id
    }

    /** Keeps the map's content clear of the controls laid over it. */
    fun setPadding(left: Int, bottom: Int) {
        paddingLeft = left
        paddingBottom = bottom
        mapView?.setPadding(left, 0, 0, bottom)
    }

    companion object {
        private const val KEY_ADDRESS_ID = "address_id"

        fun newInstance(addressId: Int) = MapFragment().apply { arguments = bundleOf(KEY_ADDRESS_ID to addressId) }
    }
}
