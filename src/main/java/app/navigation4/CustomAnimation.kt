/*
 * Holds four animation resource ids for a fragment transaction, with two shared presets built once
 * from ModuleConfig.
 */
package app.navigation4

data class CustomAnimation(
    val enter: Int,
    val exit: Int,
    val popEnter: Int,
    val popExit: Int,
) {

    companion object {
        /**
         * Reuses the enter and exit ids for the pop pair, so going back plays the same animations
         * as going forward.
         */
        private val defaultAnimation =
            CustomAnimation(
                enter = ModuleConfig.defaultEnter,
                exit = ModuleConfig.defaultExit,
                popEnter = ModuleConfig.defaultEnter,
                popExit = ModuleConfig.defaultExit,
            )

        private val none =
            CustomAnimation(
                enter = ModuleConfig.noneEnter,
                exit = ModuleConfig.noneExit,
                popEnter = ModuleConfig.nonePopEnter,
                popExit = ModuleConfig.nonePopExit,
            )

        fun getDefaultAnimation() = defaultAnimation
        fun getNoneAnimation() = none
    }
}
