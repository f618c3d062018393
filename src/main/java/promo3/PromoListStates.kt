package promo3

import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

/**
 * A promotions list item under the promotions list model's field names: [title] is the promotion's
 * name, [name] the Neon placement value it is reported under, [imgPreview] its banner.
 */
fun PromoItemState(
    id: Int, sort: Int, isActive: Boolean, showDate: Boolean, shortDescription: String, description: String, title: String,
    imgPreview: String, imgDetail: String, startDate: String, endDate: String, url: String, shortUrl: String, name: String,
    organizationInfo: OrganizationInfo,
) = PromoItemState(
    id = id.toString(), sort = sort, isActive = isActive, showActivityPeriod = showDate, name = title, description = description,
    shortTitle = shortDescription, bannerUrl = imgPreview, detailImgUrl = imgDetail, startDate = startDate, endDate = endDate,
    actionUrl = shortUrl, siteUrl = url, value = name, organizationInfo = organizationInfo,
)
