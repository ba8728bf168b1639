/*
 * Builds the app's shared networking objects once, when the class loads. These are a Gson
 * converter, two OkHttp clients, two lazily built clients, and one Retrofit instance from which
 * every API service interface is created. Static fields initialize top to bottom, so each builder
 * step reads fields declared above it; moving the Retrofit or client declarations above their
 * dependencies would hand them null. The instance getters return these statics. On first use, the
 * lazy clients call back into createLimitedClient through the provider function objects.
 */
package unnamed;

import com.dralarix.android.networks.ServerOverride;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ClientProvider {

    public static final ClientProvider instance = new ClientProvider();

    //HTTP Connection Setting
    public static final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(
            new GsonBuilder()
            .setLenient()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create());
    /**
     * Logs nothing for calls made through apiClient.
     */
    public static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
    public static final HeaderInterceptor headerInterceptor = new HeaderInterceptor();

    //Build http clients
    public static final OkHttpClient apiClient = ServerOverride.install(new OkHttpClient.Builder())
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .callTimeout(120, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .dns(HomeDns.INSTANCE::resolve)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(headerInterceptor)
            .build();
    /**
     * Forced to HTTP/1.1, with shorter timeouts than apiClient and no interceptors. It is also the
     * template that createLimitedClient copies.
     */
    public static final OkHttpClient http11Client = ServerOverride.install(new OkHttpClient.Builder())
            .protocols(CollectionsKt.listOf(Protocol.HTTP_1_1))
            .dns(HomeDns.INSTANCE::resolve)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    /**
     * Each Lazy runs its provider once, on the first getValue, and caches the result. Kotlin's
     * default lazy mode synchronizes that first call across threads.
     */
    public final static Lazy<OkHttpClient> lazySecondaryClient = LazyKt.lazy(SecondaryClientProvider.instance);
    public final static Lazy<OkHttpClient> lazyPrimaryClient = LazyKt.lazy(PrimaryClientProvider.instance);

    //Get API Services
    public static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://gateway.service.example")
            .addConverterFactory(gsonConverterFactory)
            .client(apiClient)
            .build();

    public static final AuthApiService authApiService = retrofit.create(AuthApiService.class);
    public static final UserApiService userApiService = retrofit.create(UserApiService.class);
    public static final PostApiService postApiService = retrofit.create(PostApiService.class);
    public static final ProfileApiService profileApiService = retrofit.create(ProfileApiService.class);
    public static final NotificationListService notificationListService = retrofit.create(NotificationListService.class);
    public static final CommentApi commentApi = retrofit.create(CommentApi.class);
    public static final HashtagApi hashtagApi = retrofit.create(HashtagApi.class);
    public static final ExploreApi exploreApi = retrofit.create(ExploreApi.class);
    public static final CollectionApi collectionApi = retrofit.create(CollectionApi.class);
    public static final DirectApiService directApiService = retrofit.create(DirectApiService.class);
    public static final StoryApiService storyApiService = retrofit.create(StoryApiService.class);
    public static final GeneralApi generalApi = retrofit.create(GeneralApi.class);
    public static final UserService userService = retrofit.create(UserService.class);
    public static final DralarixApi dralarixApi = retrofit.create(DralarixApi.class);
    public static final ItemApi itemApi = retrofit.create(ItemApi.class);
    public static final ExtraApiService extraApiService = retrofit.create(ExtraApiService.class);
    public static final MiscApiService miscApiService = retrofit.create(MiscApiService.class);

    /**
     * Static entry point the provider function objects use to reach createLimitedClient on the
     * given instance.
     */
    public static final OkHttpClient buildHttpClient(ClientProvider provider) {
        return provider.createLimitedClient();
    }

    public final DirectApiService getDirectApiService() {
        return directApiService;
    }

    public final CollectionApi getCollectionApi() {
        return collectionApi;
    }

    public final CommentApi getCommentApi() {
        return commentApi;
    }

    public final ExploreApi getExploreApi() {
        return exploreApi;
    }

    public final GeneralApi getGeneralApi() {
        return generalApi;
    }

    public final UserService getUserService() {
        return userService;
    }

    public final DralarixApi getApiService() {
        return dralarixApi;
    }

    public final ItemApi getItemApi() {
        return itemApi;
    }

    public final ExtraApiService getExtraApiService() {
        return extraApiService;
    }

    public final MiscApiService getMiscApiService() {
        return miscApiService;
    }

    public final OkHttpClient getSecondaryClient() {
        return (OkHttpClient) lazyPrimaryClient.getValue();
    }

    public final OkHttpClient getPrimaryClient() {
        return (OkHttpClient) lazySecondaryClient.getValue();
    }

    public final HashtagApi getHashtagApi() {
        return hashtagApi;
    }

    public final AuthApiService getAuthApiService() {
        return authApiService;
    }

    public final OkHttpClient getHttp11Client() {
        return http11Client;
    }

    public final NotificationListService getNotificationListService() {
        return notificationListService;
    }

    public final UserApiService getUserApiService() {
        return userApiService;
    }

    public final PostApiService getPostApiService() {
        return postApiService;
    }

    public final StoryApiService getStoryApiService() {
        return storyApiService;
    }

    public final ProfileApiService getProfileApiService() {
        return profileApiService;
    }

    /**
     * newBuilder copies http11Client's settings and shares its connection pool. The new Dispatcher
     * gives each built client its own queue, capping in-flight calls at 16 in total. OkHttp's
     * default per-host limit on the Dispatcher still applies.
     */
    public final OkHttpClient createLimitedClient() {
        OkHttpClient.Builder builder = http11Client.newBuilder();
        Dispatcher pool = new Dispatcher();
        pool.setMaxRequests(16);
        return builder
                .dispatcher(pool)
                .build();
    }
}
