package fragments

/** An activity that hosts the fragment screen containers (see LanmenixBaseActivity.addContainer). */
interface ContainerHost {
    /** Shows the host's progress bar for the work under [key]. */
    fun showProgress(key: String)
}
