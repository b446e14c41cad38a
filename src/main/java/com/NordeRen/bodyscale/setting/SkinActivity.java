/*
 * Lets the user choose between two skins, classic and red. onCreate applies the current skin,
 * starts a background thread that unzips skin files, and wires the back button and both options. A
 * choice stores the is_skin preference, switches SkinUtil to that archive and sets the static
 * MainBodyFragments.isChangeSkin flag.
 */
package com.NordeRen.bodyscale.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.NordeRen.bodyscale.MainBodyFragments;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;

/**
 * 更换皮肤界面
 */
public class SkinActivity extends Activity implements View.OnClickListener {

	private View retur;
	private TextView title;
	private View v1;
	private View v2;
	private View img1;
	private View img2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skin);

		SkinUtil.skin(this);

		// The unzip runs off the main thread and is not waited for before the views are set up.
		new Thread() {
			public void run() {
				SkinUtil.unzip(SkinActivity.this);
			};
		}.start();

		initView();
	}

	private void initView() {
		retur = findViewById(R.id.activity_history_headbar_left);
		title = (TextView) findViewById(R.id.tv_history_title);
		title.setText(this.getResources().getString(R.string.theme_set));
		v1 = findViewById(R.id.skin_jingdian);
		v2 = findViewById(R.id.skin_fen);
		img1 = findViewById(R.id.skin_img_jingdian);
		img2 = findViewById(R.id.skin_img_fen);
		retur.setOnClickListener(this);
		v1.setOnClickListener(this);
		v2.setOnClickListener(this);
		// Focus marks the red option when "Red.zip" is the current switch; otherwise no option is
		// focused at start.
		if (SkinUtil.getSwitch() != null
				&& SkinUtil.getSwitch().equals("Red.zip")) {
			img2.requestFocus();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_history_headbar_left:
			finish();
			break;
		case R.id.skin_jingdian:
			img1.requestFocus();
			MainSharedPreferences.addBoolean(this, "is_skin", false);
			SkinUtil.setSwitch("Classic.zip", this);
			// Raising this static flag records that the skin changed.
			MainBodyFragments.isChangeSkin = true;
			break;

		case R.id.skin_fen:
			img2.requestFocus();
			MainSharedPreferences.addBoolean(this, "is_skin", true);
			SkinUtil.setSwitch("Red.zip", this);
			MainBodyFragments.isChangeSkin = true;
			break;

		}

	}

}
