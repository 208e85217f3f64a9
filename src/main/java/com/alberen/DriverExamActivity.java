/*
 * Runs the home screen of a driving-test quiz. It shows an ad banner and wires six image buttons.
 * When a network is available, it reads the question bank and chapter list from bundled XML assets
 * on a background thread. The worker parses both files with SAX handlers into the questions and
 * types fields, then posts a message that the UI-thread handler uses to close the progress dialog
 * and show a toast. The practice, chapter and exam buttons read those two fields when clicked and
 * pass them, whole or as a random sample of up to 100, to other screens through Intent extras.
 * Back and the exit button both go through the same confirm-exit dialog.
 */
package com.alberen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.SupportContants;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.handler.ReadHandler;
import com.handler.ReadTypeHandler;
import com.models.Question;
import com.models.Types;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.utils.HttpDownLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DriverExamActivity extends Activity  {

	ViewGroup    bannerContainer;
	BannerView   bv;
	
	private ImageButton exit = null; 
	private ImageButton exam = null; 
	private ImageButton sx = null; 
	private ImageButton sj = null; 
	private ImageButton about = null; 
	private ImageButton zj = null; 
	
	private ProgressDialog progressDialog = null;

	
	/**
	 * Both lists start empty, so the buttons can still pass a list if they are clicked before
	 * loading finishes or when nothing is loaded. The loader thread replaces each field with a new
	 * list rather than filling it in place.
	 */
	private List<Question> questions = new ArrayList<Question>();//从XML读取来的题库
	private List<Types> types = new ArrayList<Types>();//从XML读取来的分类
	
	/**
	 * Set by the loader thread and carried in the message bundle to the toast that the handler
	 * shows.
	 */
	String showInfo = null;
	
	//数据源变量
	String xml = null;
	
	//广告Id
	String appId = "YOUR_APP_ID";
	String bannerId = "YOUR_BANNER_ID";
	
	/**
	 * Creates a banner with the app and slot ids above, adds it to the bannerContainer view from
	 * the layout, then starts the first load. The listener ignores both the no-ad and received
	 * callbacks.
	 */
	private void initBanner() {
		bannerContainer = (ViewGroup)this.findViewById(R.id.bannerContainer);
		this.bv = new BannerView(this, ADSize.BANNER, appId, bannerId);
		// 设置广告轮播时间，单位为秒
		bv.setRefresh(30);
		bv.setADListener(new AbstractBannerADListener() {
			@Override
			public void onNoAD(int arg0) {
			}
			@Override
			public void onADReceiv() {
			}
		});
		
		bannerContainer.addView(bv);
		bv.loadAD();
	}
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		//banner条
		initBanner();
		SupportContants.argInit(this,this.getApplicationContext());

		// 退出
		exit = (ImageButton) findViewById(R.id.exit);
		exit.setOnClickListener(new Exit());

		// 顺序
		sx = (ImageButton) findViewById(R.id.sx);
		sx.setOnClickListener(new Sx());

		// 随机练习
		sj = (ImageButton) findViewById(R.id.sj);
		sj.setOnClickListener(new Sj());

		//章节
		zj = (ImageButton) findViewById(R.id.zj);
		zj.setOnClickListener(new Zj());

		// 开始考试
		exam = (ImageButton) findViewById(R.id.exam);
		exam.setOnClickListener(new Exam());

		// 关于
		about = (ImageButton) findViewById(R.id.about);
		about.setOnClickListener(new About());
		
		//开始加载试题
		if (isOnline() == true) {
			String netStatus = null;
			String msg = null;
			if (isWiFiActive() == true) {
				netStatus = "wifi模式下已经过提速处理";
				msg = "加载中.... 请稍候";
			} else {
				netStatus = "系统检测到未使用wifi模式,已经过节省流量处理 ";
				msg = "加载中.... 请稍候 ";
			}
			// The dialog stays up until the handler dismisses it on the worker's message. Its
			// title tells whether wifi was detected.
			progressDialog = ProgressDialog.show(DriverExamActivity.this,
					netStatus, msg);
			// Parsing runs off the UI thread. The worker only writes the fields here and reaches
			// the UI through the handler message.
			new Thread() {
				@Override
				public void run() {
				    //获取Xml 
					try{
						HttpDownLoader http = new HttpDownLoader();
						showInfo = "试题已经更新了哟！祝你早日考得驾照";
						xml = readXml("items.xml");
				   
				   //获取Types
				   String typexml =   readXml("types.xml");
				   // If readXml returned null, the StringReader constructor throws inside the try
				   // block of loadTypes, so an empty list comes back rather than an exception.
				   types = loadTypes(typexml);
				   //获取题库
				   questions = loadQuestions(xml);
					}catch (Exception e) {
					}
					
					// The message is built after the try, so it is sent whether or not loading
					// threw, and the progress dialog is always closed. Result 0 is the only case
					// the handler acts on.
					Message msg = new Message();
					Bundle b = new Bundle(); 
					b.putInt("result", 0); 
					b.putString("showInfo", showInfo);
					msg.setData(b);
					handler.sendMessage(msg);
				}
			}.start();
		} else {
			showOpenNetDialog();
		}
	}
	
	
	/**
	 * 读取assets文件夹下文件
	 * @param filename
	 * @return
	 */
	public String readXml(String filename){
		try {
			//打开文件,得到一个资源管理器
			AssetManager am = getResources().getAssets();
			// Reads with the platform default charset. Any failure while opening or reading makes
			// the method return null.
			InputStreamReader inputReader = new InputStreamReader( am.open(filename) );
			/*将数据存放在缓冲区中，提高效率*/ 
			BufferedReader bufReader = new BufferedReader(inputReader);   
			String content = ""; 
			//逐行读取并拼接
	        String tmp=null;
	        // readLine strips line ends, so lines are joined directly: "<a>" followed by "x</a>"
	        // gives "<a>x</a>".
	        while((tmp=bufReader.readLine())!=null){
	        	content+=tmp;
	        }
	        bufReader.close();

			return content;
			
		} catch (Exception ee) {
			return null;
		}
	}
	
	
	/**
	 * 生成随机数组
	 * @return
	 */
	private List<Integer> randomNum(int n,int m){
		// Returns m distinct indices in [0, n), in random order, or all n when n < m. For example,
		// n=5 and m=3 might give [4, 0, 2].
		List<Integer> list = new ArrayList<Integer>();
		Random rand = new Random();
		// bool marks the indices already drawn. The do-while below redraws until it hits an
		// unmarked one, so no index repeats.
		boolean[] bool = new boolean[n];
		int num = 0;
		// Stopping at i < n keeps the redraw loop from spinning once every index is used. With n=0
		// nothing is drawn and rand.nextInt(0) is never called.
		for (int i = 0; i < m && i < n; i++) {
			do {
				// 如果产生的数相同继续循环
				num = rand.nextInt(n);
			} while (bool[num]);
			bool[num] = true;
			list.add(num);
		}
		return list;
	}
	
	
	
	
	/**
	 * 用SAX处理XML，返回一个List
	 * @return
	 */
	private List<Question> loadQuestions(String xmlStr){
		List<Question> list = new ArrayList<Question>();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser parse = factory.newSAXParser();
			XMLReader reader = parse.getXMLReader();
			// ReadHandler appends parsed questions to list as SAX events arrive. A parse error
			// ends parsing, and the method returns whatever was added before it.
			ReadHandler handler = new ReadHandler(list);
			reader.setContentHandler(handler);
			reader.parse(new InputSource(new StringReader(xmlStr)));
		}catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * 用SAX处理XML，返回一个List
	 * @return
	 */
	private List<Types> loadTypes(String xmlStr){
		List<Types> list = new ArrayList<Types>();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser parse = factory.newSAXParser();
			XMLReader reader = parse.getXMLReader();
			// Same pattern as loadQuestions, with ReadTypeHandler collecting Types entries into
			// list.
			ReadTypeHandler handler = new ReadTypeHandler(list);
			reader.setContentHandler(handler);
			reader.parse(new InputSource(new StringReader(xmlStr)));
		}catch (Exception e) {
		}
		return list;
	}
	

	// 定义一个Handler，刷新界面使用
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the activity, the UI thread, so dismissing the
			// dialog and showing the toast here are allowed.
			Bundle b = msg.getData(); //解析消息
			int result = b.getInt("result"); //获取消息中的key为result的值。
			switch (result) {
			case 0:
				progressDialog.dismiss();
				// 发出提示
				Toast.makeText(DriverExamActivity.this,b.getString("showInfo"), Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};
	
	/**
	 * 判断wifi模式
	 * 
	 * @return
	 */
	public boolean isWiFiActive() {
		boolean result = false;
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// Checks every known network, not only the active one, and returns true at the first
			// one whose type name is WIFI and that is connected. A null manager or null array
			// gives false.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (NetworkInfo ni : info) {
					if (ni.getTypeName().equals("WIFI")) {
						if (ni.isConnected() == true) {
							result = true;
							break;
						}
					}
				}
			}
		}
		return result;
	}

	// 提示对话框
	private void dialog() {
		// The positive button sets RESULT_OK and finishes this activity. The negative button has
		// no action, so the dialog simply closes.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("程序正在运行中，确定退出?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								setResult(RESULT_OK);
								DriverExamActivity.this.finish();
							}
						})

				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @return
	 */
	public boolean isOnline() {
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		// An active network that exists and is available counts as online. With no active network,
		// info is null and the result is false.
		if (info != null && info.isAvailable())
			return true;
		else {
			return false;
		}
	}

	// 当网络不可用的时候提示框
	public void showOpenNetDialog() {
		new AlertDialog.Builder(this)
				.setTitle("没有可用的网络")
				.setMessage("需要极少网络流量，请设置网络后重新打开！")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent mIntent = new Intent();
						// Above API 10 the public wireless-settings action is used; on older
						// releases the settings screen is named by its component. Both paths
						// finish this activity, so the user reopens the app after enabling a
						// network.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							mIntent = new Intent(
									android.provider.Settings.ACTION_WIRELESS_SETTINGS);
							startActivityForResult(mIntent, 0);
							finish();

						} else {
							ComponentName comp = new ComponentName(
									"com.android.settings",
									"com.android.settings.WirelessSettings");
							mIntent.setComponent(comp);
							mIntent.setAction("android.intent.action.VIEW");
							startActivityForResult(mIntent, 0);
							finish();
						}
					}
				})
				.setNeutralButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining closes both the dialog and the activity, since loading only
						// starts when online.
						dialog.cancel();
						finish();
					}
				}).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press opens the exit dialog, and held-key repeats are ignored.
		// Back is consumed, so it never closes the screen directly; other keys go to the system.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			// 处理事件
			dialog();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	// 退出按钮实现
	class Exit implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dialog();
		}
	}

	// 顺序按钮实现
	class Sx implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("title","驾照考试通-顺序练习");
			// The whole bank is passed in order. The cast holds because the field always holds an
			// ArrayList.
			b.putSerializable("list", (Serializable) questions);
			intent.putExtras(b);
			intent.setClass(DriverExamActivity.this, LxActivity.class);
			DriverExamActivity.this.startActivity(intent);
		}
	}

	// 随机练习实现
	class Sj implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("title","驾照考试通-随机练习");
			//获取100个随机数
			List<Integer> int100 = randomNum(questions.size(),100);
			List<Question> question_100 = new ArrayList<Question>();
			for (int i = 0; i < int100.size(); i++) {
				question_100.add(questions.get(int100.get(i)));
			}
			b.putSerializable("list", (Serializable) question_100);
			intent.putExtras(b);
			intent.setClass(DriverExamActivity.this, LxActivity.class);
			DriverExamActivity.this.startActivity(intent);
		}
	}

	//章节练习
	class Zj implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("title","驾照考试通-章节列表");
			b.putSerializable("list", (Serializable) questions);
			// The chapter list screen receives both the full bank and the types list.
			b.putSerializable("types",(Serializable)types);
			intent.putExtras(b);
			intent.setClass(DriverExamActivity.this, ZjListActivity.class);
			DriverExamActivity.this.startActivity(intent);
		}
	}
	
	// 开始考试按钮实现
	class Exam implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("title","驾照考试通-考试");
			//获取100个随机数
			List<Integer> int100 = randomNum(questions.size(),100);
			List<Question> question_100 = new ArrayList<Question>();
			for (int i = 0; i < int100.size(); i++) {
				question_100.add(questions.get(int100.get(i)));
			}
			b.putSerializable("list", (Serializable) question_100);
			intent.putExtras(b);
			intent.setClass(DriverExamActivity.this, ExamActivity.class);
			DriverExamActivity.this.startActivity(intent);
		}
	}

	// 关于按钮实现
	class About implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Toast.makeText(DriverExamActivity.this, "欢迎使用驾照考试一点通软件，祝你早日考到驾照", Toast.LENGTH_SHORT).show();
		}
	}
}
