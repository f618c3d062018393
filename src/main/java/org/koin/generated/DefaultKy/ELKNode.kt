package org.koin.generated.DefaultKy

/**
 * An ELK element that carries the four texts the SDK fills in for it: public, return, import and
 * native values.
 */
interface ELKNode {
    var publicValue: String?
    var returnValue: String?
    var importValue: String?
    var nativeValue: String?
}
