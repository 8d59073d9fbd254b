package com.mivorio.dev677622.app742687;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Configurations for using Glide
 */
 public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

    @Override
    public final void a(GlideBuilder builder) {
        // Decodes images as full 32-bit ARGB.
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}
