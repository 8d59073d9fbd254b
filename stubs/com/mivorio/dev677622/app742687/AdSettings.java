// Stand-in for the ad network's settings: the banner placements the screens name.
package com.mivorio.dev677622.app742687;

final class AdSettings {
	enum Placement { CONTENT }
}
