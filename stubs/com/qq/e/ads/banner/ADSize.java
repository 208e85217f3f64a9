// Stand-in for the banner ad SDK's ad size: ads are not served here.
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
