// Stand-in for the sign-in SDK's missing core: the type of the repository of its PDF documents, written nowhere in the tree; PdfFileSource (the SDK's PdfRepositoryImpl) implements it.
package org.koin.generated.DefaultKy

interface PdfRepository
