/*
 * Renders SystemInfoViewModel's items in a lazy list. Each row's expand tap goes to the model's
 * toggleExpanded, and its copy tap puts the item's value on the clipboard.
 */
package ru.sylalio.lanmenix.secret.ui.systeminfo

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.systeminfo.ui.SystemInfoItem
import app.systeminfo.ui.SystemInfoViewModel
import navigation.compose.Screen
import screenmodel.rememberKoinScreenModel

/** The secret menu's system info: the device's identifiers (SystemInfoViewModel's rows), each expanded and copied on tap. */
class SystemInfoScreen : Screen {
    @Composable
    override fun Content() {
        val viewModel = rememberKoinScreenModel<SystemInfoViewModel>()
        // Collection pauses while the lifecycle is below STARTED, so the list does not update in
        // the background.
        val items by viewModel.items.collectAsStateWithLifecycle()
        val clipboard = LocalClipboardManager.current
        LazyColumn {
            // Rows have no key, so they are tracked by position.
            items(items) { item ->
                SystemInfoItem(
                    item = item,
                    onExpand = { viewModel.toggleExpanded(item) },
                    onCopy = { clipboard.setText(AnnotatedString(item.value)) },
                )
            }
        }
    }
}
