/*
 * Lists the top-level entries from ParserAddressData. Tapping one returns its parent id and name
 * to the caller with result code 201 and closes the screen. The back icon closes it without a
 * result. Resume and pause are reported to MobclickAgent.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.adapter.SelectProvinceAdapter;
import com.NordeRen.bodyscale.util.AreaChildNodeEntity;
import com.NordeRen.bodyscale.util.ParserAddressData;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SelectProvinceActivity extends Activity implements View.OnClickListener{
	
	private ListView mProvinceName;
	private ImageView mBack;
	private TextView mTitle;
	private String parentId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_mng_select_provice);
		SkinUtil.skin(this, R.id.tl_title);
		initView();
	}
	//初始化组件
	private void initView(){
		mBack = (ImageView) findViewById(R.id.iv_back);
		mBack.setOnClickListener(this);
		mProvinceName = (ListView) findViewById(R.id.lv_provice);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText(getResources().getString(R.string.select_privince0));
		
		ParserAddressData util = new ParserAddressData(this);
		List<AreaChildNodeEntity> area = util.getArea();
		// Keeps only entries whose parent id is empty. The i-- revisits the slot an element shifts
		// into after a removal. For example, [A "", B "1", C "1", D ""] removes B at index 1,
		// re-checks C now at index 1, removes it, and keeps D.
		for (int i = 0; i < area.size(); i++) {
			if (!"".equals(area.get(i).getParentId())) {
				area.remove(i);
				i--;
			}
		}
		SelectProvinceAdapter adapter = new SelectProvinceAdapter(this, area);
		mProvinceName.setAdapter(adapter);
		
		mProvinceName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private String provinceName;
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Values come from the tapped row's text views rather than from the list by
				// position, so the adapter must fill tv_parent_id and tv_provice_name.
				parentId = ""+((TextView)view.findViewById(R.id.tv_parent_id)).getText();
				provinceName = ""+((TextView)view.findViewById(R.id.tv_provice_name)).getText();
				Intent i = new Intent();
				i.putExtra("parentId", parentId);
				i.putExtra("provinceName", provinceName);
				// 201 is the result code RyfitBuyAddressActivity checks before reading
				// provinceName.
				setResult(201, i);
				finish();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below, so each visible session is counted.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
