// Stand-in for the pay SDK's agreement-action base type (the SDK's internals are not in the tree); its actions extend it.
package app.payment

abstract class AgreementAction
