/*
 * Makes Glide fetch GlideUrl images over an OkHttp client whose builder is first passed through
 * ServerOverride.install.
 */
package com.dralarix.android.util

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.Excludes
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.dralarix.android.networks.ServerOverride

import java.io.InputStream

import okhttp3.OkHttpClient

/**
 * Keeps the OkHttp integration library's own Glide module from also registering, so only the
 * loader below serves GlideUrl.
 */
@Excludes(com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule::class)
@GlideModule
class MyAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace drops any earlier GlideUrl-to-InputStream loaders instead of adding another one
        // beside them.
        registry.replace(GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(ServerOverride.install(OkHttpClient.Builder()).build())
        )
    }

    @Override
    override fun applyOptions(context: Context, builder: GlideBuilder) {
    }
}
