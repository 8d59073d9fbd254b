/*
 * A LinearLayout that uses its first draw to read the canvas's maximum bitmap size into
 * SampledBitmapDecoder's static maxWidth and maxHeight. Both constructors turn drawing on, because
 * LinearLayout otherwise skips onDraw, and onDraw turns it off again so the check runs only once.
 * The values are recorded only on hardware-accelerated canvases from ICE_CREAM_SANDWICH on.
 */
package com.mivorio.dev677622.app742687;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Record the maximum texture size once, then stop drawing
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                SampledBitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
                SampledBitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }
        // Called whether or not sizes were recorded, so a software-drawn first pass gives no
        // second chance to record them.
        setWillNotDraw(true);
    }
}
