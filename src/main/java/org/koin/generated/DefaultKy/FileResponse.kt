package org.koin.generated.DefaultKy

/** A step of a file (PDF) download as the loader emits it: progress ([LoadFileProcess]), the pages ([SuccessFileResponse]) or an error ([ErrorFileResponse]). */
abstract class FileResponse
