/*
 * Shows pickup points as a plain text list. The screen pushes points through setPoints and
 * per-point details through setPickupInfo; each call stores its input and redraws the whole list.
 * Each row joins the point's name, address and pickup interval, and leaves out any blank part.
 */
package h20

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import delivery.model.PickupInfo
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.map.model.MapPoint

/** The pickup points as a list, in the order the screen hands them over. */
class PickupListFragment : Fragment() {
    private var points: List<PickupPoint> = emptyList()
    /**
     * Keyed by PickupInfo id, so each row can look up its details by the PickupPoint's id. When
     * two infos share an id, the last one wins.
     */
    private var infos: Map<Int, PickupInfo> = emptyMap()
    private val adapter = PointsAdapter()

    fun setPickupInfo(info: List<PickupInfo>) {
        infos = info.associateBy { it.id }
        adapter.notifyDataSetChanged()
    }

    /** Shows [points]; [mapPoint] is the user's place they were sorted by, if any. */
    fun setPoints(points: List<PickupPoint>, isLoading: Boolean, mapPoint: MapPoint?) {
        // While loading, no rows are shown at all, rather than the previous points.
        this.points = if (isLoading) emptyList() else points
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@PickupListFragment.adapter
        }

    private inner class PointsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = points.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // 16 dp converted to pixels: at a density of 2.0 this is 32 px on every side.
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            val view = TextView(parent.context).apply { setPadding(padding, padding, padding, padding) }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val point = points[position]
            // A point with no matching info gets an empty interval, which the blank filter then
            // drops from the row.
            val interval = infos[point.id]?.pickupInterval.orEmpty()
            (holder.itemView as TextView).text = listOf(point.name, point.address, interval).filter { it.isNotBlank() }.joinToString("\n")
        }
    }
}
