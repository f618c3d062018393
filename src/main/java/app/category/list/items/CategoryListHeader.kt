package app.category.list.items

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.withTestId
import app.chat.pharmacist.Typography

/** The title over the category tree's list: the catalogue's name at the root, else the category's. */
@Composable
fun CategoryListHeader(title: String) {
    Text(
        text = title,
        style = Typography.headlineMedium,
        modifier = Modifier.withTestId("category_header").padding(horizontal = 16.dp, vertical = 12.dp),
    )
}
