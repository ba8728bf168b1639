package unnamed

import com.dralarix.android.app.DralarixApp

object DataSourceFactoryProvider : () -> com.google.android.exoplayer2.source.o.b {

    override fun invoke(): com.google.android.exoplayer2.source.o.b {
        // A new instance is built on every call from DralarixApp.getInstance().
        return com.google.android.exoplayer2.source.o.b(DralarixApp.getInstance())
    }

}
