package ru.sylalio.lanmenix.checkout

/** The form's views, in the receiver form the policy line's updater calls. */
internal fun CheckoutOrderFragment.getBindingOf(): FragmentCheckoutOrderNewBinding = CheckoutOrderFragment.getBindingOf(this)
