/*
 * A one-value enum, Paused, nested in an otherwise empty holder class.
 */
package com.mivorio.dev677622.app742687;

/**
 * Names the audio events that InterstitialHelperBase.AudioServiceReceiver reacts to.
 */
final class AudioService {
	enum Event { Paused }
}
