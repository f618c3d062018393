/*
 * Navigation command that carries a target screen, which may be null.
 */
package app.navigation4

import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Screen

data class BackTo(
    val screen: Screen?,
): Command
