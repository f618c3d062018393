/*
 * Renders a catalog of badge components in one scrolling column, below a toolbar titled "Badges"
 * that stays outside the scroll. Three headed groups follow in order. Picture badges are
 * SpecLabelText labels in a centered sub-column. Content badges are two CartLineItemList blocks
 * with an installment label between them. Number badges are a discount icon, a personal discount
 * and a bonus label. All sample data is hard-coded literals, so the screen keeps no state of its
 * own and its output depends only on the components it calls.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cart.model2.CartLineItem
import app.cart.model2.CartLineItemList
import app.chat.pharmacist.Typography
import app.chat.pharmacist.colorHighlight
import app.chat.pharmacist.colorIndigoLight
import app.chat.pharmacist.colorLavender2
import app.chat.pharmacist.colorOrangeLight
import app.chat.pharmacist.colorPinkLight
import app.chat.pharmacist.colorSecondary
import app.chat.pharmacist.colorShadowDark
import app.chat.pharmacist.colorShadowMedium
import app.chat.pharmacist.colorShadowSoft
import app.chat.pharmacist.colorTransparent
import app.chat.pharmacist.colorWhite
import app.product.category.TabIcon
import toolbar.AppToolbar
import kotlinx.parcelize.Parcelize
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ui.offer.BonusLabel
import ui.offer.DiscountIcon
import ui.offer.InstallmentLabelContainer
import ui.offer.PersonalDiscount
import ui.offer.SpecLabelText

@Parcelize
class BadgesScreen : ParcelableScreen {
    @Composable
    override fun Content() {
        // statusBarsPadding is applied before background, so the white fill begins below the
        // status bar inset. Only the toolbar and the scrolling column sit directly in this column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .background(colorWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppToolbar(
                title = "Badges"
            )
            // weight(1f) gives this column the height left over after the toolbar, so
            // verticalScroll gets a bounded viewport and the toolbar stays pinned. The horizontal
            // padding sits outside the scroll, so the 16 dp side margins do not move while the
            // content scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // This nested column is only as wide as its widest label and sits at the start of
                // the parent. CenterHorizontally centers the labels against each other inside that
                // width, not against the screen. The content and number sections below stay
                // start-aligned.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The first section header uses a 24 dp top gap, while the later headers use
                    // 40 dp to separate the groups more clearly.
                    Text(
                        modifier = Modifier
                            .padding(top = 24.dp),
                        text = "Picture badge",
                        color = colorShadowDark,
                        style = Typography.titleSmall
                    )
                    // Every picture label pairs a fixed Russian text with a palette color and gets
                    // the same 16 dp top gap. Some colors repeat: colorPinkLight is used for two
                    // labels, and so is colorSecondary.
                    SpecLabelText(
                        text = "товар дня",
                        modifier = Modifier.padding(top = 16.dp),
                        color = colorShadowMedium
                    )
                    SpecLabelText(
                        text = "подарок",
                        modifier = Modifier.padding(top = 16.dp),
                        color = colorPinkLight
                    )
                    SpecLabelText(
                        text = "хит продаж",
                        modifier = Modifier.padding(top = 16.dp),
                        color = colorPinkLight
                    )
                    SpecLabelText(
                        text = "акция",
                        modifier = Modifier.padding(top = 16.dp),
                        color = colorLavender2
                    )
                    SpecLabelText(
                        text = "бонусы x2",
                        modifier = Modifier.padding(top = 16.dp),
                        color = colorSecondary
                    )
                    SpecLabelText(
                        text = "рекомендуем",
                        modifier = Modifier.padding(top = 16.dp),
                        color = colorSecondary
                    )
                    SpecLabelText(
                        text = "новинка",
                        modifier = Modifier.padding(top = 16.dp),
                        color = colorIndigoLight
                    )
                    SpecLabelText(
                        text = "выгодно",
                        modifier = Modifier.padding(top = 16.dp),
                        color = colorOrangeLight
                    )
                    SpecLabelText(
                        text = "",
                        modifier = Modifier.padding(top = 16.dp),
                        color = colorTransparent
                    )
                }
                // This is the header of the content-badge group; from here on the children follow
                // the parent's start alignment.
                Text(
                    modifier = Modifier
                        .padding(top = 40.dp),
                    text = "Content badge",
                    color = colorShadowDark,
                    style = Typography.titleSmall
                )
                // The list is rendered in the given order with 14 dp between lines. Items with
                // TabIcon.NO_ICON leave out leadingIconTint and fall back to its default. Items
                // with an icon set the tint, and it matches the text color except for the
                // fast-delivery line, which pairs colorShadowDark text with a colorSecondary icon.
                // The last line contains an explicit \n, so its text is split over two lines on
                // purpose, unlike the single-line variant just before it.
                CartLineItemList(
                    lines = listOf(
                        CartLineItem(
                            value = "Доставка завтра",
                            color = colorShadowDark,
                            leadingIcon = TabIcon.NO_ICON
                        ),
                        CartLineItem(
                            value = "",
                            color = colorShadowDark,
                            leadingIcon = TabIcon.NO_ICON
                        ),
                        CartLineItem(
                            value = "Быстрая доставка",
                            color = colorShadowDark,
                            leadingIcon = TabIcon.FILTER_FAST_DELIVERY,
                            leadingIconTint = colorSecondary
                        ),
                        CartLineItem(
                            value = "Доставка 27 апреля",
                            color = colorShadowDark,
                            leadingIcon = TabIcon.NO_ICON
                        ),
                        CartLineItem(
                            value = "Доступная доставка",
                            color = colorShadowSoft,
                            leadingIcon = TabIcon.ER,
                            leadingIconTint = colorShadowSoft
                        ),
                        CartLineItem(
                            value = "Cамовывоз: рецептурный",
                            color = colorShadowDark,
                            leadingIcon = TabIcon.NO_ICON
                        ),
                        CartLineItem(
                            value = "Самовывоз: спиртосодерж.",
                            color = colorShadowDark,
                            leadingIcon = TabIcon.NO_ICON
                        ),
                        CartLineItem(
                            value = "Строго по рецепту",
                            color = colorPinkLight,
                            leadingIcon = TabIcon.NO_ICON
                        ),
                        CartLineItem(
                            value = "Нет в наличии",
                            color = colorPinkLight,
                            leadingIcon = TabIcon.NO_ICON
                        ),
                        CartLineItem(
                            value = "Осталось 5 из 8",
                            color = colorShadowDark,
                            leadingIcon = TabIcon.NO_ICON
                        ),
                        CartLineItem(
                            value = "Скидка закончилась",
                            color = colorPinkLight,
                            leadingIcon = TabIcon.NO_ICON
                        ),
                        CartLineItem(
                            value = "Ибупрофен",
                            color = colorHighlight,
                            leadingIcon = TabIcon.MNM,
                            leadingIconTint = colorHighlight
                        ),
                        CartLineItem(
                            value = "Доставим с 27 февраля",
                            color = colorSecondary,
                            leadingIcon = TabIcon.PRE_ORDER,
                            leadingIconTint = colorSecondary
                        ),
                        CartLineItem(
                            value = "Увеличенный срок доставки ",
                            color = colorSecondary,
                            leadingIcon = TabIcon.PRE_ORDER,
                            leadingIconTint = colorSecondary
                        ),
                        CartLineItem(
                            value = "Увеличенный срок\nдоставки до аптеки",
                            color = colorSecondary,
                            leadingIcon = TabIcon.PRE_ORDER,
                            leadingIconTint = colorSecondary
                        ),
                    ),
                    space = 14.dp
                )

                // InstallmentLabelContainer gets only a modifier here. Its 14 dp top padding
                // equals the space value of the surrounding lists, so the gap above it matches the
                // gaps inside them.
                InstallmentLabelContainer(
                    modifier = Modifier
                        .padding(top = 14.dp)
                )

                // In this second list every item has an icon and an explicit tint. In two of the
                // four items the tint differs from the text color: the percent icon is orange on
                // dark text, and the check icon is indigo on dark text. The 14 dp spacing is the
                // same as in the first list.
                CartLineItemList(
                    lines = listOf(
                        CartLineItem(
                            value = "Скидка 15% при покупке 3-х упаковок",
                            color = colorShadowDark,
                            leadingIcon = TabIcon.PERCENT,
                            leadingIconTint = colorOrangeLight
                        ),
                        CartLineItem(
                            value = "Все формы выпуска",
                            color = colorSecondary,
                            leadingIcon = TabIcon.DRUG,
                            leadingIconTint = colorSecondary
                        ),
                        CartLineItem(
                            value = "Годен менее 3 месяцев",
                            color = colorPinkLight,
                            leadingIcon = TabIcon.TIME_ROUND,
                            leadingIconTint = colorPinkLight
                        ),
                        CartLineItem(
                            value = "Оригинальный препарат",
                            color = colorShadowDark,
                            leadingIcon = TabIcon.CHECK_ROUND,
                            leadingIconTint = colorIndigoLight
                        )
                    ),
                    space = 14.dp
                )

                // This is the header of the number-badge group, with the same 40 dp top gap as the
                // content header.
                Text(
                    modifier = Modifier
                        .padding(top = 40.dp),
                    text = "Numbers badge",
                    color = colorShadowDark,
                    style = Typography.titleSmall
                )

                // The number badges take plain Int literals. Here the value 15 goes to
                // DiscountIcon's discount parameter, with a 16 dp top gap.
                DiscountIcon(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    discount = 15
                )

                // PersonalDiscount gets the same 15 through a differently named parameter,
                // discountPercent, so the two discount renderings show one value.
                PersonalDiscount(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    discountPercent = 15
                )

                // BonusLabel takes a count rather than a percentage, here 230, with the same 16 dp
                // top gap as the other number badges.
                BonusLabel(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    count = 230
                )
            }
        }
    }

    companion object
}
