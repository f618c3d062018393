package invitefriend.conditions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.ColorTokens
import conditionitems.HowItWorksStep
import conditionitems.InviteFriendConditionsItem

// The names the conditions page reads, over the design tokens and the rows its screen model builds.

internal val ColorTokens.background: Color get() = colorWhite
internal val ColorTokens.cardBackground: Color get() = colorBackgroundAlt
internal val ColorTokens.textPrimary: Color get() = theme.textPrimary
internal val ColorTokens.textSecondary: Color @Composable get() = theme.colorTextSecondary
internal val ColorTokens.accent: Color get() = colorPrimary
internal val ColorTokens.divider: Color get() = colorInfo
internal val ColorTokens.bonus: Color get() = colorOrangeLight

internal val HowItWorksStep.description: String get() = info

/** A friend who has bought: the user got [InviteFriendConditionsItem.Transaction.bonus] for them. */
internal val InviteFriendConditionsItem.Transaction.hasBonus: Boolean get() = bonusEarned
internal val InviteFriendConditionsItem.Transaction.subtitle: String get() = info
internal val InviteFriendConditionsItem.Transaction.bonusAmount: Double get() = bonus
