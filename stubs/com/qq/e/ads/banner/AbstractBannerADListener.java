// Stand-in for the banner ad SDK's listener: ads are not served here.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

	public abstract void onNoAD(int code);

	public abstract void onADReceiv();
}
