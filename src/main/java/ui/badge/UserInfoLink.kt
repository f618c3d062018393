package ui.badge

/** The animation state of AnimatedCounterBadge, classified from the change of its count. */
enum class UserInfoLink { Hidden, Appearing, Disappearing, Increasing, Decreasing }
