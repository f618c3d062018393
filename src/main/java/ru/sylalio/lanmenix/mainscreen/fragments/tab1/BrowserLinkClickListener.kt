/*
 * Handles a tap on an informer link. It tracks an InformerEvent with the BROWSER strategy and the
 * link's analytics label, then opens the link's URL in whatever app handles ACTION_VIEW.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import events.InformerEvent
import ru.sylalio.lanmenix.core.model.nativeclasses.MainInformerStrategy
import viewmodels.InformerRepo

internal class BrowserLinkClickListener(
    private val fragment: MainFragment,
    private val item: InformerRepo.Item,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // item must be an InformerRepo.Item.Link; any other subtype throws ClassCastException
        // here, before anything is tracked or opened.
        MainFragment.eventTracker(fragment).track(
            InformerEvent(
                MainInformerStrategy.BROWSER.value,
                (item as InformerRepo.Item.Link).analytics().label()
            )
        )
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse((item as InformerRepo.Item.Link).url()))
        // With no app to handle the URL the tap is ignored instead of crashing.
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
