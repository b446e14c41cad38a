/*
 * Shows the stored login users in an always-expanded two-group list. initData splits
 * QueryLoginDataService.getAll() into local users (isLocalUser 1) and all others, and hands both
 * lists to UserManagementAdapter in group order. The list is built only from onCreate. The add
 * button sets an "isadd" preference and opens the registration screen.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.adapter.UserManagementAdapter;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.regexp.RegexpRegisterOneActivity;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Description: 账号管理
 */
public class AccountMngActivity extends Activity implements View.OnClickListener{

	private ImageView mBack;
	private ExpandableListView mUserMng;
	private TextView mAdd;

	private List<String> groupArray; //分组名称
	/**
	 * Holds a List of two lists whose order matches groupArray: index 0 is local users, index 1
	 * the rest.
	 */
	private Object childArray; //子元素数组
	private QueryLoginDataService qldService;
	private QueryLoginDataModel queryLoginDataModel;
	
	private UserManagementAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_mng_account);
		SkinUtil.skin(this, R.id.ll_bg, R.id.account_title, R.id.ll_group_friends);
		initView();
	}
	private void initView(){
		mBack = (ImageView)findViewById(R.id.iv_back);
		mBack.setOnClickListener(this);
		mUserMng = (ExpandableListView)findViewById(R.id.elv_user_friends);
		mAdd = (TextView)findViewById(R.id.tv_add_user);
		mAdd.setOnClickListener(this);
		initData();
	}
	/**
	 * 初始化数据(组,子)
	 */
	private void initData(){
		groupArray = null;
		groupArray = new ArrayList<String>();
		
		groupArray.add(new String(getResources().getString(R.string.user_m_user_local))); //添加分组名
		groupArray.add(new String(getResources().getString(R.string.user_m_user_device)));
		
		qldService = new QueryLoginDataService(AccountMngActivity.this);
		List<QueryLoginDataModel> model = qldService.getAll();
		List<QueryLoginDataModel> local = new ArrayList<QueryLoginDataModel>();
		try{
			for(int i = 0; i < model.size(); i++){
					queryLoginDataModel = model.get(i);
					// If converting a user's isLocalUser value throws, the catch below ends the
					// split there. Rows not yet visited then stay in the second group.
					switch (Integer.valueOf(queryLoginDataModel.getIsLocalUser())) {
					case 1:
						local.add(queryLoginDataModel);
						// Removing shifts the next row into index i. The decrement makes the loop
						// check it instead of skipping it. With [A(1), B(0)], A is moved, i goes
						// to -1 and then back to 0, and B is checked.
						model.remove(i);
						i--;
						break;
					}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		childArray = null;
		childArray = new ArrayList<Object>();

		List<Object> child = new ArrayList<Object>();
		child.add(local);     //将第一个分组内的子元素全部初始化
		// After the loop, model holds only rows that were not moved, so it serves as the second
		// group.
		child.add(model);     //将第二个分组内的子元素全部初始化
		
		childArray = child;
		
		adapter = new UserManagementAdapter(AccountMngActivity.this, groupArray, childArray, 0);
		mUserMng.setAdapter(adapter);
		 // 通过循环，展开所有组  
        int groupCount = groupArray.size();  
        // Every group starts expanded. Together with the click listener below, which consumes
        // group clicks, the groups can never be collapsed.
        for (int i = 0; i < groupCount; i++) {  
           mUserMng.expandGroup(i);  
        }  
        mUserMng.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {  
            @Override  
            public boolean onGroupClick(ExpandableListView parent, View v,  
                    int groupPosition, long id) {  
                return true; //返回true:表示该组项被点击后不折叠   false:表示折叠  
            }  
        }); 
        adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
			
		case R.id.tv_add_user:
			// The "isadd" preference is set to true before the registration screen opens.
			MainSharedPreferences.addBoolean(AccountMngActivity.this, "isadd", true);
			Intent intent = new Intent(AccountMngActivity.this, RegexpRegisterOneActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	//友盟统计
	@Override
	    protected void onResume() {
	        super.onResume();
	        // The Umeng onResume and onPause calls are paired per activity so its sessions are
	        // counted.
	        MobclickAgent.onResume(this);
	    }
	    @Override
	    protected void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this);
	    }

}
