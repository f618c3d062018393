package f00

/** What the bonus registration's finish screen sends to BonusesFinishScreenModel. */
sealed interface BonusesFinishAction {
    data object OpenMailClick : BonusesFinishAction
}
