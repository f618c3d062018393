/*
 * Shows a bottom sheet that explains promo codes, inflating its body from the banners binding.
 * When the view is created, it turns on both header buttons and a fixed title. The left and right
 * header buttons and the binding's own button all just dismiss the sheet. The companion gives a
 * fixed tag and a no-argument factory.
 */
package promocode.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TalviRioBannersBinding
import offers.subscription2.TalviRioBottomSheetFragment

class PromoCodeInfoFragment :
    TalviRioBottomSheetFragment<TalviRioBannersBinding>() {

    companion object {
        fun getFragmentTag() = "offers_subscription_promo_code_info_fragment"
        fun newInstance(): PromoCodeInfoFragment = PromoCodeInfoFragment()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TalviRioBannersBinding {
        // Passing false inflates without attaching to the container, leaving attachment to the
        // fragment framework.
        return TalviRioBannersBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class's setup runs before the header and binding are touched here.
        super.onViewCreated(view, savedInstanceState)

        setRightButtonVisible(true)
        setLeftButtonVisible(true)
        setTitle("Как работает промокод")
        setTitleVisible(true)

        // There is no separate back or confirm action, since each header click only closes the
        // sheet.
        setRightClickListener { dismiss() }
        setLeftClickListener { dismiss() }

        binding.apply {
            button.setOnClickListener { dismiss() }
        }
    }
}
