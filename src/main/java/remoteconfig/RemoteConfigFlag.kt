package remoteconfig

/** Remote flags of the A/B checkout, by their config key. */
enum class RemoteConfigFlag(val key: String) {
    FRC_IS_CHECKOUT_ALLOWED_WITHOUT_PHONE_CONFIRMATION("frc_is_checkout_allowed_without_phone_confirmation"),
    FRC_IS_BANK_ICON_SHOW("frc_is_bank_icon_show"),
}
