package uimodels

import app.prinetia.AlviDexProduct

/** Load state of the aid kit's purchase-plan products: not asked yet, none, or loaded. */
sealed class ProfileState {
    data object Idle : ProfileState()

    data object Empty : ProfileState()

    data class Loaded(val products: List<AlviDexProduct>) : ProfileState()
}
