// Stand-in for the banner ad helper: it leaves the container empty, as no ad is served here.
package banner.utils;

import android.app.Activity;
import android.widget.LinearLayout;

public class BannerUtils {

	public BannerUtils(LinearLayout container, Activity activity) {
	}

	public void fillLinearLayoutBanner() {
	}
}
