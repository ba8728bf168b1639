/*
 * Keeps URLs in an in-memory HashMap keyed by path. getUrl returns null for an unknown path, and
 * putUrl replaces any URL already stored for that path.
 */
package unnamed;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class UrlStore implements UrlMap {
    public Map urls;

    public UrlStore() {
        this.urls = new HashMap();
    }

    @Override
    public URL getUrl(String path){
        return (URL) urls.get(path);
    }

    @Override
    public void putUrl(String path, URL url){
        urls.put(path, url);
    }

    @Override
    public void remove(String path){
        urls.remove(path);
    }
}
