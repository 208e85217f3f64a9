/*
 * Runs a timed multiple-choice exam over the question list passed in the starting Intent under
 * "list", showing one question at a time. fill(index) shows the question at the shared index, and
 * the radio group listener records the chosen option's text in answers, keyed by question id, so
 * choices survive moving between questions. A Handler reposts a countdown Runnable every second,
 * starting from 49:59. The result button, or the countdown reaching zero, scores the answers and
 * marks each question's chosen answer. It then starts ResultActivity with the list as "error" and
 * the score as "score", finishes, and stops the countdown.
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
import android.os.Handler;
import android.view.KeyEvent;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExamActivity extends Activity {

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
	private RadioGroup radioGroup = null;
	
	
	//使用Handler控制要执行的程序
	private Handler handler = new Handler();
	
	private Button first=null;
	private Button back=null;
	private Button next=null;
	private Button last=null;
	//显示结果
	private Button result=null;
	
	private TextView txtTime=null;
	
	//广点通广告所需要的appId，bannerId
	
	String appId="YOUR_GDT_APP_ID"; 
	String bannerId="YOUR_GDT_BANNER_ID";
    ViewGroup bannerContainer;    // 调用方new出来的广告条放置容器
    BannerView bv;
    
    /**
     * Puts an ad banner in bannerContainer1 that refreshes every 30 seconds; both listener
     * callbacks are empty, so a failed ad load is ignored and the exam goes on without it.
     */
    private void initBanner() {
        this.bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer1);
        // 创建广告，传入参数ADSize.BANNER为banner规格
        this.bv = new BannerView(this, ADSize.BANNER, appId, bannerId);
        // 设置广告轮播时Banner广告条的刷新时间间隔，单位:秒
        bv.setRefresh(30);
        bv.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(int arg0) {}

            @Override
            public void onADReceiv() {
            }
        });
        /* 发起广告请求，收到广告数据后会展示数据   */
        this.bannerContainer.addView(bv);
        bv.loadAD();
    }
	
	//存放答案的地方
	private Map<String,String> answers=new HashMap<String,String>();
	/**
	 * Position of the shown question in list, from 0 to list.size()-1; each navigation listener
	 * changes it and then calls fill.
	 */
	int index=0;
	Question	q=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam);
		
		//初始化广告
		initBanner();
		
		Intent intent =getIntent();
		setTitle(intent.getStringExtra("title"));
		a=(RadioButton) this.findViewById(R.id.a);
		b=(RadioButton) this.findViewById(R.id.b);
		c=(RadioButton) this.findViewById(R.id.c);
		d=(RadioButton) this.findViewById(R.id.d);
		temp=(RadioButton) this.findViewById(R.id.temp);
		
		//显示时间
		txtTime=(TextView) this.findViewById(R.id.txtTime);
		
		list=(List<Question>) intent.getSerializableExtra("list");
		img=(ImageView) findViewById(R.id.img);
		lxAlert=(TextView) findViewById(R.id.lxAlert);
		
		//文字设为黑色
		lxAlert.setTextColor(Color.BLACK);
		
		//显示结果按钮
		result=(Button) findViewById(R.id.result);
		result.setOnClickListener(new ResultScore());
		
		//考试时间
		handler.post(updateTimeCallback);
		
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
		// Runs before the checked-change listener is attached, so the first fill saves nothing; on
		// later fills, re-checking a stored choice only saves the same text again.
		fill(index);
		radioGroup=(RadioGroup)this.findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            	
            	 // Stores the option's displayed text rather than its letter, so scoring compares
            	 // that text with the question's true answer.
            	 if (a.getId() == checkedId) {
                     //按钮A
            	 saveAnwser(q.getId(),a.getText().toString());
                 }
                 if (b.getId() == checkedId) {
                     //按钮B
                	 saveAnwser(q.getId(),b.getText().toString());
                     }
                 
              
                 if (c.getId() == checkedId) {
                     //按钮C
                	 saveAnwser(q.getId(),c.getText().toString());
                     }
               
                 
                 if (d.getId() == checkedId) {
                     //按钮D
                	 saveAnwser(q.getId(),d.getText().toString());
                     }
                 
              
            }
        });
	}

	/**
	 * 存放答案，同一题只保留最后一次选择
	 * @param questionId
	 * @param answer
	 */
	public void saveAnwser(String questionId,String answer){
		// Keeps one entry per question id; a new choice replaces the earlier one, so only the last
		// pick counts.
		if(answers.get(questionId)!=null){
			answers.remove(questionId);
		}
		answers.put(questionId, answer);
	}
	/**
	 * 填充试题方法
	 * @param index
	 */
	public void fill(int index){
		
		//默认选中隐藏的temp选项
		temp.setChecked(true);
		// Checking the invisible temp button unchecks the visible options in the group, so a
		// question with no stored answer shows nothing selected.
		temp.setVisibility(View.INVISIBLE);//先隐藏该选项
		
		img.setImageBitmap(null); 	
		a.setChecked(false);
		b.setChecked(false);
		d.setChecked(false);
		c.setChecked(false);
			
		// For index 0 in a list of 20, this reads 第1题，共20题.
		lxAlert.setText("第"+(index+1)+"题，共"+this.list.size()+"题");
		// Throws IndexOutOfBoundsException when index is outside the list, so an empty list fails
		// on the first fill.
		q=this.list.get(index);
		examContext.setText(q.getQuestionContext());
		a.setText(q.getaAnwser());
		b.setText(q.getbAnwser());
		c.setText(q.getcAnwser());
		d.setText(q.getdAnwser());
		//在切换试题时遍历map,查找如果有对应的答案就显示
		showBackAnwser(q,a);
		showBackAnwser(q,b);
		showBackAnwser(q,d);
		showBackAnwser(q,c);
	
		// The literal string "null" marks a question without a picture; otherwise the named asset
		// is decoded, and a failed load leaves the image empty.
		if(! q.getImg().equals("null")){
				img.setImageBitmap(getImageFromAssetsFile(q.getImg()));	
			}
			
	}
	
	/**
	 * 按序号回显答案
	 * @param q
	 * @param button
	 */
	public void showBackAnwser(Question q,RadioButton button){
		
		 // Walks every stored key and checks the button only when the key equals the question id
		 // and the button text equals the stored answer, so at most one of the four calls checks a
		 // button.
		 Iterator<String> keys = answers.keySet().iterator(); 
		    while (keys.hasNext()) {  
		        String key = keys.next();  
		   
		        if(key.equals(q.getId())&&button.getText().equals(answers.get(key))){
		        	button.setChecked(true);
		        	break;
		        }
		
		    }  
	}
	
	
	
//返回按钮事件
	class Back implements OnClickListener{

		@Override
		public void onClick(View v) {
			if(index==0){
				Toast.makeText(ExamActivity.this, "已经是第一题了!",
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
			index=ExamActivity.this.list.size()-1;
			fill(index);
			
		}
		
	}
	//下一题
	class Next implements OnClickListener{

		@Override
		public void onClick(View v) {
			if(index==ExamActivity.this.list.size()-1){
				Toast.makeText(ExamActivity.this, "已经最后第一题了!",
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
	// Returns null when the asset cannot be opened or decoded; the exception is only printed.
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
	
	/**
	 * 监听非正常退出操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
	    // Only the first Back press opens the confirmation. Back is reported as handled, so the
	    // system never finishes the activity on it by itself; other keys go to the system.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
	        dialog();
	    }
	    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event); 
	} 

//退出时主动提示
	private void dialog() {
	    
		// 确定 sets RESULT_OK, finishes and stops the countdown without scoring, while 取消 only
		// closes the dialog and leaves the timer running.
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
	    builder.setTitle("提示").setMessage("正在考试，是否真的退出?") 
	     .setPositiveButton("确定", 
	     new DialogInterface.OnClickListener() { 
	      public void onClick(DialogInterface dialog, 
	        int whichButton) { 
	    
	     setResult(Activity.RESULT_OK); 
	     finish(); 
	     handler.removeCallbacks(updateTimeCallback);
	     } 
	    }). 
	    setNegativeButton("取消", 
	      new DialogInterface.OnClickListener() { 
	       public void onClick(DialogInterface dialog, 
	         int whichButton) { 
	       } 
	      }).show(); 

	}
	
//显示答案及结果按钮事件
	int score=0;
	/**
	 * The score counts stored answers whose text equals the true answer of the question with the
	 * same id; with answers to 3 questions of which 2 match, the score is 2, and unanswered
	 * questions add nothing.
	 */
	class ResultScore implements OnClickListener{
		@Override
		public void onClick(View v) {
		score=0;
		//计算分数
		Iterator<String> keys = answers.keySet().iterator(); 
           while (keys.hasNext()) {  
        	   //从答案map中取出keys
               String key = keys.next();
               //在将keys和试题集合比较
              for(int j=0;j<list.size();j++){
            	// The break stops at the first question with this id, so each answer counts at
            	// most once.
            	if(list.get(j).getId().equals(key)&&list.get(j).getTrueAnwser().equals(answers.get(key))){
            		   score=score+1;
            		   break;   
            	   }
               }
         }
		//显示错误答案
		// Cleared first so that unanswered questions reach the result screen with a null chosen
		// answer.
		for(int k=0;k<list.size();k++){
			list.get(k).setChoseAnwser(null);
		}
		keys = answers.keySet().iterator(); 
		       while (keys.hasNext()) {  
		    	   //从答案map中取出keys
		           String key = keys.next();
		          //在将keys和试题集合比较
		         for(int m=0;m<list.size();m++){
		        	// A wrong choice is stored as it is, and a right one gets the "(√)" prefix, so
		        	// a correct choice "B" becomes "(√)B".
		        	if(list.get(m).getId().equals(key)){
		        		if(!list.get(m).getTrueAnwser().equals(answers.get(key))){
		        			
		        			list.get(m).setChoseAnwser(answers.get(key));
		        	   }else{
		        		   list.get(m).setChoseAnwser("(√)"+answers.get(key));
		        	   }
		           }
		         }
		     }
		
		
		//跳转到结果页面
		Intent intent=new Intent();
		Bundle b=new Bundle();
		// The whole list is passed, including correct and unanswered questions; they differ only
		// in their chosen answer.
		b.putSerializable("error",(Serializable)list);
		b.putSerializable("score",score);
		intent.putExtras(b);
		intent.setClass(ExamActivity.this,ResultActivity.class);
		ExamActivity.this.startActivity(intent);
		ExamActivity.this.finish();
		// Removing the callback keeps the countdown from reposting itself and submitting again
		// after this screen closes.
		ExamActivity.this.handler.removeCallbacks(updateTimeCallback);
		}
	}
	
	//考试倒计时
	int minute=49;
	/**
	 * The countdown starts at 49:59; each run shows the current value and then decrements second.
	 */
	int second=59;
	//用来显示的分秒字符串
	String strSecond=null;
	String strMinute=null;
		 class UpdateTimeCallback implements Runnable {  
			       
			       @Override
			       public void run() {  
    
				    // Checked before the display update, so the toast fires once, when 10:00 is
				    // shown, and the red colour stays for the rest of the exam.
				    if( minute==10&&second==0){
				    
				    	txtTime.setTextColor(Color.RED);
				    	
				    	Toast.makeText(ExamActivity.this, "还有十分钟答题时间到喽!",
								Toast.LENGTH_LONG).show();
				    }
			    	// Reached on the run after 00:01 is shown, so 00:00 is never displayed; the
			    	// submit repeats ResultScore's scoring and marking.
			    	if(minute==0&&second==0){
			    		//考试交卷事件：计算分数
					score=0;
					Iterator<String> keys = answers.keySet().iterator(); 
					while (keys.hasNext()) {  
						String key = keys.next();
						for(int j=0;j<list.size();j++){
							if(list.get(j).getId().equals(key)&&list.get(j).getTrueAnwser().equals(answers.get(key))){
								score=score+1;
								break;   
							}
						}
					}
					for(int k=0;k<list.size();k++){
						list.get(k).setChoseAnwser(null);
					}
					keys = answers.keySet().iterator(); 
					while (keys.hasNext()) {  
						String key = keys.next();
						for(int m=0;m<list.size();m++){
							if(list.get(m).getId().equals(key)){
								if(!list.get(m).getTrueAnwser().equals(answers.get(key))){
									list.get(m).setChoseAnwser(answers.get(key));
								}else{
									list.get(m).setChoseAnwser("(√)"+answers.get(key));
								}
							}
						}
					}
					//跳转到结果页面
					Intent intent=new Intent();
					Bundle b=new Bundle();
					b.putSerializable("error",(Serializable)list);
					b.putSerializable("score",score);
					intent.putExtras(b);
					intent.setClass(ExamActivity.this,ResultActivity.class);
					ExamActivity.this.startActivity(intent);
					ExamActivity.this.finish();
					ExamActivity.this.handler.removeCallbacks(updateTimeCallback);
					// Returning skips the postDelayed below, which ends the countdown.
					return;
			    	}
					// When seconds fall below zero the minute drops and second restarts at 59.
					if(second<0){
						minute=minute-1;
						second=59;
					}
				    	//时间变化
				    	if(second<10){
				    		// Pads to two digits, so 5 becomes "05".
				    		strSecond="0"+second;
				    	}else{
				    		strSecond=second+"";
				    	}
				    	if(minute<10){
				    		strMinute="0"+minute;
				    	}else{
				    		strMinute=minute+"";
				    	}
				   
				    	txtTime.setText("剩余时间:"+strMinute+"分"+strSecond+"秒");
				    	second=second-1;
				    	// Reposts the same Runnable one second later; the first post in onCreate
				    	// starts the chain.
				    	handler.postDelayed(this, 1000);  
			             
			        } 
		   }
		 private UpdateTimeCallback updateTimeCallback = new UpdateTimeCallback();  
	
}
