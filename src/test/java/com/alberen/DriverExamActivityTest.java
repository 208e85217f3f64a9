/*
 * Robolectric tests of the home screen, each launched through Home.loaded so the bank has finished
 * loading before any click. They check the loading dialog's title against the wifi state, the
 * bank's size and integrity as read from the chapter button's extras, the offline prompt, the exit
 * confirmation and the about toast. Connectivity settings made on the shadow persist for the rest
 * of the test and affect every launch after them.
 */
package com.alberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.models.Question;
import com.models.Types;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DriverExamActivityTest {

	/**
	 * The application's ConnectivityManager; the tests change its shadow before launching the home
	 * screen.
	 */
	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Test
	public void loadsTheBankBehindADialogThenToasts() throws Exception {
		DriverExamActivity home = Home.loaded();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("系统检测到未使用wifi模式,已经过节省流量处理 ", shadowOf(dialog).getTitle().toString());
		// The dialog stays the latest one but is dismissed once loading ends, and the toast marks
		// that end.
		assertFalse(dialog.isShowing());
		assertEquals("试题已经更新了哟！祝你早日考得驾照", ShadowToast.getTextOfLatestToast());

		home.findViewById(R.id.zj).performClick();
		Intent zj = shadowOf(home).getNextStartedActivity();
		List<Question> bank = (List<Question>) zj.getSerializableExtra("list");
		List<Types> types = (List<Types>) zj.getSerializableExtra("types");
		// 109 questions in 4 chapters is what the shipped assets hold, and the practice tests
		// count on the same totals.
		assertEquals(109, bank.size());
		assertEquals(4, types.size());

		// With wifi marked connected, the next launch gives its dialog the wifi title instead.
		shadowOf(connectivity().getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(true);
		Home.loaded();
		assertEquals("wifi模式下已经过提速处理", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void shippedBankHoldsWhatTheScreensCompare() throws Exception {
		DriverExamActivity home = Home.loaded();
		home.findViewById(R.id.zj).performClick();
		Intent zj = shadowOf(home).getNextStartedActivity();
		List<Question> bank = (List<Question>) zj.getSerializableExtra("list");
		Set<String> chapters = new HashSet<String>();
		for (Types type : (List<Types>) zj.getSerializableExtra("types")) {
			chapters.add(type.getId());
		}
		Set<String> ids = new HashSet<String>();
		int images = 0;
		for (Question q : bank) {
			assertTrue(q.getId(), ids.add(q.getId()));
			assertTrue(q.getId(), chapters.contains(q.getChapter()));
			Set<String> options = new HashSet<String>(List.of(q.getaAnwser(), q.getbAnwser(), q.getcAnwser(), q.getdAnwser()));
			assertEquals(q.getId(), 4, options.size());
			assertTrue(q.getId(), options.contains(q.getTrueAnwser()));
			// The text "null", not a null reference, marks a question without an image.
			if (!q.getImg().equals("null")) {
				images++;
				assertNotNull(home.getAssets().open(q.getImg()));
			}
		}
		assertTrue(images > 0);
	}

	@Test
	public void offlineDialogOpensSettingsOrCloses() {
		shadowOf(connectivity()).setActiveNetworkInfo(null);

		DriverExamActivity home = Robolectric.buildActivity(DriverExamActivity.class).setup().get();
		assertEquals("没有可用的网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The positive button opens wireless settings and closes the app; the neutral one closes
		// it without starting anything.
		Home.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
		assertTrue(home.isFinishing());

		home = Robolectric.buildActivity(DriverExamActivity.class).setup().get();
		Home.press(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(home.isFinishing());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void exitAndBackAskBeforeClosing() throws Exception {
		DriverExamActivity home = Home.loaded();
		home.findViewById(R.id.exit).performClick();
		assertEquals("程序正在运行中，确定退出?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Home.press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());

		// The back key raises the same question as the exit button, and confirming sets RESULT_OK
		// before finishing.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
		Home.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
	}

	@Test
	public void aboutShowsTheWelcome() throws Exception {
		DriverExamActivity home = Home.loaded();
		home.findViewById(R.id.about).performClick();
		assertEquals("欢迎使用驾照考试一点通软件，祝你早日考到驾照", ShadowToast.getTextOfLatestToast());
	}
}
