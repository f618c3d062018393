/*
 * Main-screen block that lists aid kits horizontally, with a title, a count and a clickable area
 * that open more. Child views are looked up once from the inflated layout. bindAidKits either
 * hides the whole block or shows it and installs a new adapter built from the first count kits.
 * The list is exposed as a public DispatchVisibleItemsRecyclerView, so code outside this view can
 * reach its visible-item reporting.
 */
package ru.sylalio.lanmenix.mainscreen.view.custom

import aidkit.AidKitAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import common.PluralsResources
import common.StringResources
import decoration.SpacingDecorationInsets
import decoration.SpacingItemDecoration
import images.ImageLoader
import ru.sylalio.lanmenix.core.data.model.catalogue.AidKitRepo
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import screens.IdResources
import screens.LayoutResources
import utils.DimensionUnits

class FirstAidKitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

    private var adapter: AidKitAdapter? = null
    private val titleView: TextView
    private val countView: TextView
    private val iconView: ImageView
    private val clickView: View
    /**
     * The layout must hold a DispatchVisibleItemsRecyclerView at main_first_aid_kit_rv, or the
     * assignment in init fails.
     */
    val recyclerView: DispatchVisibleItemsRecyclerView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated straight into this FrameLayout, and the child lookups below
        // search that inflated tree.
        val view = inflater.inflate(LayoutResources.view_main_first_aid_kit, this, true)
        titleView = view.findViewById(IdResources.main_first_aid_kit_tv)
        countView = view.findViewById(IdResources.main_first_aid_kit_count_tv)
        iconView = view.findViewById(IdResources.main_first_aid_kit_iv)
        recyclerView = view.findViewById(IdResources.main_first_aid_kit_rv)
        clickView = view.findViewById(IdResources.main_first_aid_kit_view_click)
        with(recyclerView) {
            // Spacing between kits is set here, while the adapter is only supplied later by
            // bindAidKits.
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(SpacingDecorationInsets(DimensionUnits.toPx(6f))))
        }
    }

    fun bindAidKits(
        aidKits: List<AidKitRepo>,
        count: Int,
        imageLoader: ImageLoader,
        aidKitOnboardingShow: Boolean,
        onMoreClick: () -> Unit,
        onMainAidKitClick: (kit: AidKitRepo) -> Unit,
        onMyAidKitClick: () -> Unit,
        onMyAidKiActionClick: () -> Unit,
    ) {
        // An empty list or a count of zero or less hides the block entirely, with no space
        // reserved.
        if (aidKits.isEmpty() || count <= 0) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            // The shown count is the passed count, not the list size. For example, 5 kits with
            // count 3 show "3" and three items. With count 7 the text shows "7" and take gives all
            // five items.
            countView.text = count.toString()
            // Each bind call builds a fresh adapter that replaces the previous one, along with its
            // click lambdas.
            adapter = AidKitAdapter(
                aidKits.take(count),
                imageLoader,
                aidKitOnboardingShow,
                { aidKit -> onMainAidKitClick(aidKit) },
                { onMyAidKitClick() },
                { onMyAidKiActionClick() },
            )
            recyclerView.adapter = adapter
            // The title and the separate click area both lead to the same more action.
            titleView.setOnClickListener {
                onMoreClick.invoke()
            }
            clickView.setOnClickListener {
                onMoreClick.invoke()
            }
            // The plural form is chosen by count, and the format receives the aid kits title and
            // the count as its arguments.
            clickView.contentDescription = context.resources.getQuantityString(
                PluralsResources.aid_kits_count,
                count,
                context.getString(StringResources.aid_kits_title),
                count
            )
        }
    }

    companion object
}
