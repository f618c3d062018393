// Stand-in for the sign-in SDK's missing core: the repository of the SDK's PDF documents, written nowhere in the tree.
package org.koin.generated.DefaultKy

interface PdfRepository
