package navigators

import android.content.Context
import navigation.compose.Screen

/** Builds the support chat screen, with the pharmacist department when isPharmacist. */
interface ChatScreenFactory {
    fun create(context: Context, isPharmacist: Boolean): Screen
}
