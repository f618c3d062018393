package edna.chatcenter.ui.visual.uiStyle.settings.components.rating

/** The survey rating's style. */
class RatingComponent {
    var style: RatingStyle = RatingStyle()
}
