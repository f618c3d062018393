/*
 * Sealed contract that decides whether to visit a SupplierHolder and yields a value for it.
 */
package app.modifier.local

internal sealed class NodeVisitor {
    abstract fun shouldVisit(supplierHolder: SupplierHolder): Boolean
    abstract fun visit(supplierHolder: SupplierHolder): Any?
}
