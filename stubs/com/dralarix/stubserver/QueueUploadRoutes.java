// Stand-in for the app's backend: the upload worker's calls - a tus upload registered as a numbered
// file (the answer's response_object.id; the number then names the upload too, as for story/add) and a
// post sent from numbered files (main_slide_image, main_slide_video, slides) or from upload ids.
package com.dralarix.stubserver;

import com.dralarix.stubserver.Store.Post;
import com.dralarix.stubserver.Store.Upload;
import com.dralarix.stubserver.Store.User;
import com.dralarix.stubserver.StubServer.HttpError;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.dralarix.stubserver.Store.m;

final class QueueUploadRoutes {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("POST", "/api/v1/upload/(temp_tus|temp|story)", r -> {
            User me = r.requireMe();
            Upload u = r.files.isEmpty() ? UploadRoutes.byId(st, r.p("file_id", "uid", "id"))
                    : UploadRoutes.store(st, me, r.files.values().iterator().next());
            if (r.p("type") != null && u.contentType.startsWith("application")) u.contentType = UploadRoutes.guessType(null, r.p("type"));
            long number = st.id();
            st.uploads.put(String.valueOf(number), u);
            Map<String, Object> j = UploadRoutes.fileInfo(st, u);
            j.put("response_object", m("id", number));
            return j;
        });
        s.on("POST", "/api/v1/upload/partial", r -> {
            User me = r.requireMe();
            List<String> ids = new ArrayList<>();
            for (String key : new String[]{"main_slide_video", "main_slide_image"})
                if (r.p(key) != null && Long.parseLong(r.p(key)) > 0) ids.add(r.p(key));
            if (r.json != null) for (String key : new String[]{"slides", "files", "file_ids"})
                if (r.json.has(key) && r.json.get(key).isJsonArray()) for (JsonElement e : r.json.getAsJsonArray(key))
                    ids.add(e.isJsonObject() ? UploadRoutes.firstOf(e.getAsJsonObject(), "file_id", "uid", "id", "url") : e.getAsString());
            if (ids.isEmpty() && r.p("file_id", "uid") != null) ids.add(r.p("file_id", "uid"));
            if (ids.isEmpty()) throw new HttpError(400, "no files");
            Upload first = UploadRoutes.byId(st, ids.get(0));
            Post p = UploadRoutes.createPost(st, me, r, UploadRoutes.url(st, first), first.contentType);
            return m("status", true, "message", "post sent", "post", st.post(p, me), "id", p.id);
        });
    }
}
