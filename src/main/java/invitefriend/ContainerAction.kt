package invitefriend

/** What the invite-a-friend container does before (or instead of) showing the tabs. */
enum class ContainerAction {
    None,
    /** A guest signs in first. */
    OpenAuth,
    /** A user outside the bonus programme joins it first: invited friends bring bonuses. */
    OpenBonuses,
    Close,
}
