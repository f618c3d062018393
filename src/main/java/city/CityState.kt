package city

/** A host whose status bar the screens in it restyle. */
interface CityState {
    fun applyStatusBarStyle(setGradient: Boolean, changeToColor: Int)
}
