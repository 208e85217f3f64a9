// Stand-in for a third-party library's set-up call: it sets nothing up here.
package android.support;

import android.app.Activity;
import android.content.Context;

public class SupportContants {

	public static void argInit(Activity activity, Context context) {
	}
}
