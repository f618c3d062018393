/*
 * Exposes a phrase's attached files as a lazy sequence, treating a null file list as empty.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatPhrase
import edna.chatcenter.core.models.FileDescription

internal object ChatPhraseFiles : (ChatPhrase) -> Sequence<FileDescription> {
    override fun invoke(it: ChatPhrase): Sequence<FileDescription> =
        it.files.orEmpty().asSequence()
}
