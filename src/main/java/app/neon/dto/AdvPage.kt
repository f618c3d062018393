package app.neon.dto

import kotlinx.serialization.Serializable

// Missing from the tree: a page an ad banner's behaviour names (AdvBannerBehavior.pages); nothing reads its fields.
@Serializable
class AdvPage
