package app.promo4

/** An update's install progress as the store updaters publish it: the store's status code and the downloaded percentage. */
data class InstallProgressState(val status: Int, val percentage: Int) {

    fun update(status: Int = this.status, percentage: Int = this.percentage) = copy(status = status, percentage = percentage)
}
