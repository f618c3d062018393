package ru.sylalio.lanmenix.checkout.view.delivery.pickup

/** What the pickup block asks the checkout screen to do: open the pickup points at [selectedId] (no stocks yet / stocks loaded) or go back to reload. */
sealed class ActivityStatus(val selectedId: Int) {
    class Empty(pointId: Int) : ActivityStatus(pointId)
    class Loaded(pointId: Int) : ActivityStatus(pointId)
    data object Reload : ActivityStatus(-1)
}
