/*
 * Shows the logged-in name and the account bound to it, and lets the user bind another account.
 * The bound id lives in preferences under a key built from the current userId, so each local user
 * keeps a separate binding. Tapping the second row opens IDBindingInputActivity, and a RESULT_OK
 * reply both stores and shows the returned id.
 */
package com.NordeRen.bodyscale.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @category 账号绑定: 当前登录的账号, 登录后绑定的本应用账号, 第三方账号
 */
public class SettingIDBindingActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code that onActivityResult matches to recognise the binding reply.
	 */
	private static final int REQUEST_BINDING = 1;

	private ImageView mIvBack;
	private TextView mTvCurrentUserName;
	private TextView mTvRyfitUserName;
	private TextView mTvRyfitType;
	/** 绑定的账号 id 按当前用户保存 */
	private String mBindingKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_id_binding);
		// The key is the userId followed by "ryfit_id": user 42 gives "42ryfit_id", and with no
		// stored user it is "-1ryfit_id".
		mBindingKey = MainSharedPreferences.getInteger(this, "userId", -1) + "ryfit_id";
		initView();
	}

	private void initView() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvCurrentUserName = (TextView) findViewById(R.id.tv_current_user_name);
		mTvRyfitUserName = (TextView) findViewById(R.id.tv_ryfit_user_name);
		mTvRyfitType = (TextView) findViewById(R.id.tv_ryfit_type);

		mIvBack.setOnClickListener(this);
		findViewById(R.id.ll_item2).setOnClickListener(this);

		mTvCurrentUserName.setText(MainSharedPreferences.getString(this, "loginName", ""));
		// An empty stored value means nothing is bound yet.
		showBinding(MainSharedPreferences.getString(this, mBindingKey, ""));
	}

	/** 显示绑定的账号 id, 空为未绑定 */
	private void showBinding(String userId) {
		mTvRyfitUserName.setText(userId);
		// The label is chosen only by whether the id is empty; the id text itself is shown as
		// stored.
		mTvRyfitType.setText(userId.equals("") ? R.string.binding : R.string.id_binding);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_item2:// 登录要绑定的账号
			startActivityForResult(new Intent(this, IDBindingInputActivity.class), REQUEST_BINDING);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_BINDING && resultCode == RESULT_OK) {
			String userId = data.getStringExtra("userId");
			// The returned id overwrites any earlier binding stored for this user.
			MainSharedPreferences.addString(this, mBindingKey, userId);
			showBinding(userId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The skin is reapplied on every resume, so a skin change made on another screen shows on
		// return.
		SkinUtil.skin(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
