/*
 * Defines the closed set of content blocks a screen can be built from, each an immutable data
 * class. Code that walks a list of blocks calls accept, and each block hands itself to the
 * matching visit method on BlockVisitor. That double dispatch lets a visitor handle every block
 * type without type checks. The result is typed Any, so the caller must cast it to whatever the
 * visitor produces.
 */
package content.block

import androidx.compose.ui.graphics.Color
import appbar.EndButtonType
import appbar.StartButtonType
import app.recommendation2.AdvBanner as Banner
import app.recommendation2.AdvPlacement as Placement
import androidx.compose.ui.text.AnnotatedString
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

/**
 * Because the interface is sealed, all variants live in this file and when-expressions over
 * ContentBlock can be exhaustive; adding a variant also needs a matching accept and BlockVisitor
 * method.
 */
sealed interface ContentBlock {

    /**
     * The placements and banners lists are separate, and nothing in this type checks their sizes
     * or pairs their entries.
     */
    data class BannerList(
        val title: String,
        val subTitle: String,
        val placements: List<Placement>,
        val banners: List<Banner>
    ) : ContentBlock {
        /**
         * Like every accept here, it passes this to its own visit method and returns that result
         * unchanged.
         */
        override fun accept(visitor: BlockVisitor): Any {
            return visitor.visitBannerList(this)
        }
    }

    data class Categories(
        val categories: List<Category>
    ) : ContentBlock {
        override fun accept(visitor: BlockVisitor): Any {
            return visitor.visitCategories(this)
        }

        /**
         * Holds both a deeplink and a URL as non-null strings; nothing in this type chooses which
         * one is used on click.
         */
        data class Category(
            val imageUrl: String,
            val title: String,
            val clickDeeplink: String,
            val clickUrl: String
        )
    }

    data class Image(
        val url: String
    ) : ContentBlock {
        override fun accept(visitor: BlockVisitor): Any {
            return visitor.visitImage(this)
        }
    }

    /**
     * Style is a raw String rather than an enum, so its values are not checked at compile time;
     * clickableText may be null.
     */
    data class Text(
        val text: String,
        val clickableText: AnnotatedString?,
        val style: String?
    ) : ContentBlock {
        override fun accept(visitor: BlockVisitor): Any {
            return visitor.visitText(this)
        }
    }

    data class Button(
        val text: String,
        val type: String,
        val size: String,
        val clickUrl: String,
        val clickDeeplink: String,
        val copyText: String,
        val copyMessage: String
    ) : ContentBlock {
        override fun accept(visitor: BlockVisitor): Any {
            return visitor.visitButton(this)
        }
    }

    /**
     * The padding is a plain Int, and its unit is not fixed by this type.
     */
    data class Separator(
        val horizontalPadding: Int
    ) : ContentBlock {
        override fun accept(visitor: BlockVisitor): Any {
            return visitor.visitSeparator(this)
        }
    }

    data class Spacing(
        val height: Int
    ) : ContentBlock {
        override fun accept(visitor: BlockVisitor): Any {
            return visitor.visitSpacing(this)
        }
    }

    data class AppBar(
        val title: String,
        val subtitle: String?,
        val backgroundColor: Color,
        val titleTextColor: Color,
        val subtitleTextColor: Color,
        val startButtonType: StartButtonType?,
        val endButtonType: EndButtonType?,
        val backgroundImageUrl: String?,
        val organizationInfo: OrganizationInfo,
    ) : ContentBlock {
        override fun accept(visitor: BlockVisitor): Any {
            return visitor.visitAppBar(this)
        }
    }

    /**
     * Entries in ids and eans may be null, and the two lists are not required to have equal
     * lengths.
     */
    data class OffersList(
        val title: String,
        val subtitle: String,
        val backgroundColor: String?,
        val ids: List<ProductId?>,
        val eans: List<ProductEAN?>,
        val horizontalListLimit: Int
    ) :
        ContentBlock {
        override fun accept(visitor: BlockVisitor): Any {
            return visitor.visitOffersList(this)
        }
    }

    data class VerticalOffersList(
        val ids: List<ProductId?>,
        val eans: List<ProductEAN?>,
        val verticalListLimit: Int
    ) :
        ContentBlock {
        override fun accept(visitor: BlockVisitor): Any {
            return visitor.visitVerticalOffersList(this)
        }
    }

    /**
     * Unlike eans, ids here cannot hold null entries.
     */
    data class Brand(
        val title: String,
        val imageUrl: String,
        val blockLimitItems: Int,
        val ids: List<ProductId>,
        val eans: List<ProductEAN?>,
        val organizationInfo: OrganizationInfo
    ) : ContentBlock {
        override fun accept(visitor: BlockVisitor): Any {
            return visitor.visitBrand(this)
        }
    }

    data class SuggestsList(
        val suggests: List<Suggest>
    ) : ContentBlock {
        override fun accept(visitor: BlockVisitor): Any {
            return visitor.visitSuggestsList(this)
        }

        data class Suggest(
            val title: String,
            val description: String,
            val descriptionClickable: Boolean,
            val imageUrl: String,
            val clickDeeplink: String,
            val clickUrl: String
        )
    }

    /**
     * Each variant must implement this by calling exactly one BlockVisitor method with itself.
     */
    fun accept(visitor: BlockVisitor): Any
}
