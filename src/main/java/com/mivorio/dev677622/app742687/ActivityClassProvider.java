/*
 * Contract for supplying an array of class-name strings, resolved through the Context passed in.
 */
package com.mivorio.dev677622.app742687;

import android.content.Context;

public interface ActivityClassProvider {
	public String[] getClassNamesArray(Context context);
}
