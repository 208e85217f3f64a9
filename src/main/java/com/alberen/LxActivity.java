/*
 * Shows a practice quiz over the question list from the Intent extra "list", with instant feedback
 * and no scoring. fill(index) displays the question at the shared index and clears the feedback
 * line. Choosing an option compares its text with the question's true answer and writes the
 * verdict into daaninfo. Choices are not stored, so a question shows as unanswered when it is
 * revisited.
 */
package com.alberen;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.models.Question;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LxActivity extends Activity {

	private List<Question> list = new ArrayList<Question>();
	private TextView lxAlert=null;
	private TextView examContext=null;
	private RadioButton a=null;
	private RadioButton b=null;
	private RadioButton c=null;
	private RadioButton d=null;
	//temp用来隐藏默认选择项
	private RadioButton temp=null;
	private ImageView img=null;
	/**
	 * Feedback line: black "√：choice" when right, red "×：choice   √:answer" when wrong, and
	 * emptied by fill.
	 */
	private TextView daaninfo=null;
	private RadioGroup radioGroup = null;
	private Button first=null;
	private Button back=null;
	private Button next=null;
	private Button last=null;
	
	//广点通广告所需要的appId，bannerId
	
	String appId="YOUR_GDT_APP_ID"; 
	String bannerId="YOUR_GDT_BANNER_ID";
    ViewGroup bannerContainer;    // 调用方new出来的广告条放置容器
    BannerView bv;
	
	/**
	 * Puts an ad banner in bannerContainer2 that refreshes every 30 seconds; the empty callbacks
	 * ignore a failed ad load.
	 */
	private void initBanner() {
        this.bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer2);
        // 创建广告，传入参数ADSize.BANNER为banner规格
        this.bv = new BannerView(this, ADSize.BANNER, appId, bannerId);
        // 设置广告轮播时Banner广告条的刷新时间间隔，单位:秒
        bv.setRefresh(30);
        bv.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(int arg0) {}

            @Override
            public void onADReceiv() {}
        });
        /* 发起广告请求，收到广告数据后会展示数据   */
        this.bannerContainer.addView(bv);
        bv.loadAD();
    }
	
	/**
	 * Index into list shared by the navigation listeners, which set it and then call fill.
	 */
	int index=0;
	Question	q=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxlx);
		
		//初始化广告
		initBanner();
		
		Intent intent =getIntent();
		setTitle(intent.getStringExtra("title"));
		a=(RadioButton) this.findViewById(R.id.a);
		b=(RadioButton) this.findViewById(R.id.b);
		c=(RadioButton) this.findViewById(R.id.c);
		d=(RadioButton) this.findViewById(R.id.d);
		temp=(RadioButton) this.findViewById(R.id.temp);
		daaninfo=(TextView) this.findViewById(R.id.daaninfo);
		list=(List<Question>) intent.getSerializableExtra("list");
		img=(ImageView) findViewById(R.id.img);
		lxAlert=(TextView) findViewById(R.id.lxAlert);
		
		//文字设为黑色
		lxAlert.setTextColor(Color.BLACK);
		
		
		first=(Button) findViewById(R.id.first);
		back=(Button) findViewById(R.id.back);
		next=(Button) findViewById(R.id.next);
		last=(Button) findViewById(R.id.last);
		first.setOnClickListener(new First());
		last.setOnClickListener(new Last());
		back.setOnClickListener(new Back());
		next.setOnClickListener(new Next());
		
		examContext=(TextView) findViewById(R.id.examContext);
		//文字设为黑色
		examContext.setTextColor(Color.BLACK);
		// Runs before the listener is attached, so the first question starts with no feedback.
		fill(index);
		radioGroup=(RadioGroup)this.findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            	
            	 // Compares the displayed option text with getTrueAnwser; a wrong pick shows "×："
            	 // with that text followed by "√:" and the true answer.
            	 if (a.getId() == checkedId) {
                     //按钮A
                	if(a.getText().equals(q.getTrueAnwser())){
                	
                		daaninfo.setTextColor(Color.BLACK);
                		daaninfo.setText("√："+a.getText());
                	}else{
                		
                		daaninfo.setTextColor(Color.RED);
                		daaninfo.setText("×："+a.getText()+"   √:"
                +q.getTrueAnwser());
                	}
                		
                 }
                 if (b.getId() == checkedId) {
                     //按钮B
                	 if(b.getText().equals(q.getTrueAnwser())){
                     	
                 		daaninfo.setTextColor(Color.BLACK);
                 		daaninfo.setText("√："+b.getText());
                 	}else{
                 		
                 		daaninfo.setTextColor(Color.RED);
                 		daaninfo.setText("×："+b.getText()+"   √:"
                 +q.getTrueAnwser());
                 	}
                 }
                 if (c.getId() == checkedId) {
                     //按钮C
                	 if(c.getText().equals(q.getTrueAnwser())){
                     	
                 		daaninfo.setTextColor(Color.BLACK);
                 		daaninfo.setText("√："+c.getText());
                 	}else{                	
                 		daaninfo.setTextColor(Color.RED);
                 		daaninfo.setText("×："+c.getText()+"   √:"
                +q.getTrueAnwser());
                 	}
                     }
                 if (d.getId() == checkedId) {
                     //按钮D
                	 if(d.getText().equals(q.getTrueAnwser())){
                     	
                 		daaninfo.setTextColor(Color.BLACK);
                 		daaninfo.setText("√："+d.getText());
                 	}else{                	
                 		daaninfo.setTextColor(Color.RED);
                 		daaninfo.setText("×："+d.getText()+"   √:"
                 	+q.getTrueAnwser());
                 	}
                     }  
            }
        });
	}

	/**
	 * 填充试题方法
	 * @param index
	 */
	public void fill(int index){
		// The visible options are unchecked before temp is checked; temp's id matches no branch of
		// the listener, so checking it writes no feedback.
		img.setImageBitmap(null); 	
		a.setChecked(false);
		b.setChecked(false);
		d.setChecked(false);
		c.setChecked(false);
		//默认选择项隐藏
		temp.setVisibility(View.INVISIBLE);
		temp.setChecked(true);
		// Shows only the position, such as 第3题 for index 2, without the total.
		lxAlert.setText("第"+(index+1)+"题");
		q=this.list.get(index);
		examContext.setText(q.getQuestionContext());
		a.setText(q.getaAnwser());
		b.setText(q.getbAnwser());
		c.setText(q.getcAnwser());
		d.setText(q.getdAnwser());
		// The string "null" marks a question with no picture; a failed asset load leaves the image
		// empty.
		if(! q.getImg().equals("null")){
				img.setImageBitmap(getImageFromAssetsFile(q.getImg()));	
			}
			// Cleared last, so the previous question's verdict never carries over to the new one.
			daaninfo.setText(null);
	}
	
	
	
	
//返回按钮事件
	class Back implements OnClickListener{
		@Override
		public void onClick(View v) {
			// On the first question, only a toast appears.
			if(index==0){
				Toast.makeText(LxActivity.this, "已经是第一题了!",
						Toast.LENGTH_SHORT).show();
			}else{
				index=index-1;
				fill(index);
			}
			
		}
		
	}
	//第一题按钮事件
	class First implements OnClickListener{

		@Override
		public void onClick(View v) {
			index=0;
			fill(index);
			
		}
		
	}
	//最后一题按钮
	class Last implements OnClickListener{

		@Override
		public void onClick(View v) {
			index=LxActivity.this.list.size()-1;
			fill(index);
			
		}
		
	}
	//下一题
	class Next implements OnClickListener{

		@Override
		public void onClick(View v) {
			// At the last index, only a toast appears and index is unchanged.
			if(index==LxActivity.this.list.size()-1){
				Toast.makeText(LxActivity.this, "已经最后第一题了!",
						Toast.LENGTH_SHORT).show();
			}else{
				index=index+1;
				fill(index);
			}
			
		}
		
	}
	
	/**
	 * 从assets文件夹中读取图片
	 * @param fileName
	 * @return
	 */
	private Bitmap getImageFromAssetsFile(String fileName) 
	{ 
	// Returns null if the asset cannot be opened or decoded, after printing the exception.
	Bitmap image = null; 
	AssetManager am = getResources().getAssets(); 
	try 
	{ 
	InputStream is = am.open(fileName); 
	
	image = BitmapFactory.decodeStream(is); 
	is.close(); 
	} catch (Exception e){
	e.printStackTrace(); 
	}
	return image; 
	} 
	
	
}
