/*
 * Collects the fragment's input text through a UserTypingCollector. The caller's interval
 * reference is shared, so later changes to it take effect on the next report.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class UserTypingSubscription(
    private val fragment: ChatFragment,
    private val typingIntervalSeconds: Ref.IntRef
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Seeded with the subscription time, so the first non-blank input arriving after
        // subscribing is reported at once.
        val previousTime = Ref.LongRef().apply {
            element = System.currentTimeMillis()
        }

        fragment.inputTextObservable.collect(
            UserTypingCollector(
                nextTime = previousTime,
                typingIntervalSeconds = typingIntervalSeconds,
                scope = scope,
                fragment = fragment
            )
        )
    }
}
