/*
 * Edits the user's name. The field is prefilled from the "name" extra. On confirm, the trimmed
 * entry is measured with GlobalMethod.getWordCount before it is returned. A count of 0 or less
 * shows a toast. A count of 1 to 12 returns the name under "userName" with result code 301 and
 * closes the screen. Any other count shows the length hint and keeps the screen open.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

public class AlterUserNameActivity extends Activity {
	private EditText mUserName;
	private LinearLayout mOK;
	private ImageView mBack;
	private TextView mUserNameRestrain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_user_name);
		SkinUtil.skin(this, R.id.altername_title);
		// 初始化界面
		initView();
	}

	private void initView() {
		mUserName = (EditText) findViewById(R.id.et_userName);
		mOK = (LinearLayout) findViewById(R.id.ll_confirm);
		mBack = (ImageView) findViewById(R.id.iv_back);
		mUserNameRestrain = (TextView) findViewById(R.id.tv_user_mng_name_restrain);

		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String name = mUserName.getText().toString().trim();
				// -1 marks a name that was not counted; String.trim never returns null, so the
				// count is always taken here.
				int wordCount = -1;
				if (null != name) {
					wordCount = GlobalMethod.getWordCount(name);
				}
				if (wordCount != -1 && wordCount <= 0) {
					GlobalMethod.Toast(AlterUserNameActivity.this,
							getResources().getString(
									R.string.tips_input_user_name));
					return;
				}
				// Counts above 12 fall to the else branch and reveal the restraint text instead of
				// closing.
				if (wordCount != -1 && wordCount <= 12 && wordCount > 0) {
					mUserNameRestrain.setVisibility(View.INVISIBLE);
					Intent data = new Intent();
					data.putExtra("userName", name);
					setResult(301, data);
					finish();
				} else {
					// The hint is only shown here and only hidden on success, so it stays visible
					// while the user retries.
					mUserNameRestrain.setVisibility(View.VISIBLE);
				}

			}
		});
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		// An absent or empty extra leaves the field as the layout defines it.
		if (null != name && !"".equals(name)) {
			mUserName.setText(name);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
