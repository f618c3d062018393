package navigation

import com.github.terrakok.cicerone.Cicerone

/**
 * A fragment-era module's navigation: its router and the holder of the navigator of the activity in front. Commands
 * given while no navigator is set wait and are applied when one is set.
 */
class Navigation(val secretStateHolder: SecretStateHolder = SecretStateHolder()) {

    private val holder = Cicerone.create(secretStateHolder).getNavigatorHolder()

    fun router(): SecretStateHolder = secretStateHolder

    fun attach(navigator: SecretScreen) {
        holder.setNavigator(navigator)
    }

    fun detach(navigator: SecretScreen) {
        holder.removeNavigator()
    }

    fun setNavigator(navigator: SecretScreen) = attach(navigator)

    fun removeNavigator(navigator: SecretScreen) = detach(navigator)
}
