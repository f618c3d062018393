package toolbar

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

/** The toolbar with its back button running [navButton], and a divider under it when [showDivider]. */
@Composable
fun AppToolbar(title: String, showDivider: Boolean, navButton: () -> Unit) = Column {
    AppToolbar(title = title, onHomeClick = navButton)
    if (showDivider) HorizontalDivider()
}
