/*
 * Builds the notification Room database on the Robolectric application and checks the DAO's type-2
 * queries. The two stored entries differ only in their third and fifth arguments (7 and 8).
 * findType2Notifications(7) must return one entry, with its actor read back. deleteType2ByPost(7,
 * 42) must then leave none for 7.
 */
package com.dralarix.database.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;
import com.dralarix.database.model.notification.ArrivedNotification;
import com.dralarix.database.model.notification.NotificationActor;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.NotificationDao;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationDBTest {
    @Test
    public void storesAndReadsNotifications() {
        Context context = ApplicationProvider.getApplicationContext();
        // allowMainThreadQueries lets the DAO calls run on the test thread instead of throwing.
        NotificationDB db = Room.databaseBuilder(context, NotificationDB.class, "notification_db")
                .allowMainThreadQueries().build();
        NotificationDao dao = db.getNotificationDao();
        dao.insert(new ArrivedNotification(2, "liked your post", 1000L, null, 7L, 42L, null, new NotificationActor(3L, "a.png", "sara")));
        dao.insert(new ArrivedNotification(2, "liked your post", 2000L, null, 8L, 42L, null, new NotificationActor(3L, "a.png", "sara")));
        List<ArrivedNotification> mine = dao.findType2Notifications(7L);
        // The entry with 8 in the fifth argument must not be counted, so the query keeps to the
        // given id.
        assertEquals(1, mine.size());
        assertEquals("sara", mine.get(0).getActor().getUsername());
        dao.deleteType2ByPost(7L, 42L);
        assertEquals(0, dao.findType2Notifications(7L).size());
        // Closing releases the database before Robolectric tears down the application.
        db.close();
    }
}
