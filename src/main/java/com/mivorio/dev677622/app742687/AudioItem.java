package com.mivorio.dev677622.app742687;

import android.os.Parcelable;

/**
 * The audio item that an audio event carries as its parcelable extra.
 */
abstract class AudioItem implements Parcelable {
}
