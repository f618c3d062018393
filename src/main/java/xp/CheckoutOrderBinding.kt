package xp

/** The A/B order form's binding under the name its recipient animations import. */
typealias CheckoutOrderBinding = ru.sylalio.lanmenix.checkout.databinding.FragmentCheckoutOrderBinding
