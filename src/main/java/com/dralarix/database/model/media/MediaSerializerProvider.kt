/*
 * Supplies a kotlinx serializer for the sealed Media type that dispatches among Audio, Image and
 * Video.
 */
package com.dralarix.database.model.media

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
object MediaSerializerProvider : () -> KSerializer<Media> {
    /**
     * Subclasses and serializers pair by index, so adding a type to only one array breaks the
     * pairing.
     */
    override fun invoke(): KSerializer<Media> = SealedClassSerializer<Media>("Media",
            Media::class,
            arrayOf(Media.Audio::class, Media.Image::class, Media.Video::class),
            arrayOf(Media.Audio.serializer(), Media.Image.serializer(), Media.Video.serializer()))
}
