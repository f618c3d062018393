package fragments

/** An activity that hosts the fragment screen containers (see LanmenixBaseActivity.addContainer). */
interface ContainerHost {
    /** Marks the work under [key] as done in the host's progress bar. */
    fun showProgress(key: String)
}
