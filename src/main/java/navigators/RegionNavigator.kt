package navigators

/** Opens region selection. */
interface RegionNavigator {
    enum class Reason { OTHER }

    fun open(reason: Reason, canClose: Boolean)
}
