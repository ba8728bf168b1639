/*
 * Registers a loader with Glide so that requests whose model is an AudioCoverModel yield an
 * InputStream for Glide's decoders.
 */
package com.dralarix.wismediaeditor.utils.audio_cover;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

import unnamed.AudioCoverModel;

/**
 * The annotation lets Glide's annotation processor find this library module when the app's Glide
 * setup is generated.
 */
@GlideModule
public class AudioCoverModule extends LibraryGlideModule {

    /**
     * append places this factory after any loaders already registered for the same model and data
     * types, so those are tried first.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Loads audio cover art as an InputStream for AudioCoverModel requests
        registry.append(AudioCoverModel.class,InputStream.class,new AudioCoverLoader.AudioCoverLoaderFactory() );
    }
}
