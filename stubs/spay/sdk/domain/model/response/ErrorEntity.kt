// Stand-in for the pay SDK's error answer (the pay SDK's internals are not fetched): nothing in the tree reads its fields.
package spay.sdk.domain.model.response

class ErrorEntity
