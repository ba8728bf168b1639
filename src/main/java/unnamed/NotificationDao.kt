/*
 * Holds arrived notifications: there is one insert, and the deletes and lookups each take an id
 * and pick rows by a numbered notification type. Two of the deletes narrow further, by actor or by
 * post, and one lookup and one delete match every type except 11.
 */
package unnamed

import com.dralarix.database.model.notification.ArrivedNotification

interface NotificationDao {
    fun insert(notification: ArrivedNotification)
    fun deleteType11ByActor(selfId: Long, actorId: Long)
    fun deleteType18Notifications(id: Long)
    fun deleteType1Notifications(id: Long)
    fun deleteType7Or6Or10Notifications(id: Long)
    fun deleteNotType11Notifications(id: Long)
    fun deleteType2ByPost(id: Long, postId: Long)
    fun findNotType11Notifications(selfId: Long): List<ArrivedNotification>
    fun findType19Notifications(selfId: Long): List<ArrivedNotification>
    fun findType11Notifications(id: Long): List<ArrivedNotification>
    fun findType12Notifications(id: Long): List<ArrivedNotification>
    fun findType2Notifications(id: Long): List<ArrivedNotification>
    fun findType1Notifications(id: Long): List<ArrivedNotification>
    fun findType7And6Notifications(id: Long): List<ArrivedNotification>
    fun findType10Notifications(id: Long): List<ArrivedNotification>
    fun findType18Notifications(id: Long): List<ArrivedNotification>
}
