/*
 * Retrofit suspend endpoint: a GET to a full URL supplied per call with caller-given headers,
 * returning the raw Response that wraps a NotificationListResponse.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.dralarix.android.data.model.notification.NotificationListResponse;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

public interface NotificationListService {
    @GET
    Object fetchNotifications(@Url String url, @HeaderMap Map<String, String> headers, Continuation<? super Response<NotificationListResponse>> continuation);
}
