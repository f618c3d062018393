/*
 * Each property reads one generic view of CollapsingScreenBinding under the aid kit's name: two
 * lists, a blocking progress bar, two informer banners, and the container, image and text views
 * around them. Nothing is computed.
 */
package app.tellera.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CollapsingScreenBinding
import ru.sylalio.lanmenix.designsystem.LanmenixInformerBannerView
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView

// The aid kit's names for the views of collapsing_screen (the binding keeps the layout's generic ids).
internal val CollapsingScreenBinding.firstAidKidGroupsRecyclerView: RecyclerView get() = firstList
internal val CollapsingScreenBinding.firstAidKidProductsRecyclerView: RecyclerView get() = secondList
internal val CollapsingScreenBinding.progressBarMedicalChestMainContainer: ProgressBarWithBlockingView get() = progressBar
internal val CollapsingScreenBinding.aidKitAlviDex: LanmenixInformerBannerView get() = topInformer
internal val CollapsingScreenBinding.aidKitFromExperts: LanmenixInformerBannerView get() = bottomInformer
internal val CollapsingScreenBinding.mainAidKitMenuWithBadge: View get() = frameContainer
internal val CollapsingScreenBinding.plusButtonImageView: ImageView get() = imageView
/**
 * Shares its name with SearchListBinding.emptyLayout in this package; the receiver type decides
 * which one a call resolves to.
 */
internal val CollapsingScreenBinding.emptyLayout: View get() = linearContainer
internal val CollapsingScreenBinding.bannerAidKitTitleTv: TextView get() = titleView
internal val CollapsingScreenBinding.addFromDictionaryButton: TextView get() = firstTextView
internal val CollapsingScreenBinding.getFromBuyHistoryButton: TextView get() = secondTextView
/**
 * Despite the name, this is the plain TextView thirdTextView, not a Snackbar.
 */
internal val CollapsingScreenBinding.snackbar: TextView get() = thirdTextView
