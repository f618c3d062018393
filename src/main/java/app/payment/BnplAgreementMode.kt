package app.payment

/** The agreement screen's mode for pay-in-parts orders (ShowOrderBnplAgreementScreen's default). */
object BnplAgreementMode
