// Stand-in for the sign-in SDK's missing core: its in-memory auth state store (written nowhere in the tree).
package org.koin.generated.DefaultKy

interface RamStorage
