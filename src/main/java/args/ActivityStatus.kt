package args

import app.checkout5.CheckoutStep

/** What the favourite pharmacies sheet opens with: the checkout step and the pickup point now chosen. */
data class ActivityStatus(val mode: CheckoutStep, val selectedPickupId: Int)
