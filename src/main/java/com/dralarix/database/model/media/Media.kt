/*
 * Holds picked images, videos and audio as one sealed type that can cross process or component
 * boundaries in two ways: kotlinx.serialization, with custom serializers for Uri and Bitmap, and
 * Android Parcels, through hand-written writeToParcel and Creator pairs. Each subclass writes its
 * fields in a fixed order, and its Creator reads them back in exactly that order. Nullable nested
 * objects and lists get an int flag in front of them. The base class also carries selectionOrder,
 * listIndex and text, which no subclass writes to a parcel, so those come back at their defaults
 * after unparceling.
 */
package com.dralarix.database.model.media

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
sealed class Media : Parcelable {
    abstract val id: Long
    /**
     * Non-null here, and every Creator reads it with !!. A parcel holding a null uri therefore
     * throws NullPointerException when it is read.
     */
    abstract val uri: @Serializable(UriKSerializer::class) Uri
    abstract val name: String?
    abstract val size: Long
    /**
     * Nullable at this level, but Video and Audio narrow it to String and read it back with !!.
     * Only Image can round-trip a null mimeType through a parcel.
     */
    abstract val mimeType: String?
    abstract val date: String?
    abstract var width: String?
    abstract var height: String?
    abstract val folderUri: @Serializable(UriKSerializer::class) Uri?

    var selectionOrder: Int? = null
    /**
     * These plain body properties sit outside every writeToParcel. After a parcel round-trip,
     * listIndex is -1 again, and selectionOrder and text are null again.
     */
    var listIndex: Int = -1
    /**
     * Written with writeParcelable, so the whole bitmap goes into the parcel. A large preview
     * grows every parcel that carries the media item.
     */
    abstract var previewBitmap: @Serializable(BitmapKSerializer::class) Bitmap?
    abstract val pin: Pin?
    abstract val uId: String?
    abstract val links: List<ViewInfoWithDimensionsForServer>?
    var text: String? = null


    @Serializable
    data class Image (
        override val id: Long,
        override val uri: @Serializable(UriKSerializer::class) Uri,
        override val name: String?,
        override val size: Long,
        override val mimeType: String?,
        override val date: String?,
        override var width: String?,
        override var height: String?,
        override val folderUri: @Serializable(UriKSerializer::class) Uri? = null,
        var croppedUri: @Serializable(UriKSerializer::class) Uri? = null,
        override var previewBitmap: @Serializable(BitmapKSerializer::class) Bitmap? = null,
        override val pin: Pin? = null,
        override val uId: String? = null,
        override var links: List<ViewInfoWithDimensionsForServer>? = null,
    ) : Media(), Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Image> = Creator()
        }

        /**
         * Reads must match the order of writeToParcel one for one. Moving, adding or removing a
         * field on one side only shifts every later read onto the wrong bytes.
         */
        class Creator : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                // Named arguments are evaluated in the order they are written at the call site,
                // not in parameter order. This list is therefore the actual read sequence.
                return Image(
                    id = parcel.readLong(),
                    uri = parcel.readParcelable(Image::class.java.classLoader)!!,
                    name = parcel.readString(),
                    size = parcel.readLong(),
                    mimeType = parcel.readString(),
                    date = parcel.readString(),
                    width = parcel.readString(),
                    height = parcel.readString(),
                    folderUri = parcel.readParcelable(Image::class.java.classLoader),
                    croppedUri = parcel.readParcelable(Image::class.java.classLoader),
                    previewBitmap = parcel.readParcelable(Image::class.java.classLoader),
                    pin = if (parcel.readInt() == 0) null else parcelableCreator<Pin>().createFromParcel(parcel),
                    uId = parcel.readString(),
                    links = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        // Pin and the list entries are rebuilt by calling createFromParcel
                        // directly. This matches writeToParcel, which writes them without a class
                        // name, so the exact type must be known here.
                        parcelableCreator<ViewInfoWithDimensionsForServer>().createFromParcel(parcel)
                    }
                )
            }

            /**
             * Called by the framework when it needs a typed array for a list of Images.
             */
            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns 0, so no special contents such as file descriptors are reported.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeParcelable(uri, flags)
            parcel.writeString(name)
            parcel.writeLong(size)
            parcel.writeString(mimeType)
            parcel.writeString(date)
            parcel.writeString(width)
            parcel.writeString(height)
            // writeParcelable writes its own null marker, so the nullable Uris and the bitmap need
            // no separate flag, unlike pin and links.
            parcel.writeParcelable(folderUri, flags)
            parcel.writeParcelable(croppedUri, flags)
            parcel.writeParcelable(previewBitmap, flags)
            // Writes a presence flag first. For a null pin only 0 is written, and the reader
            // returns null without consuming anything more.
            if (pin == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                pin.writeToParcel(parcel, flags)
            }
            parcel.writeString(uId)
            // For a list of two links the layout is 1, 2, entry, entry. An empty list becomes 1, 0
            // and reads back as an empty list, not null.
            if (links == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                // In Image, links is a var property, so the compiler cannot smart-cast it after
                // the null check. Hence the !!.
                parcel.writeInt(links!!.size)
                links!!.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }


    /**
     * endPosition defaults to duration, so a Video built without trim points covers the whole clip
     * from 0 to duration.
     */
    @Serializable
    data class Video(
        override val id: Long,
        override val uri: @Serializable(UriKSerializer::class) Uri,
        override val name: String?,
        override val size: Long,
        override val mimeType: String,
        override val date: String?,
        override var width: String?,
        override var height: String?,
        override val folderUri: @Serializable(UriKSerializer::class) Uri? = null,
        var duration: Long,

        var startPosition: Long = 0L,
        var endPosition: Long = duration,

        var coverUri: @Serializable(UriKSerializer::class) Uri? = null,
        var isSquare: Boolean = true,
        override var previewBitmap: @Serializable(BitmapKSerializer::class) Bitmap? = null,
        override val pin: Pin? = null,
        override val uId: String? = null,
        override val links: List<ViewInfoWithDimensionsForServer>? = null,
    ) : Media(), Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Video> = Creator()
        }

        /**
         * Reads in this order: the shared fields, then duration, startPosition, endPosition,
         * coverUri, isSquare, the bitmap, pin, uId and links. writeToParcel must keep the same
         * sequence.
         */
        class Creator : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                // mimeType is read with !!, so a parcel written with a null mime type fails here
                // rather than producing a Video.
                return Video(
                    id = parcel.readLong(),
                    uri = parcel.readParcelable(Video::class.java.classLoader)!!,
                    name = parcel.readString(),
                    size = parcel.readLong(),
                    mimeType = parcel.readString()!!,
                    date = parcel.readString(),
                    width = parcel.readString(),
                    height = parcel.readString(),
                    folderUri = parcel.readParcelable(Video::class.java.classLoader),
                    duration = parcel.readLong(),
                    startPosition = parcel.readLong(),
                    endPosition = parcel.readLong(),
                    coverUri = parcel.readParcelable(Video::class.java.classLoader),
                    isSquare = parcel.readInt() != 0,
                    previewBitmap = parcel.readParcelable(Video::class.java.classLoader),
                    pin = if (parcel.readInt() == 0) null else parcelableCreator<Pin>().createFromParcel(parcel),
                    uId = parcel.readString(),
                    links = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        parcelableCreator<ViewInfoWithDimensionsForServer>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeParcelable(uri, flags)
            parcel.writeString(name)
            parcel.writeLong(size)
            parcel.writeString(mimeType)
            parcel.writeString(date)
            parcel.writeString(width)
            parcel.writeString(height)
            parcel.writeParcelable(folderUri, flags)
            parcel.writeLong(duration)
            parcel.writeLong(startPosition)
            parcel.writeLong(endPosition)
            parcel.writeParcelable(coverUri, flags)
            // The Boolean travels as an int, 1 or 0. The Creator restores it with != 0, so any
            // non-zero value reads back as true.
            parcel.writeInt(if (isSquare) 1 else 0)
            parcel.writeParcelable(previewBitmap, flags)
            if (pin == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                pin.writeToParcel(parcel, flags)
            }
            parcel.writeString(uId)
            if (links == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                // links is a val in Video, so the null check smart-casts it and no !! is needed,
                // unlike in Image.
                parcel.writeInt(links.size)
                links.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }


    /**
     * Audio adds playback and display fields to the shared ones. Its parcel layout continues after
     * folderUri with duration, userName, artist, a flagged selectedCover and four optional Uris.
     */
    @Serializable
    data class Audio(
        override val id: Long,
        override val uri: @Serializable(UriKSerializer::class) Uri,
        override val name: String?,
        override val size: Long,
        override val mimeType: String,
        override val date: String?,
        override var width: String?,
        override var height: String?,
        override val folderUri: @Serializable(UriKSerializer::class) Uri? = null,
        var duration: Long,
        var userName: String?,
        var artist: String?,
        var selectedCover: Int? = 0,
        var coverUri: @Serializable(UriKSerializer::class) Uri? = null,
        var mainUri: @Serializable(UriKSerializer::class) Uri? = null,
        var backgroundUri: @Serializable(UriKSerializer::class) Uri? = null,
        var avatarUri: @Serializable(UriKSerializer::class) Uri? = null,
        override var previewBitmap: @Serializable(BitmapKSerializer::class) Bitmap? = null,
        override val pin: Pin? = null,
        override val uId: String? = null,
        override val links: List<ViewInfoWithDimensionsForServer>? = null,
    ) : Media(), Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Audio> = Creator()
        }

        /**
         * Keeps the same read order as Audio.writeToParcel, including the flag before
         * selectedCover.
         */
        class Creator : Parcelable.Creator<Audio> {
            override fun createFromParcel(parcel: Parcel): Audio {
                return Audio(
                    id = parcel.readLong(),
                    uri = parcel.readParcelable(Audio::class.java.classLoader)!!,
                    name = parcel.readString(),
                    size = parcel.readLong(),
                    mimeType = parcel.readString()!!,
                    date = parcel.readString(),
                    width = parcel.readString(),
                    height = parcel.readString(),
                    folderUri = parcel.readParcelable(Audio::class.java.classLoader),
                    duration = parcel.readLong(),
                    userName = parcel.readString(),
                    artist = parcel.readString(),
                    selectedCover = if (parcel.readInt() == 0) null else parcel.readInt(),
                    coverUri = parcel.readParcelable(Audio::class.java.classLoader),
                    mainUri = parcel.readParcelable(Audio::class.java.classLoader),
                    backgroundUri = parcel.readParcelable(Audio::class.java.classLoader),
                    avatarUri = parcel.readParcelable(Audio::class.java.classLoader),
                    previewBitmap = parcel.readParcelable(Audio::class.java.classLoader),
                    pin = if (parcel.readInt() == 0) null else parcelableCreator<Pin>().createFromParcel(parcel),
                    uId = parcel.readString(),
                    links = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        parcelableCreator<ViewInfoWithDimensionsForServer>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<Audio?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeParcelable(uri, flags)
            parcel.writeString(name)
            parcel.writeLong(size)
            parcel.writeString(mimeType)
            parcel.writeString(date)
            parcel.writeString(width)
            parcel.writeString(height)
            parcel.writeParcelable(folderUri, flags)
            parcel.writeLong(duration)
            parcel.writeString(userName)
            parcel.writeString(artist)
            // The nullable Int gets a flag followed by the value. For example, selectedCover 3
            // writes 1 then 3, and null writes only 0. The Creator reads the flag and, only when
            // it is non-zero, reads a second int.
            if (selectedCover == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                // selectedCover is a var, so the null check does not smart-cast it and !! is used.
                parcel.writeInt(selectedCover!!)
            }
            parcel.writeParcelable(coverUri, flags)
            parcel.writeParcelable(mainUri, flags)
            parcel.writeParcelable(backgroundUri, flags)
            parcel.writeParcelable(avatarUri, flags)
            // The bitmap is written after the four Uris, and the Creator reads it at the same
            // position.
            parcel.writeParcelable(previewBitmap, flags)
            if (pin == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                pin.writeToParcel(parcel, flags)
            }
            parcel.writeString(uId)
            if (links == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                // The count is written before the entries, so List(size) on the reading side knows
                // how many entries to rebuild.
                parcel.writeInt(links.size)
                links.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }
}
