package app.pool

import androidx.compose.material.Typography
import app.chat.pharmacist.appTypography

/**
 * The typography the cart's delivery blocks take their text styles from (the cart analogues block reads its
 * title style through `TextStyleHelper.toTextStyle(textStyle())`): the app's one Typography.
 */
object DeliveryBlockViewModel {
    fun textStyle(): Typography = appTypography
}
