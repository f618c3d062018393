package navigation

/** Sets [navigator] to apply the module's router commands while its activity is in front. */
fun Navigation.attachNavigator(navigator: SecretScreen) = attach(navigator)

fun Navigation.detachNavigator(navigator: SecretScreen) = detach(navigator)
