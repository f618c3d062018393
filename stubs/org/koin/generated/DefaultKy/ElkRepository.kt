// Stand-in for the sign-in SDK's missing core: the repository of the SDK's profile widgets (ELK), written nowhere in the tree.
package org.koin.generated.DefaultKy

interface ElkRepository
