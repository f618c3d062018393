package cart

import checkoutstate.SberBonusesState

/** The Spasibo points the order spends ([points], when [isUsed]), as the checkout holds them. */
fun GarlaVikUsage(isUsed: Boolean, points: Int): SberBonusesState = SberBonusesState(isUsed, points.toDouble())
