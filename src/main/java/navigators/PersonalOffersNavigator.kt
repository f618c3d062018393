package navigators

/** Opens the personal offers of the signed-in user. */
interface PersonalOffersNavigator {
    fun open()
}
