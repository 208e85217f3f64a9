/*
 * Shows the exam score from the "score" int extra. When the review button is pressed, it starts
 * ErrorsActivity with this screen's "error" extra passed on unchanged.
 */
package com.alberen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Exam result. Shows the score, one point a right answer, and opens the review of the graded
 * list.
 */
public class ResultActivity extends Activity {

	private TextView score = null;
	private Button review = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		setTitle("驾照考试通-考试成绩");

		score = (TextView) findViewById(R.id.score);
		// A launch without a "score" extra shows 0 points.
		score.setText("你的成绩：" + getIntent().getIntExtra("score", 0) + "分");

		review = (Button) findViewById(R.id.review);
		review.setOnClickListener(new Review());
	}

	// 查看答题按钮实现
	class Review implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			// The graded list is never read here; it is copied into a new Bundle only to reach
			// ErrorsActivity.
			b.putSerializable("error", getIntent().getSerializableExtra("error"));
			intent.putExtras(b);
			intent.setClass(ResultActivity.this, ErrorsActivity.class);
			ResultActivity.this.startActivity(intent);
		}
	}
}
