/*
 * A stateless singleton with the (inflater, parent, attach) function shape, so it can be passed
 * wherever such a factory function is expected.
 */
package app.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import spay.sdk.databinding.SpayRvItemSingleHelperBinding

/**
 * Allows to inflate [SpayRvItemSingleHelperBinding] items.
 */
internal object CardHelperItemBindingFactory :
    Function3<LayoutInflater, ViewGroup?, Boolean, SpayRvItemSingleHelperBinding> {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): SpayRvItemSingleHelperBinding {
        // When parent is given, it also supplies layout params for the inflated root.
        return SpayRvItemSingleHelperBinding.inflate(inflater, parent, attachToParent)
    }

}
