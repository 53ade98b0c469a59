/*
 * An app-wide Glide module whose only option caps the in-memory resource cache at 20 × 1024 × 1024
 * = 20,971,520 bytes.
 */
package com.pelvanix.app.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideLib extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Limit the memory cache to 20 MB.
        builder.setMemoryCache(new LruResourceCache(20 * 1024 * 1024));
    }

}
