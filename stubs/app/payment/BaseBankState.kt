// Stand-in for the pay SDK's bank-state base type (the SDK's internals are not in the tree); its states extend it.
package app.payment

abstract class BaseBankState
