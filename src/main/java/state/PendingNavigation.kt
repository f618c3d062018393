package state

/** A step the order form takes once it is back in front: after the phone was confirmed, the order goes on. */
sealed class PendingNavigation {
    object PhoneConfirmation : PendingNavigation()
}
