/*
 * Shows a read-only review of the questions passed in the "error" extra, one at a time, with the
 * user's chosen answer next to the correct one. The shared index field picks the current question;
 * the first, back, next and last buttons change it and then call fill to redraw. An ad banner is
 * placed in the layout's container, and back asks for exit confirmation as on the home screen.
 */
package com.alberen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import banner.utils.BannerUtils;

import com.models.Question;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ErrorsActivity extends Activity {
	
	private LinearLayout myAdonContainerView;

	/**
	 * Replaced in onCreate by the list taken from the intent extra.
	 */
	private List<Question> list = new ArrayList<Question>();// 题库

	private TextView lxAlert = null;
	private TextView examContext = null;//题目内容
	
	//a,b,c,d项
	private RadioButton a = null;
	private RadioButton b = null;
	private RadioButton c = null;
	private RadioButton d = null;
	//图片
	private ImageView img = null;
	//用户选择
	private TextView daaninfo = null;

	private Button first = null;
	private Button back = null;
	private Button next = null;
	private Button last = null;
	
	/**
	 * Position of the shown question in list. Every navigation button moves it and then calls
	 * fill.
	 */
	int index = 0;
	
	Question q = null;
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error);
		
		
		myAdonContainerView = (LinearLayout) findViewById(R.id.adview_ayout);
		BannerUtils butil = new BannerUtils(myAdonContainerView, ErrorsActivity.this);
		butil.fillLinearLayoutBanner();
		
		Intent intent = this.getIntent();
		setTitle("查看错题");
		a = (RadioButton) findViewById(R.id.a);
		b = (RadioButton) findViewById(R.id.b);
		c = (RadioButton) findViewById(R.id.c);
		d = (RadioButton) findViewById(R.id.d);
		daaninfo = (TextView) findViewById(R.id.daaninfo);
		
		// Replaces the empty default list with the questions sent under the "error" key.
		list = (List<Question>) intent.getSerializableExtra("error");
		img = (ImageView) findViewById(R.id.img);
		
		lxAlert = (TextView) this.findViewById(R.id.lxAlert);
		lxAlert.setTextColor(Color.BLACK);
		
		first = (Button) this.findViewById(R.id.first);
		back = (Button) this.findViewById(R.id.back);
		next = (Button) this.findViewById(R.id.next);
		last = (Button) this.findViewById(R.id.last);
		
		first.setOnClickListener(new First());
		last.setOnClickListener(new Last());
		back.setOnClickListener(new Back());
		next.setOnClickListener(new Next());
		
		
		examContext = (TextView) findViewById(R.id.examContext);
		examContext.setTextColor(Color.BLACK);
		if(list.size()!=0){
			fill(index);
		}
	}

	/**
	 * Redraws the screen for list[index]. The image and all four options are cleared first, so
	 * nothing from the previous question stays. The label is 1-based: index 0 of 5 shows
	 * "第1题，共5题". An empty list leaves the screen blank.
	 */
	public void fill(int index) {
		if (list.size() == 0) {
			return;
		}
		img.setImageBitmap(null);
		a.setChecked(false);
		b.setChecked(false);
		d.setChecked(false);
		c.setChecked(false);
		lxAlert.setText("第" + (index + 1) + "题，共" + list.size()
				+ "题");
		q = list.get(index);
		examContext.setText(q.getQuestionContext());
		a.setText(q.getaAnwser());
		b.setText(q.getbAnwser());
		c.setText(q.getcAnwser());
		d.setText(q.getdAnwser());
		// Only an image name other than the text "null" is loaded from assets; otherwise the image
		// stays cleared.
		if (!q.getImg().equals("null")) {
			img.setImageBitmap(getImageFromAssetsFile(q.getImg()));
		}
		String chose = null;
		// A question with no recorded choice shows 未答题 in place of the chosen answer.
		if (q.getChoseAnwser() == null) {// 未答题
			chose = "未答题";
		} else {
			chose = q.getChoseAnwser();
		}
		daaninfo.setTextColor(Color.RED);
		daaninfo.setText("你选择:" + chose + "  正确答案:"
				+ q.getTrueAnwser());
	}

	/**
	 * 从assets文件夹中获取图片
	 */
	private Bitmap getImageFromAssetsFile(String fileName) {
		// Returns null if the file cannot be opened or decoded. fill then passes that null on and
		// shows no picture.
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}
	// 退出提示对话框
	private void dialog() {
		// Same confirm-exit dialog as the home screen: confirming sets RESULT_OK and finishes this
		// activity, while cancelling only closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("程序正在运行中，确定退出?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								setResult(RESULT_OK);
								ErrorsActivity.this.finish();
							}
						})

				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same rule as the home screen: back asks for confirmation and is consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			// 处理事件
			dialog();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	// 第一题按钮实现事件
	class First implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			index = 0;
			fill(index);
		}
	}

	// 下一题点击事件实现
	class Next implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// At the last index a toast is shown and index stays put. For 5 questions, this stops
			// at index 4.
			if (index == (list.size() - 1)) {// 已经是最后一题了
				Toast.makeText(ErrorsActivity.this, "已经最后第一题了!", Toast.LENGTH_SHORT).show();
			} else {
				index++;
				fill(index);
			}
		}
	}
	
	// 上一题点击事件实现
	class Back implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// At index 0 a toast is shown instead of moving back.
			if (index == 0) {// 已经是第一题了
				Toast.makeText(ErrorsActivity.this, "已经是第一题了!", Toast.LENGTH_SHORT).show();
			} else {
				index--;
				fill(index);
			}
		}
	}

	// 最后一题按钮实现事件
	class Last implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Jumps to the last position. With 5 questions, index becomes 4 and the label reads
			// 第5题，共5题.
			index = list.size()-1;
			fill(index);
		}
	}

	
}
