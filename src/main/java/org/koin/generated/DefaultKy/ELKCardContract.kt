package org.koin.generated.DefaultKy

/**
 * Texts of an ELK card body that are set after the card is built.
 */
interface ELKCardContract {
    var title: String?
    var hint: String?
    var description: String?
    var footer: String?
}
