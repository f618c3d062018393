package navigators

/** Opens the bonus account screen; it posts "bonus_account_return_is_need_catalogue_open" when closed. */
interface BonusAccountNavigator {
    fun open()
}
