/*
 * A FrameLayout that shows a horizontal list of aid kits with a count and a "more" area. init
 * inflates the layout and configures the RecyclerView once. bindAidKits is called with data: it
 * hides the whole view when there is nothing to show, otherwise it builds a new adapter and wires
 * the click callbacks and the content description.
 */
package ru.sylalio.lanmenix.main.view

import aidkits.AidKitAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import designres.PluralsResources
import designres.StringResources
import imageloading.ImageLoader
import itemdecoration.SpaceItemDecoration
import itemdecoration.SpacingConfig
import mainres.IdResources
import mainres.LayoutResources
import ru.sylalio.lanmenix.core.data.catalogue.model.AidKitRepo
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import ru.sylalio.lanmenix.maincontainer.view.custom.DispatchVisibleItemsRecyclerView
import viewutils.Converter

class FirstAidKitView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttrs) {

    private val moreText: TextView
    private val countText: TextView
    private val iconView: ImageView
    private val moreContainer: View
    private var adapter: AidKitAdapter? = null
    val recyclerView: DispatchVisibleItemsRecyclerView

    init {
        // With attachToRoot true, inflate returns this view, so the findViewById calls below
        // search inside it.
        val inflateView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            LayoutResources.viewFirstAidKit,
            this,
            true
        )

        moreText = inflateView.findViewById(IdResources.firstAidKitMore)
        countText = inflateView.findViewById(IdResources.firstAidKitCount)
        iconView = inflateView.findViewById(IdResources.firstAidKitIcon)
        recyclerView = inflateView.findViewById(IdResources.firstAidKitRecycler)
        moreContainer = inflateView.findViewById(IdResources.firstAidKitMoreContainer)

        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Adds a gap of Converter.dpToFloat(6f) between the horizontal items.
            addItemDecoration(SpaceItemDecoration(SpacingConfig(Converter.dpToFloat(6f))))
        }
    }

    fun bindAidKits(
        aidKits: List<AidKitRepo>,
        count: Int,
        imageLoader: ImageLoader,
        aidKitOnboardingShow: Boolean,
        onMoreClick: () -> Unit,
        onMainAidKitClick: (AidKitRepo) -> Unit,
        onMyAidKitClick: () -> Unit,
        onMyAidKiActionClick: () -> Unit
    ) {
        // Returns before the adapter is touched, so any adapter from an earlier bind stays
        // attached while hidden.
        if (aidKits.isEmpty() || count <= 0) {
            visibility = GONE
            return
        }
        visibility = VISIBLE

        // Shows count as passed, not the list size. With 5 kits and count 3 the list shows the
        // first 3; with 2 kits and count 3 it shows both, while the text still reads 3.
        countText.text = count.toString()

        // A new adapter is created on each bind and replaces the previous one.
        adapter = AidKitAdapter(
            aidKits.take(count),
            imageLoader,
            aidKitOnboardingShow,
            { aidKit ->
                onMainAidKitClick(aidKit)
            },
            {
                onMyAidKitClick()
            },
            {
                onMyAidKiActionClick()
            }
        )
        recyclerView.adapter = adapter
        // setOnClickListener replaces the earlier listener, so repeated binds do not stack
        // callbacks; the label and its container both lead to onMoreClick.
        moreText.setOnClickListener { onMoreClick() }
        moreContainer.setOnClickListener { onMoreClick() }

        // count picks the plural form and is also a format argument, together with the
        // first-aid-kit string.
        moreContainer.contentDescription = context.resources.getQuantityString(
            PluralsResources.moreContentDescription, count, context.getString(StringResources.firstAidKit), count
        )
    }

    companion object
}
