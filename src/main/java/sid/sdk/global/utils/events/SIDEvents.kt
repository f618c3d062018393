package sid.sdk.global.utils.events

import androidx.lifecycle.LifecycleOwner

/**
 * Base of the events the SID SDK hands to the app; [createInternal] gives the receiver of a subscription block.
 */
interface SIDEvents {
    companion object {
        internal fun createInternal(owner: LifecycleOwner): SIDEvents = object : SIDEvents {}
    }
}
