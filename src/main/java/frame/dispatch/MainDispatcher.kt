package frame.dispatch

import aq.Delay
import aq.MainCoroutineDispatcher

sealed class MainDispatcher : MainCoroutineDispatcher(), Delay {
    /**
     * Narrowed so that immediate is itself a MainDispatcher.
     */
    abstract override val immediate: MainDispatcher
}
