/*
 * Screen command that carries only the URL string to show.
 */
package app.command

class ShowUrlCommand(val url: String) : ScreenCommand
