package com.mivorio.dev677622.app742687;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

/**
 * Tints a menu item's icon in place. A null item or an item without an icon is left untouched.
 */
public final class MenuIconTinter {
	public static void tintIcon(MenuItem item, int tintColor) {
		if (item != null) {
			Drawable icon = item.getIcon();
			if (icon != null) {
				icon = DrawableCompat.wrap(icon);
				// mutate() gives the wrapped icon its own state, so the tint does not spread to
				// other users of the same drawable.
				DrawableCompat.setTint(icon.mutate(), tintColor);
				item.setIcon(icon);
			}
		}
	}
}
