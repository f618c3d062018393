/*
 * Router that adds screen-chain helpers, each sending Cicerone commands through executeCommands,
 * and owns one ResultBuffer.
 */
package app.navigation4

import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Screen

abstract class ScreenRouter : Router() {
    private val resultBuffer = ResultBuffer()

    open fun getResultBuffer(): ResultBuffer = resultBuffer

    /**
     * Returns to the root, replaces it with the first screen and forwards the rest. For example,
     * (A, B, C) gives BackTo(null), Replace(A), Forward(B), Forward(C); with no screens, only
     * BackTo(null) runs.
     */
    fun newChain(vararg screens: Screen) {
        this.executeCommands(BackTo(null), *screens.mapIndexed { index, screen ->
            if (index == 0) Replace(screen) else Forward(screen)
        }.toTypedArray())
    }

    fun backTo(screen: Screen?) {
        this.executeCommands(BackTo(screen))
    }

    fun replace(screen: Screen) {
        this.executeCommands(Replace(screen))
    }

    /**
     * Goes back to the root, then replaces it.
     */
    fun replaceAfterRoot(screen: Screen) {
        this.executeCommands(BackTo(null), Replace(screen))
    }

    fun forward(screen: Screen) {
        this.executeCommands(Forward(screen))
    }

    fun goBack() {
        this.executeCommands(Back())
    }
}
