package app.checkout.state

import ru.sylalio.lanmenix.R

/** Icons of the checkout's payment types (TaldaVel, installment, pay in parts, SBP), with their checked forms. */
object DrawableIds {
    val icTaldaVel: Int = R.drawable.talda_vel
    val icInstallment: Int = R.drawable.ic_installment
    val icBnpl: Int = R.drawable.bnpl
    val icBnplChecked: Int = R.drawable.bnpl
    val icSbp: Int = R.drawable.sbp
    val icSbpChecked: Int = R.drawable.sbp
}
