package unnamed;

/**
 * A Retrofit service the client providers create and register; no caller asks it for a request.
 */
public interface PostApiService {
}
