/*
 * Robolectric tests of the practice screen through its three entries: sequential over the whole
 * bank, a random draw of up to 100, and a single chapter picked from the chapter list. They read
 * the question list back from LxActivity's own intent, so counts are checked against exactly what
 * it pages.
 */
package com.alberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.models.Question;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	private static List<Question> list(LxActivity lx) {
		return (List<Question>) lx.getIntent().getSerializableExtra("list");
	}

	/** The distinct ids of the questions that a practice screen pages. */
	private static Set<String> ids(LxActivity lx) {
		Set<String> ids = new HashSet<String>();
		for (Question q : list(lx)) {
			ids.add(q.getId());
		}
		return ids;
	}

	@Test
	public void sequentialPracticeJudgesAndPagesTheWholeBank() throws Exception {
		DriverExamActivity home = Home.loaded();
		home.findViewById(R.id.sx).performClick();
		LxActivity lx = Home.next(home, LxActivity.class);
		TextView verdict = (TextView) lx.findViewById(R.id.daaninfo);

		assertEquals("驾照考试通-顺序练习", lx.getTitle());
		assertEquals("第1题", Home.text(lx, R.id.lxAlert));
		assertEquals("驾驶机动车上道路行驶，应当随身携带哪种证件？", Home.text(lx, R.id.examContext));
		// Option c is the right answer to the first shipped question: a right choice shows the
		// answer in black, a wrong one shows both in red.
		lx.findViewById(R.id.c).performClick();
		assertEquals("√：机动车驾驶证", verdict.getText().toString());
		assertEquals(Color.BLACK, verdict.getCurrentTextColor());
		lx.findViewById(R.id.a).performClick();
		assertEquals("×：工作证   √:机动车驾驶证", verdict.getText().toString());
		assertEquals(Color.RED, verdict.getCurrentTextColor());

		lx.findViewById(R.id.back).performClick();
		// Stepping back from the first question shows a toast and stays.
		assertEquals("已经是第一题了!", ShadowToast.getTextOfLatestToast());
		lx.findViewById(R.id.next).performClick();
		assertEquals("第2题", Home.text(lx, R.id.lxAlert));
		// Moving to a new question clears the verdict.
		assertEquals("", verdict.getText().toString());
		lx.findViewById(R.id.last).performClick();
		assertEquals("第109题", Home.text(lx, R.id.lxAlert));
		lx.findViewById(R.id.next).performClick();
		assertEquals("已经最后第一题了!", ShadowToast.getTextOfLatestToast());
		assertEquals("第109题", Home.text(lx, R.id.lxAlert));
		lx.findViewById(R.id.first).performClick();
		assertEquals("第1题", Home.text(lx, R.id.lxAlert));

		ImageView img = (ImageView) lx.findViewById(R.id.img);
		assertNull(((BitmapDrawable) img.getDrawable()).getBitmap());
		// The first question has no image, giving a drawable with a null bitmap. Stepping by
		// lx.index to the first question with an image must load one, and the bank test ensures
		// one exists.
		while (list(lx).get(lx.index).getImg().equals("null")) {
			lx.findViewById(R.id.next).performClick();
		}
		assertNotNull(((BitmapDrawable) img.getDrawable()).getBitmap());
	}

	@Test
	public void randomPracticeDrawsHundredDistinctQuestions() throws Exception {
		final DriverExamActivity home = Home.loaded();
		home.findViewById(R.id.sj).performClick();
		LxActivity lx = Home.next(home, LxActivity.class);

		assertEquals("驾照考试通-随机练习", lx.getTitle());
		// From the 109-question bank, random practice draws 100 without repeats.
		assertEquals(100, ids(lx).size());
		assertEquals(list(lx).get(0).getQuestionContext(), Home.text(lx, R.id.examContext));
		lx.findViewById(R.id.last).performClick();
		assertEquals("第100题", Home.text(lx, R.id.lxAlert));

		// A bank of fewer than 100 questions is drawn whole.
		List<Question> bank = ReflectionHelpers.getField(home, "questions");
		ReflectionHelpers.setField(home, "questions", new ArrayList<Question>(bank.subList(0, 30)));
		// The click runs on a daemon thread joined for at most 10 s, so an endless draw fails the
		// test rather than hanging it.
		Thread press = new Thread() {
			@Override
			public void run() {
				home.findViewById(R.id.sj).performClick();
			}
		};
		press.setDaemon(true);
		press.start();
		press.join(10000);
		assertFalse("random draw never ends", press.isAlive());
		lx = Home.next(home, LxActivity.class);
		// A 30-question bank is drawn whole, each question once.
		assertEquals(30, ids(lx).size());
		lx.findViewById(R.id.last).performClick();
		assertEquals("第30题", Home.text(lx, R.id.lxAlert));
	}

	@Test
	public void chapterPracticeShowsOnlyThatChapter() throws Exception {
		DriverExamActivity home = Home.loaded();
		home.findViewById(R.id.zj).performClick();
		ZjListActivity zj = Home.next(home, ZjListActivity.class);
		ListView chapters = (ListView) zj.findViewById(R.id.zjList);

		assertEquals("驾照考试通-章节列表", zj.getTitle());
		assertEquals(4, chapters.getAdapter().getCount());
		assertEquals("道路交通信号", chapters.getAdapter().getItem(1));
		// Row 1 is the chapter with id "2", which holds 26 shipped questions.
		shadowOf(chapters).performItemClick(1);
		LxActivity lx = Home.next(zj, LxActivity.class);

		assertEquals("道路交通信号", lx.getTitle());
		assertEquals("第1题", Home.text(lx, R.id.lxAlert));
		assertEquals("红色信号灯亮时，表示什么？", Home.text(lx, R.id.examContext));
		for (Question q : list(lx)) {
			assertEquals("2", q.getChapter());
		}
		lx.findViewById(R.id.last).performClick();
		assertEquals("第26题", Home.text(lx, R.id.lxAlert));
	}
}
