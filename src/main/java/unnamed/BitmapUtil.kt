package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import java.io.File

/** The older upload worker's pictures: the audio post's avatar, cut round and saved for FFmpeg. */
object BitmapUtil {

    fun loadBitmap(uri: Uri, context: Context): Bitmap =
        context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }

    /** The largest centred circle of bitmap, transparent outside. */
    fun toCircleBitmap(bitmap: Bitmap): Bitmap? {
        val side = minOf(bitmap.width, bitmap.height)
        val output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, (side - bitmap.width) / 2f, (side - bitmap.height) / 2f, paint)
        return output
    }

    /** Writes bitmap to the cache under name; returns the file. */
    fun saveBitmap(context: Context, bitmap: Bitmap, name: String, format: Bitmap.CompressFormat): File =
        File(CoverArtProcessor.INSTANCE.saveToCache(context, bitmap, name, format).path!!)
}
