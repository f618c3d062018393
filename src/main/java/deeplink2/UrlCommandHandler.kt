/*
 * Turns service commands into navigation results: link commands leave the app when a package can
 * take the URL, and the push check needs no work, so it succeeds at once.
 */
package deeplink2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.command.Command
import app.command.CommandHandler
import app.command.DeepLinkMapper
import app.command.NavigationResult
import app.command.OpenLinkInBrowser
import app.command.PushCheckCommand
import app.command.ServiceCommand
import app.router.DeepLink
import app.ui.BrowserPackageResolver

class UrlCommandHandler(
    private val context: Context
) : CommandHandler {

    override fun canHandle(command: Command): Boolean =
        command is ServiceCommand

    override fun handle(command: Command): NavigationResult {
        // canHandle admits only ServiceCommand, and require throws IllegalArgumentException
        // otherwise; the smart cast lets the when below cover both cases without an else.
        require(command is ServiceCommand)
        return when (command) {
            is OpenLinkInBrowser -> handleUrl(command.deepLink)
            PushCheckCommand -> NavigationResult.Success
        }
    }

    /**
     * Обрабатывает DeepLink типа Url.
     *
     * Если установлен браузер — открывает в нём. Иначе маппит в следующую команду
     * через [DeepLinkMapper.resolve] с удалённым параметром open_target.
     */
    private fun handleUrl(deepLink: DeepLink): NavigationResult {
        val url = deepLink.toString()
        val resolvedPkg = BrowserPackageResolver.resolvePackage(context, url)

        if (resolvedPkg == null) {
            val updatedDeepLink = deepLink.mapParams { removeOpenTarget(it) }
            // Returning Next lets the command chain continue with the mapped command instead of
            // finishing here.
            return NavigationResult.Next(DeepLinkMapper.resolve(updatedDeepLink))
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            setPackage(resolvedPkg)
            // NEW_TASK is needed because the context need not be an Activity, and starting an
            // activity from a non-activity context without it fails.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return NavigationResult.Success
    }

    private fun removeOpenTarget(params: MutableMap<String, Any?>): Unit {
        params.remove("open_target")
    }

}
