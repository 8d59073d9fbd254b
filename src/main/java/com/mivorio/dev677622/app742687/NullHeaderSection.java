/*
 * SectionHandler whose four overrides all opt out: false for both header checks, 0 as layout
 * resource, and false from handleItem for any container and position.
 */
package com.mivorio.dev677622.app742687;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullHeaderSection extends SectionHandler {
    @Override
    protected boolean shouldShowHeader() {
        return false;
    }

    @Override
    protected boolean isHeaderView(Activity activity, View view) {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean handleItem(Activity activity, ViewGroup container, int position) {
        return false;
    }
}
