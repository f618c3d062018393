/*
 * Bottom sheet that explains a subscription. On view creation it sets the title, image card, close
 * button and title color, hides the right button, and then wires the close and subscribe buttons.
 * Subscribing passes the navigation arguments to an action object taken from the fragment's Koin
 * scope. Both the header close listener and the close button dismiss the sheet.
 */
package offers.subscription.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SubscriptionInfoBinding
import app.bottomsheet.setCloseButtonVisible
import app.format.getChildNavigation
import app.talvirio.TalviRioActions
import app.resources2.ColorRes
import app.resources.ImageResources
import app.resources.StringResources
import offers.subscription2.TalviRioBottomSheetFragment
import org.koin.android.ext.android.getKoinScope
import app.talvirio.subscribe

class SubscriptionInfoFragment : TalviRioBottomSheetFragment<SubscriptionInfoBinding>() {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<TalviRioActions>() }

    private val args by getChildNavigation()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SubscriptionInfoBinding =
        SubscriptionInfoBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitleResId(StringResources.INFO_TITLE)
        setImageCardVisible(true)
        setCloseButtonVisible(true)
        setOnCloseListener(::dismiss)
        setTitleColor(true, ColorRes.TITLE)
        setRightButtonVisible(false)

        // Skipped when the sheet has no image view. Clipping to the outline keeps the icon inside
        // the view's background shape.
        imageView?.apply {
            clipToOutline = true
            setImageResource(ImageResources.ABOUT_ICON)
        }

        with(binding) {
            closeButton.setOnClickListener(::onCloseClicked)
            subscribeButton.setOnClickListener(::onSubscribeClicked)
        }
    }

    private fun onSubscribeClicked(v: View) {
        viewModel.subscribe(args)
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    companion object {

        fun getTag(): String = "offers_subscription_about_info_fragment"

        fun newInstance(): SubscriptionInfoFragment = SubscriptionInfoFragment()
    }

}
