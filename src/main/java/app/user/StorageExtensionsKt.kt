/*
 * Stores user, token, notification, referral info and referral question data in preferences as
 * objects under fixed string keys. The nullable setters remove the key when given null. The list
 * getters return an empty list when nothing is stored.
 */
package app.user

import app.prefs.PreferencesClient
import app.prefs.getObject
import app.prefs.putObject
import app.user.model.BranoNexReferralQuestionAnswerModel
import app.user.model.NotificationItem
import app.user.model.ReferralInfo
import app.user.model.User
import app.user.model.UserTokens

public fun PreferencesClient.getUser(): User? = getObject<User>("user")

public fun PreferencesClient.setUser(user: User?) {
  // A null user removes the key instead of writing a null object.
  if (user != null) putObject<User>(user, "user") else remove("user")
}

public fun PreferencesClient.getAuthTokens(): UserTokens? = getObject<UserTokens>("auth_tokens")

public fun PreferencesClient.setAuthTokens(tokens: UserTokens?) {
  if (tokens != null) putObject<UserTokens>(tokens, "auth_tokens") else remove("auth_tokens")
}

public fun PreferencesClient.getSubscriptionReceivingWays(): List<NotificationItem> =
    getObject<List<NotificationItem>>("pref_subscriptions_receiving_ways") ?: emptyList()

public fun PreferencesClient.setSubscriptionReceivingWays(value: List<NotificationItem>): Unit =
    putObject<List<NotificationItem>>(value, "pref_subscriptions_receiving_ways")

/**
 * When nothing is stored, a default ReferralInfo is written before being returned, so later reads
 * get that stored object back.
 */
public fun PreferencesClient.getReferralInfo(): ReferralInfo = getObject<ReferralInfo>("bonus_program_referral_info")
    ?: ReferralInfo().also { r -> putObject<ReferralInfo>(r, "bonus_program_referral_info") }

public fun PreferencesClient.setReferralInfo(value: ReferralInfo): Unit =
    putObject<ReferralInfo>(value, "bonus_program_referral_info")

public fun PreferencesClient.getReferralQuestions(): List<BranoNexReferralQuestionAnswerModel> =
    getObject<List<BranoNexReferralQuestionAnswerModel>>("bonus_program_referral_questions") ?: emptyList()

public fun PreferencesClient.setReferralQuestions(value: List<BranoNexReferralQuestionAnswerModel>): Unit =
    putObject<List<BranoNexReferralQuestionAnswerModel>>(value, "bonus_program_referral_questions")
