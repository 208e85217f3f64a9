// Stand-in for the banner ad SDK's banner: an empty view that serves no ad, takes no room and
// tells its listener so.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;

public class BannerView extends View {

	private AbstractBannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
		setVisibility(GONE);
	}

	public void setRefresh(int seconds) {
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	/**
	 * Fails at once with code 0; the SDK's banner requests an ad first.
	 */
	public void loadAD() {
		if (listener != null) {
			listener.onNoAD(0);
		}
	}
}
