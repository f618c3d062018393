// Stand-in for the sign-in SDK's HideObservable (written nowhere in the tree): the observable through which the SID button learns that it is to hide.
package org.koin.generated.DefaultKy

import java.util.Observable

class HideObservable : Observable()
