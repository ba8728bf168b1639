// Stand-in for the app's backend: uploads of the stub server - tus (POST create -> Location, HEAD,
// PATCH with Upload-Offset), multipart post/avatar uploads, registration of uploaded files as posts,
// stories and chat files, and serving of media (uploaded bytes, or a plain generated PNG).
package com.dralarix.stubserver;

import com.dralarix.stubserver.Store.Post;
import com.dralarix.stubserver.Store.Upload;
import com.dralarix.stubserver.Store.User;
import com.dralarix.stubserver.StubServer.HttpError;
import com.dralarix.stubserver.StubServer.Part;
import com.dralarix.stubserver.StubServer.Req;
import com.dralarix.stubserver.StubServer.Resp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static com.dralarix.stubserver.Store.m;

/**
 * Registers the stub server's upload and media routes and the helpers they share. Tus uploads are
 * created by POST, which returns a Location ending in the upload id; HEAD reports the offset,
 * PATCH (or a POST with an X-HTTP-Method-Override header) appends only at the current offset,
 * DELETE drops the upload, and any other method returns the bytes. Every upload lives in the
 * store's uploads map under a 24-character id. url() appends the filename's extension to that id,
 * and the /media/file/ route strips it again to look the upload up. Posts use the first file
 * named, and any other /media path gets a one-colour 64x64 PNG seeded from the path's hash.
 */
final class UploadRoutes {
    static String url(Store st, Upload u) {
        return st.media("file/" + u.id + (u.filename != null && u.filename.contains(".") ? u.filename.substring(u.filename.lastIndexOf('.')) : ""));
    }

    static Upload newUpload(Store st, User me) {
        Upload u = new Upload();
        u.id = st.token().substring(0, 24);
        u.userId = me == null ? 0 : me.id;
        st.uploads.put(u.id, u);
        return u;
    }

    static String guessType(String name, String type) {
        String n = (name == null ? "" : name.toLowerCase()) + " " + (type == null ? "" : type.toLowerCase());
        if (n.contains("video") || n.matches(".*\\.(mp4|mov|3gp|webm|mkv)\\b.*")) return "video/mp4";
        if (n.contains("audio") || n.contains("voice") || n.matches(".*\\.(m4a|aac|mp3|ogg|amr)\\b.*")) return "audio/mp4";
        if (n.contains("image") || n.matches(".*\\.(jpe?g|png|gif|webp)\\b.*")) return n.contains("png") ? "image/png" : "image/jpeg";
        return "application/octet-stream";
    }

    /** Stores a multipart file part and returns its upload. */
    static Upload store(Store st, User me, Part part) {
        Upload u = newUpload(st, me);
        u.filename = part.filename();
        u.contentType = part.contentType() != null && !part.contentType().startsWith("application/octet")
                ? part.contentType() : guessType(part.filename(), null);
        u.data.writeBytes(part.data());
        u.length = part.data().length;
        u.url = url(st, u);
        return u;
    }

    /** The upload a file_id / uid / Location URL names. */
    static Upload byId(Store st, String id) {
        if (id == null) throw new HttpError(400, "file_id required");
        String key = id.replaceAll("/+$", "");
        key = key.substring(key.lastIndexOf('/') + 1);
        Upload u = st.uploads.get(key);
        if (u == null) throw new HttpError(404, "file not found");
        return u;
    }

    static Map<String, Object> fileInfo(Store st, Upload u) {
        return m("status", true, "message", "ok", "id", u.id, "file_id", u.id, "uid", u.id, "url", url(st, u), "file_url", url(st, u),
                "preview_url", url(st, u), "content_type", u.contentType, "mime_type", u.contentType, "filename", u.filename,
                "size", u.data.size(), "user_id", u.userId);
    }

    static Post createPost(Store st, User me, Req r, String url, String contentType) {
        Post p = new Post();
        p.id = st.id();
        p.uid = Long.toString(p.id * 7919L, 36);
        p.userId = me.id;
        p.ts = System.currentTimeMillis() / 1000;
        p.title = r.p("title") == null ? "" : r.p("title");
        p.text = r.p("description", "text", "caption") == null ? "" : r.p("description", "text", "caption");
        String cat = r.p("category", "category_id");
        p.categoryId = cat != null && cat.matches("\\d+") ? Integer.parseInt(cat) : 0;
        p.commentDisabled = r.bool("comment_disabled", false);
        p.videoHw = r.p("video_hw") == null ? "" : r.p("video_hw");
        if (p.videoHw.matches("\\d+x\\d+")) {
            p.width = Integer.parseInt(p.videoHw.split("x")[0]);
            p.height = Integer.parseInt(p.videoHw.split("x")[1]);
        }
        p.contentType = contentType != null && contentType.startsWith("video") ? "VIDEO" : "IMAGE";
        if (p.contentType.equals("VIDEO")) p.video = url;
        else p.image = url;
        st.posts.put(p.id, p);
        me.isNew = false;
        for (Long f : me.followers) if (st.users.get(f).bellPost.contains(me.id)) st.notify(f, me, 3, p, p.id, null);
        return p;
    }

    static void register(StubServer s) {
        Store st = s.store;
        // tus
        s.on(null, "/api/v1/files", r -> {
            Resp tus = new Resp(204, null).header("Tus-Resumable", "1.0.0").header("Tus-Version", "1.0.0")
                    .header("Tus-Extension", "creation,termination").header("Tus-Max-Size", String.valueOf(1L << 31));
            if (r.method.equals("OPTIONS")) return tus;
            if (!r.method.equals("POST")) throw new HttpError(405, "method not allowed");
            Map<String, String> meta = tusMetadata(r.header("Upload-Metadata"));
            User me = r.me != null ? r.me : st.userByToken(meta.get("Authorization") != null ? meta.get("Authorization")
                    .replaceFirst("(?i)^(token|bearer)\\s+", "") : meta.get("token"));
            Upload u = newUpload(st, me);
            String len = r.header("Upload-Length");
            if (len == null && r.header("Upload-Defer-Length") == null) throw new HttpError(400, "Upload-Length required");
            u.length = len == null ? -1 : Long.parseLong(len);
            u.metadata = r.header("Upload-Metadata");
            u.filename = meta.getOrDefault("filename", meta.get("name"));
            u.type = meta.get("type");
            u.contentType = guessType(u.filename, meta.getOrDefault("filetype", meta.getOrDefault("mimetype", meta.get("type"))));
            u.url = url(st, u);
            if (r.body.length > 0) u.data.writeBytes(r.body);
            return new Resp(201, null).header("Tus-Resumable", "1.0.0").header("Location", s.baseUrl() + "/api/v1/files/" + u.id)
                    .header("Upload-Offset", String.valueOf(u.data.size()));
        });
        s.on(null, "/api/v1/files/([^/]+)", r -> {
            Upload u = byId(st, r.g(1));
            // tus clients over HttpURLConnection send PATCH as POST with X-HTTP-Method-Override
            switch (r.header("X-HTTP-Method-Override") != null ? r.header("X-HTTP-Method-Override") : r.method) {
                case "HEAD":
                    return new Resp(200, null).header("Tus-Resumable", "1.0.0").header("Cache-Control", "no-store")
                            .header("Upload-Offset", String.valueOf(u.data.size())).header("Upload-Length", String.valueOf(u.length));
                case "PATCH": {
                    long offset = Long.parseLong(r.header("Upload-Offset") == null ? "-1" : r.header("Upload-Offset"));
                    if (offset != u.data.size()) throw new HttpError(409, "offset mismatch");
                    if (u.length >= 0 && offset + r.body.length > u.length) throw new HttpError(413, "too large");
                    u.data.writeBytes(r.body);
                    return new Resp(204, null).header("Tus-Resumable", "1.0.0").header("Upload-Offset", String.valueOf(u.data.size()));
                }
                case "DELETE":
                    st.uploads.remove(u.id);
                    return new Resp(204, null).header("Tus-Resumable", "1.0.0");
                default:
                    return bytes(u);
            }
        });
        // registration of uploaded files
        s.on("POST", "/api/v1/upload/(temp_tus|temp|story)", r -> {
            User me = r.requireMe();
            Upload u = r.files.isEmpty() ? byId(st, r.p("file_id", "uid", "id")) : store(st, me, r.files.values().iterator().next());
            if (r.p("type") != null && u.contentType.startsWith("application")) u.contentType = guessType(null, r.p("type"));
            return fileInfo(st, u);
        });
        s.on("POST", "/api/v1/upload/partial", r -> {
            User me = r.requireMe();
            List<String> ids = new ArrayList<>();
            if (r.json != null) for (String key : new String[]{"slides", "files", "file_ids"})
                if (r.json.has(key) && r.json.get(key).isJsonArray()) for (JsonElement e : r.json.getAsJsonArray(key))
                    ids.add(e.isJsonObject() ? firstOf(e.getAsJsonObject(), "file_id", "uid", "id", "url") : e.getAsString());
            if (ids.isEmpty() && r.p("file_id", "uid") != null) ids.add(r.p("file_id", "uid"));
            if (ids.isEmpty()) throw new HttpError(400, "no files");
            Upload first = byId(st, ids.get(0));
            Post p = createPost(st, me, r, url(st, first), first.contentType);
            return m("status", true, "message", "post sent", "post", st.post(p, me), "id", p.id);
        });
        s.on("POST", "/api/v1/post/send", r -> {
            User me = r.requireMe();
            Part part = r.files.containsKey("video") ? r.files.get("video") : r.files.containsKey("image") ? r.files.get("image")
                    : r.files.isEmpty() ? null : r.files.values().iterator().next();
            Upload u = part != null ? store(st, me, part) : r.p("file_id", "uid") != null ? byId(st, r.p("file_id", "uid")) : null;
            String url = u != null ? url(st, u) : r.p("url");
            if (url == null) throw new HttpError(400, "file required");
            Post p = createPost(st, me, r, url, u != null ? u.contentType : guessType(url, null));
            Map<String, Object> j = st.post(p, me);
            j.put("status", true);
            j.put("message", "post sent");
            return j;
        });
        s.on("POST", "/api/v1/direct/files/upload", r -> {
            User me = r.requireMe();
            Upload u = r.files.isEmpty() ? byId(st, r.p("file_id", "uid", "id")) : store(st, me, r.files.values().iterator().next());
            Map<String, Object> j = fileInfo(st, u);
            j.put("dialog_guid", r.p("dialog_guid"));
            j.put("duration", r.num("duration", 0));
            j.put("ID", u.id.hashCode() & 0x7fffffff);
            return j;
        });
        s.on("GET", "/api/v1/direct/files/get_file", r -> {
            r.requireMe();
            String uid = r.header("x-file-uid") != null ? r.header("x-file-uid") : r.p("uid", "file_id", "file_uid");
            return bytes(byId(st, uid));
        });
        s.on("GET", "/media/(.+)", r -> {
            String path = r.g(1);
            if (path.startsWith("file/")) return bytes(byId(st, path.substring(5).replaceFirst("\\.[^.]*$", "")));
            Resp png = new Resp(200, png(path.hashCode()));
            png.contentType = "image/png";
            return png;
        });
        s.on("GET", "/", r -> m("name", "stub backend", "users", st.users.size(), "posts", st.posts.size()));
    }

    static Resp bytes(Upload u) {
        Resp resp = new Resp(200, u.data.toByteArray());
        resp.contentType = u.contentType;
        return resp;
    }

    static String firstOf(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsString();
        return null;
    }

    static Map<String, String> tusMetadata(String header) {
        Map<String, String> meta = new LinkedHashMap<>();
        if (header == null) return meta;
        for (String pair : header.split(",")) {
            String[] kv = pair.trim().split(" ", 2);
            if (kv[0].isEmpty()) continue;
            meta.put(kv[0], kv.length < 2 ? "" : new String(Base64.getDecoder().decode(kv[1].trim()), StandardCharsets.UTF_8));
        }
        return meta;
    }

    /** A plain 64x64 PNG of one colour picked from the seed. */
    static byte[] png(int seed) throws Exception {
        int size = 64;
        byte r = (byte) (64 + (seed & 0x7f)), g = (byte) (64 + ((seed >> 8) & 0x7f)), b = (byte) (64 + ((seed >> 16) & 0x7f));
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) z.write(new byte[]{r, g, b});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
