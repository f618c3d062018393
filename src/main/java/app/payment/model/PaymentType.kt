package app.payment.model

/** Paid on receipt (offline) or online. */
enum class PaymentType { OFFLINE, ONLINE }
