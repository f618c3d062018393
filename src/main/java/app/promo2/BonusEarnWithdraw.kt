package app.promo2

/** The bonuses an order earns and may withdraw: the repo model BonusEarnWithdrawRepo under the name its callers use. */
typealias BonusEarnWithdraw = BonusEarnWithdrawRepo
