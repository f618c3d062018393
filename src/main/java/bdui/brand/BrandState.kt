/*
 * Immutable snapshot of a brand screen: heading, image, loosely typed items, limits and
 * organization details.
 */
package bdui.brand

import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

data class BrandState(
    val title: String,
    val imageUrl: String,
    val items: List<Any?>,
    val blockLimit: Int,
    val organizationInfo: OrganizationInfo,
    val totalCount: Int,
)
