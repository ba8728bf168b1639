package com.dralarix.android.util.upload

/** The local file of an upload is gone or can't be opened. */
class LocalFileMissingException(message: String?) : Exception(message)

/** The user cancelled the upload. */
class CancelFileUploadException : Exception()
