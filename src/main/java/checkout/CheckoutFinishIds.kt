package checkout

import ru.sylalio.lanmenix.R

/** View ids of the legacy finish host's layout. */
object CheckoutFinishIds {
    val CONTAINER: Int get() = R.id.checkout_finish_container
    val OVERLAY: Int get() = R.id.overlay
}

/** Layout ids of the legacy finish host. */
object CheckoutFinishLayoutIds {
    val ACTIVITY_VALTEDOR: Int get() = R.layout.activity_valtedor
}
