/*
 * Launches the home screen through Home.loaded and prints what it shows once loaded: the title,
 * whether the loading dialog is still open, the latest toast, the six button labels, and the bank
 * and chapter counts sent with the chapter button.
 */
package com.alberen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as its host does and prints what the home screen shows once the bank is loaded. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		DriverExamActivity home = Home.loaded();
		System.out.println("标题: " + home.getTitle());
		System.out.println("加载对话框: " + (ShadowDialog.getLatestDialog().isShowing() ? "显示中" : "已关闭"));
		System.out.println("提示: " + ShadowToast.getTextOfLatestToast());
		StringBuilder buttons = new StringBuilder("按钮:");
		for (int id : new int[] { R.id.sx, R.id.sj, R.id.zj, R.id.exam, R.id.about, R.id.exit }) {
			// Each label is read as the second child of the button's parent layout, so this
			// depends on that layout.
			buttons.append(' ').append(((TextView) ((ViewGroup) home.findViewById(id).getParent()).getChildAt(1)).getText());
		}
		System.out.println(buttons);
		home.findViewById(R.id.zj).performClick();
		// The chapter button's intent is where the loaded bank and chapters are read from.
		Intent zj = shadowOf(home).getNextStartedActivity();
		System.out.println("题库: " + ((List<?>) zj.getSerializableExtra("list")).size() + "题, 章节: "
				+ ((List<?>) zj.getSerializableExtra("types")).size() + "个");
	}
}
