/*
 * Stores a listener store and an attached flag on views as tags. Callers can also fire listeners
 * across a view tree. dispatchAttach notifies the view itself and all its descendants, while
 * dispatchAttachToChildren notifies only its direct children. The flag is separate from the
 * listeners: setAttached writes it and nothing here sets it on dispatch.
 */
package app.view.attach

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children

/**
 * Расширение для установки тэга и слушателя поверх тэга
 * Слушатель может отлавливать установление View состояния attached
 */

private val listenersTagKey = ActivityStatus.listenersTagId
private val attachedTagKey = ActivityStatus.attachedTagId

fun View.addAttachListener(listener: AttachListener) {
    this.getOrCreateStore().addListener(listener)
}

fun View.dispatchAttach() {
    this.allViews
        .map { it.getOrCreateStore() }
        .forEach { it.notifyListeners() }
}

fun ViewGroup.dispatchAttachToChildren() {
    // Диспатчатся только на дочерние View
    this.children
        .map { it.getOrCreateStore() }
        .forEach { it.notifyListeners() }
}

/**
 * Creates and tags a store on first use, so reads and removals also leave one behind.
 */
private fun View.getOrCreateStore(): AttachListenerStore {
    var attachListenerStore = getTag(listenersTagKey) as? AttachListenerStore

    if (attachListenerStore == null) {
        attachListenerStore = AttachListenerStore()
        setTag(listenersTagKey, attachListenerStore)
    }

    return attachListenerStore
}

fun View.isAttached(): Boolean = (getTag(attachedTagKey) as? Boolean) ?: false

/**
 * Ancestors that are not Views count as not attached.
 */
fun View.hasAttachedParent(): Boolean = this.ancestors.any { (it as? View)?.isAttached() ?: false }

fun View.removeAttachListener(listener: AttachListener) {
    getOrCreateStore().removeListener(listener)
}

fun View.setAttached(attached: Boolean) {
    setTag(attachedTagKey, attached)
}
