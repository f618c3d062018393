package res.offers

import app.resources2.DrawableIds

/** Images of the offers lists: [icon] is the expiring goods banner's background. */
object NavigationIcons {
    @JvmField
    val icon: Int = DrawableIds.bannerBackground
}
