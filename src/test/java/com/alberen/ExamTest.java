/*
 * Robolectric tests of the timed exam and of its result and review screens, started from a loaded
 * home screen. The helpers pick right or wrong options by comparing option text with the shown
 * question's true answer. They also advance the main looper's clock to fire the countdown. handIn
 * fixes one pattern (right, then wrong, then unanswered), and the score and review checks depend
 * on it.
 */
package com.alberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.models.Question;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

	/**
	 * The four option buttons in a, b, c, d order; choose scans them in this order.
	 */
	private static final int[] OPTIONS = { R.id.a, R.id.b, R.id.c, R.id.d };

	private static ExamActivity exam() throws Exception {
		DriverExamActivity home = Home.loaded();
		home.findViewById(R.id.exam).performClick();
		return Home.next(home, ExamActivity.class);
	}

	/** Chooses the right option of the question shown, or a wrong one; returns its text. */
	private static String choose(ExamActivity exam, boolean right) {
		for (int id : OPTIONS) {
			RadioButton option = (RadioButton) exam.findViewById(id);
			// With right false, the first option whose text differs from exam.q's answer is taken;
			// if no option fits the requested case, the helper fails.
			if (option.getText().equals(exam.q.getTrueAnwser()) == right) {
				option.performClick();
				return option.getText().toString();
			}
		}
		throw new AssertionError();
	}

	/**
	 * Advancing the main looper's clock runs every countdown callback due within that span.
	 */
	private static void wait(int minutes) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
	}

	private static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Text of the wrong option chosen in handIn, which the review test expects to see echoed back.
	 */
	private String wrong;

	/** The first question answered right, the second wrong, the rest not at all, then handed in. */
	private ResultActivity handIn(ExamActivity exam) {
		choose(exam, true);
		exam.findViewById(R.id.next).performClick();
		wrong = choose(exam, false);
		exam.findViewById(R.id.result).performClick();
		return Home.next(exam, ResultActivity.class);
	}

	@Test
	public void examKeepsChoicesAndAsksBeforeLeaving() throws Exception {
		ExamActivity exam = exam();
		assertEquals("驾照考试通-考试", exam.getTitle());
		assertEquals("第1题，共100题", Home.text(exam, R.id.lxAlert));
		// The clock reads 49:59 at once and 49:00 after another 59 seconds of looper time.
		assertEquals("剩余时间:49分59秒", Home.text(exam, R.id.txtTime));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals("剩余时间:49分00秒", Home.text(exam, R.id.txtTime));

		RadioButton b = (RadioButton) exam.findViewById(R.id.b);
		b.performClick();
		exam.findViewById(R.id.next).performClick();
		assertEquals("第2题，共100题", Home.text(exam, R.id.lxAlert));
		// The choice is cleared on the next question and restored on going back, so each question
		// keeps its own choice.
		assertFalse(b.isChecked());
		exam.findViewById(R.id.back).performClick();
		assertTrue(b.isChecked());

		back(exam);
		assertEquals("正在考试，是否真的退出?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Home.press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(exam.isFinishing());
		back(exam);
		Home.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(exam.isFinishing());
		// Fifty more minutes pass without a result screen, so leaving stopped the countdown.
		wait(50);
		assertNull(shadowOf(exam).getNextStartedActivity());
	}

	@Test
	public void handingInScoresRightAnswersAndStopsTheClock() throws Exception {
		ExamActivity exam = exam();
		ResultActivity result = handIn(exam);
		// Only the first question was right, so the wrong and unanswered ones add nothing to the
		// score.
		assertEquals("你的成绩：1分", Home.text(result, R.id.score));
		assertTrue(exam.isFinishing());
		wait(50);
		assertNull(shadowOf(exam).getNextStartedActivity());
	}

	@Test
	public void timeWarnsAtTenMinutesAndHandsInAtZero() throws Exception {
		ExamActivity exam = exam();
		String right = choose(exam, true);
		// At 40 minutes, with 10 left, the clock turns red and a toast warns.
		wait(40);
		assertEquals(Color.RED, ((TextView) exam.findViewById(R.id.txtTime)).getCurrentTextColor());
		assertEquals("还有十分钟答题时间到喽!", ShadowToast.getTextOfLatestToast());
		assertFalse(exam.isFinishing());

		wait(10);
		assertTrue(exam.isFinishing());
		ResultActivity result = Home.next(exam, ResultActivity.class);
		assertEquals("你的成绩：1分", Home.text(result, R.id.score));
		List<Question> graded = (List<Question>) result.getIntent().getSerializableExtra("error");
		assertEquals(100, graded.size());
		// All 100 questions reach the result, unanswered ones included, and a right choice is
		// stored with a "(√)" prefix.
		assertEquals("(√)" + right, graded.get(0).getChoseAnwser());
	}

	@Test
	public void reviewShowsEachChoiceAgainstTheAnswer() throws Exception {
		ExamActivity exam = exam();
		List<Question> list = (List<Question>) exam.getIntent().getSerializableExtra("list");
		ResultActivity result = handIn(exam);
		result.findViewById(R.id.review).performClick();
		ErrorsActivity review = Home.next(result, ErrorsActivity.class);

		assertEquals("第1题，共100题", Home.text(review, R.id.lxAlert));
		assertEquals(list.get(0).getQuestionContext(), Home.text(review, R.id.examContext));
		String answer = list.get(0).getTrueAnwser();
		assertEquals("你选择:(√)" + answer + "  正确答案:" + answer, Home.text(review, R.id.daaninfo));
		review.findViewById(R.id.next).performClick();
		assertEquals("你选择:" + wrong + "  正确答案:" + list.get(1).getTrueAnwser(), Home.text(review, R.id.daaninfo));
		review.findViewById(R.id.next).performClick();
		// A question left unanswered shows 未答题 in place of a choice.
		assertEquals("你选择:未答题  正确答案:" + list.get(2).getTrueAnwser(), Home.text(review, R.id.daaninfo));
		review.findViewById(R.id.back).performClick();
		assertEquals("第2题，共100题", Home.text(review, R.id.lxAlert));
		review.findViewById(R.id.last).performClick();
		assertEquals("第100题，共100题", Home.text(review, R.id.lxAlert));
		// Going past the last question shows a toast and stays put.
		review.findViewById(R.id.next).performClick();
		assertEquals("已经最后第一题了!", ShadowToast.getTextOfLatestToast());
		review.findViewById(R.id.first).performClick();
		assertEquals("第1题，共100题", Home.text(review, R.id.lxAlert));

		back(review);
		assertEquals("程序正在运行中，确定退出?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Home.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(review.isFinishing());

		// With an empty graded list every paging button does nothing and the header stays blank.
		Intent none = new Intent().putExtra("error", new ArrayList<Question>());
		ErrorsActivity empty = Robolectric.buildActivity(ErrorsActivity.class, none).setup().get();
		for (int id : new int[] { R.id.first, R.id.next, R.id.last, R.id.back }) {
			empty.findViewById(id).performClick();
		}
		assertEquals("", Home.text(empty, R.id.lxAlert));
	}
}
