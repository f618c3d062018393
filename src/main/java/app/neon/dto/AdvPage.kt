package app.neon.dto

import kotlinx.serialization.Serializable

// A page an ad banner's behaviour names (AdvBannerBehavior.pages); nothing reads its fields.
@Serializable
class AdvPage
