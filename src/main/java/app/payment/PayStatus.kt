package app.payment

/** The status a payment ended with (HandlePayResult carries it). */
interface PayStatus
