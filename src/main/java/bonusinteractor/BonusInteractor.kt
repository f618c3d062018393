package bonusinteractor

/** The checkout's bonus interactor (the Sber bonus program, `domain.SberBonusInteractor`, bound in CheckoutDynamicModule), under the name `CheckoutBonusKoinGetter` imports. */
typealias BonusInteractor = domain.SberBonusInteractor
