/*
 * Shows a bottom sheet confirming a creation, with a date passed in by the caller. newInstance
 * stores the date in the arguments bundle, and onViewCreated reads it back under the same key to
 * format the banner title. The base sheet class uses createBinding to inflate the layout. Both the
 * close button on the image and the main button dismiss the sheet.
 */
package obretor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.resources2.ColorRes
import offers.subscription2.TalviRioBottomSheetFragment
import offersbinding.ShCartBottomSheetItemBinding
import app.resources.ImageResources as Drawables
import app.resources.StringResources
import ru.sylalio.lanmenix.talvirio.ui.view.banner.description
import ru.sylalio.lanmenix.talvirio.ui.view.banner.title

internal class TalviRioCreatedInfoFragment :
    TalviRioBottomSheetFragment<ShCartBottomSheetItemBinding>() {

    companion object {

        fun fragmentTag(): String {
            return "offers_subscription_created_info_fragment"
        }

        fun newInstance(date: String): TalviRioCreatedInfoFragment {
            return TalviRioCreatedInfoFragment().apply {
                // This key must match the one read in onViewCreated. Keeping the date in arguments
                // rather than a field lets it survive fragment recreation.
                arguments = bundleOf("offers_subscription_created_info_fragment : arg_date" to date)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ShCartBottomSheetItemBinding {
        // Passing false leaves attaching the returned root to the caller, so the view is not added
        // to the container twice.
        return ShCartBottomSheetItemBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(StringResources.createdInfoTitle)
        setTitleColor(true, ColorRes.PRIMARY)
        setImageCardVisible(true)
        setRightButtonVisible(true)
        setCloseButtonInImageClickListener { dismiss() }
        // If imageView is null, this block is skipped. Clipping to the outline keeps the image
        // inside its view's outline shape.
        imageView?.also {
            it.clipToOutline = true
            it.setImageResource(Drawables.createdInfoImage)
        }
        binding.banner.apply {
            // If the date argument is missing, the title is formatted with an empty string in its
            // place.
            title = getString(
                StringResources.createdInfoBannerTitle,
                arguments?.getString("offers_subscription_created_info_fragment : arg_date") ?: ""
            )
            description = getString(StringResources.createdInfoBannerDescription)
        }
        // The method reference fits View.OnClickListener's single View parameter, which is why
        // onDismissClicked takes a view it never reads.
        binding.button.setOnClickListener(::onDismissClicked)
    }

    private fun onDismissClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }
}
