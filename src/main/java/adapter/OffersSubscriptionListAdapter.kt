package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TalviRioSummaryBinding
import app.image.ImageLoader2
import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo
import ru.sylalio.lanmenix.talvirio.ui.list.subscription.TalviRioViewHolder

/**
 * The subscriptions' list (TalviRioAvailableView): one summary row a subscription ([TalviRioViewHolder]); a tap on
 * the row goes to [onItemClick], a tap on its "not complete" warning to [onBannerClick].
 */
class OffersSubscriptionListAdapter(
    private val imageLoader: ImageLoader2,
    private val onItemClick: (TalviRioRepo) -> Unit,
    private val onBannerClick: (TalviRioRepo) -> Unit,
) : RecyclerView.Adapter<TalviRioViewHolder>() {

    private var items: List<TalviRioRepo> = emptyList()

    /** The list view's state holds its rows untyped; the subscriptions among them are shown. */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        items = list.filterIsInstance<TalviRioRepo>()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TalviRioViewHolder =
        TalviRioViewHolder(
            TalviRioSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            imageLoader, onItemClick, onBannerClick,
        )

    override fun onBindViewHolder(holder: TalviRioViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
