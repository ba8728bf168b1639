package unnamed

/**
 * Hands out the upload service, made by the app's one Retrofit instance.
 */
object UploadClientProvider {
    val uploadApi: UploadApi by lazy { ClientProvider.retrofit.create(UploadApi::class.java) }
}
