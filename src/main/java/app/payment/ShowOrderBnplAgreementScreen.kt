package app.payment

/**
 * mode defaults to BnplAgreementMode, so callers normally pass only uri.
 */
data class ShowOrderBnplAgreementScreen(
    val mode: BnplAgreementMode = BnplAgreementMode,
    val uri: String,
) : PayResultBase() {
    /** The agreement at [uri], in the default mode. */
    constructor(uri: String) : this(BnplAgreementMode, uri)
}
