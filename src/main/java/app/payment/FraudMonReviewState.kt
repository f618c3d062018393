package app.payment

/** The state of the anti-fraud review of a payment (HandleFraudMonCheckResult carries it). */
interface FraudMonReviewState
