/*
 * Sets Glide, for the whole app, to prefer decoding images as ARGB_8888, which gives full 32-bit
 * colour with alpha; registerComponents adds nothing.
 */
package com.mivorio.dev677622.app742687;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Configurations for using Glide
 */
 public class GlideConfiguration implements GlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
