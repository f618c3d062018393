// Stand-in for the sign-in SDK's missing core: the observer of the SDK's widget (ELK) events, written nowhere in the tree.
package org.koin.generated.DefaultKy

interface ElkEventObserver
