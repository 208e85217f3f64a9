/*
 * Receives the whole bank and the chapter list as extras and lists the chapter names. On a tap it
 * keeps only the questions whose chapter equals that chapter's id, then starts LxActivity with the
 * chapter name as title. Row positions index the types list directly, because the names are built
 * from it in the same order.
 */
package com.alberen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.models.Question;
import com.models.Types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Chapter list. One row a chapter of types.xml; choosing one practises that chapter's questions,
 * in bank order, in LxActivity.
 */
public class ZjListActivity extends Activity {

	private List<Question> list = new ArrayList<Question>();// 题库
	private List<Types> types = new ArrayList<Types>();// 章节
	private ListView zjList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zjlist);

		Intent intent = getIntent();
		setTitle(intent.getStringExtra("title"));
		// Both extras must be present: a missing "types" extra leaves types null, and the loop
		// below throws.
		list = (List<Question>) intent.getSerializableExtra("list");
		types = (List<Types>) intent.getSerializableExtra("types");

		List<String> names = new ArrayList<String>();
		for (int i = 0; i < types.size(); i++) {
			names.add(types.get(i).getName());
		}
		zjList = (ListView) findViewById(R.id.zjList);
		zjList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		zjList.setOnItemClickListener(new Zj());
	}

	// 章节点击事件
	class Zj implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Types type = types.get(position);
			List<Question> chapter = new ArrayList<Question>();
			for (int i = 0; i < list.size(); i++) {
				// Matching is by String.equals of ids, so a question whose chapter is null throws
				// here; a chapter with no questions starts LxActivity with an empty list.
				if (list.get(i).getChapter().equals(type.getId())) {
					chapter.add(list.get(i));
				}
			}
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("title", type.getName());
			b.putSerializable("list", (Serializable) chapter);
			intent.putExtras(b);
			intent.setClass(ZjListActivity.this, LxActivity.class);
			ZjListActivity.this.startActivity(intent);
		}
	}
}
