package solredor

/** Where the bonus account module draws its screens. */
object Screens {
    val BONUS_ACCOUNT: Int get() = R.id.bonus_account_container
}
