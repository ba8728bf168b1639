/*
 * Reads and writes Media as JSON. On read it picks the concrete subtype from the mimeType field,
 * and on write it tags each object with its runtime class name under "type". Each call builds its
 * own gson with only UriTypeAdapter registered, so Uri fields use their string form. read never
 * consults the "type" tag; dispatch rests on mimeType alone.
 */
package com.dralarix.wismediaeditor.model;

import android.net.Uri;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.lang.reflect.Type;

import unnamed.dz2;
import unnamed.eg2;
import unnamed.fg2;
import unnamed.ge2;
import unnamed.gh3;
import unnamed.k03;
import unnamed.m03;
import unnamed.ow5;
import unnamed.pc6;
import unnamed.sz2;
import unnamed.wz2;

public final class MediaTypeAdapter extends pc6 {
    @Override
    public void write(JsonWriter out, Object value) {
        // Bridge for the untyped base signature; a value that is not a Media fails the cast with
        // ClassCastException.
        write(out, (Media) value);
    }

    /**
     * Reads the JSON tree and picks the {@link Media} subtype from the prefix of its mime type.
     */
    @Override
    public Media read(JsonReader in) {
        gh3.s("in", in);

        fg2 gsonBuilder = new fg2();
        gsonBuilder.b(UriTypeAdapter.INSTANCE, Uri.class);
        eg2 gson = gsonBuilder.a();

        // The element is kept so that the same tree can be handed to k03 below for the typed
        // conversion of the chosen subtype.
        dz2 jsonElement = (dz2) gson.b(in, TypeToken.get((Type) dz2.class));
        String mimeType = ((dz2) jsonElement.b().a.get("mimeType")).c();

        gh3.p(mimeType);
        String type = ow5.E1(mimeType, "/");

        if (gh3.e(type, "image")) {
            TypeToken type1 = TypeToken.get(Media.Image.class);
            Object jsontype = gson.b(new k03(jsonElement), type1);
            Object cast = ge2.o0(Media.Image.class).cast(jsontype);
            gh3.r("fromJson(...)", cast);
            return (Media) cast;
        }
        if (gh3.e(type, "video")) {
            TypeToken type2 = TypeToken.get(Media.Video.class);
            Object jsontype = gson.b(new k03(jsonElement), type2);
            Object cast = ge2.o0(Media.Video.class).cast(jsontype);
            gh3.r("fromJson(...)", cast);
            return (Media) cast;
        }
        // Any value of type other than the two matched above ends the read here, and the message
        // names that value.
        throw new JsonParseException("Unknown type: " + type);
    }

    public void write(JsonWriter out, Media value) {
        gh3.s("out", out);
        gh3.s("value", value);

        fg2 gsonBuilder = new fg2();
        gsonBuilder.b(UriTypeAdapter.INSTANCE, Uri.class);
        eg2 gson = gsonBuilder.a();
        Class type = value.getClass();
        m03 jsontree = new m03();
        gson.k(value, type, jsontree);
        dz2 jsonElement = jsontree.a();
        sz2 jsonobject = jsonElement.b();
        // getSimpleName drops the enclosing class, so Media.Image is tagged "Image" and
        // Media.Video "Video".
        String simpleName = value.getClass().getSimpleName();
        wz2 jsonPrimitive = new wz2(simpleName);
        jsonobject.a.put("type", jsonPrimitive);
        // The put above has already changed the tree, so the tag goes out alongside the subtype's
        // own fields.
        gson.j(jsonElement, out);
    }
}
