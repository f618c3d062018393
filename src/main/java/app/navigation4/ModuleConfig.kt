package app.navigation4

/** Fragment transition animations: the platform fades by default; 0 is no animation. */
object ModuleConfig {
    val defaultEnter: Int = android.R.anim.fade_in
    val defaultExit: Int = android.R.anim.fade_out
    const val noneEnter: Int = 0
    const val noneExit: Int = 0
    const val nonePopEnter: Int = 0
    const val nonePopExit: Int = 0
}
