/*
 * Builds a device fingerprint report, strips its newlines, stores the result in the payment
 * session and returns it.
 */
package app.payment

/**
 * Casts fingerprintSource and sessionStore to concrete types, throwing ClassCastException on a
 * mismatch; runs start, getResult and release in that order.
 */
internal suspend fun FingerprintInteractor.fingerprintReport(): String { val generator = fingerprintSource as FingerprintGenerator; val fingerprintSettings = FingerprintSettings(FingerprintDefaults.parameters); val fingerprint = generator.bizoneFingerprintFactory.create(fingerprintSettings); fingerprint.start(null); val report = fingerprint.getResult() as String; fingerprint.release(); val data = report.replace("\n", ""); (sessionStore as PaymentSessionStore).fingerprint = data; return data }
