package app.category.list.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.withTestId
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo
import category.CategoryListItem as DesignCategoryListItem
import category.CategoryListState as DesignCategoryListState

/**
 * One row of the category tree, drawn by the design system's category row: the category's name, a forward arrow
 * on a category that opens a further level or a product list, and a divider under every row but the section's last.
 */
@Composable
fun CategoryListItem(
    repo: CategoryRepo,
    isSubcategory: Boolean,
    isLast: Boolean,
    onClick: () -> Unit,
) {
    DesignCategoryListItem(
        state = DesignCategoryListState(
            title = repo.name,
            showDivider = !isLast,
            showForwardArrow = isSubcategory || repo.subcategories,
        ),
        modifier = Modifier.withTestId("category_item"),
        onClick = onClick,
    )
}
