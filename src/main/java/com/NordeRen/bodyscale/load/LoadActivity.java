/*
 * Chooses the first page at start-up. onCreate applies the saved language, prepares the skin,
 * stores the last known position in static fields and starts LoginService. It then looks up a
 * saved local user: with one, it logs in automatically, leaving success to LoginUtil and failure
 * to error. Otherwise it opens MainActivity for a guest with a saved stature, or the sex selection
 * page.
 */
package com.NordeRen.bodyscale.load;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.NordeRen.bodyscale.MainActivity;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.regexp.RegexpSelectSexActivity;
import com.NordeRen.bodyscale.service.LoginService;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.LoginUtil;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 启动页: 取位置, 启动LoginService; 本机保存的用户自动登录后进入主页面, 已设置过的游客进入主页面, 第一次使用进入性别选择
 */
public class LoadActivity extends Activity implements LoginUtil.LoginListener {

	// 手机最后的位置 (没有时为0)
	public static double longitude;
	/**
	 * Static, so the values outlive this activity; both stay 0 when no fix was found.
	 */
	public static double latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 恢复上次选择的语言
		String i18n = MainSharedPreferences.getString(this, ChronoKey.I18N, "");
		// An empty value keeps the system locale; any saved value other than zhcn switches to
		// English.
		if (!i18n.equals("")) {
			Configuration configuration = getResources().getConfiguration();
			configuration.locale = i18n.equals("zhcn") ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
			getResources().updateConfiguration(configuration, null);
		}
		setContentView(R.layout.load);
		// 先解压皮肤, 没有选择过皮肤时用经典皮肤
		SkinUtil.unzip(this);
		SkinUtil.skin(this);
		if (SkinUtil.getSwitch() == null) {
			SkinUtil.setSwitch("Classic.zip");
		}
		// initLocation runs synchronously, so the coordinates are set, or left at 0, before the
		// service starts and before any next page opens.
		initLocation();
		startService(new Intent(this, LoginService.class));

		Map<String, String> props = new HashMap<String, String>();
		props.put("is_local_user", "1");
		List<QueryLoginDataModel> local = new QueryLoginDataService(this).findByProps(props);
		if (local.size() > 0) {
			// 自动登录, 成功后LoginUtil进入主页面并关闭本页面
			SaveAndDestoryPageUtil.setPageActivity(this);
			QueryLoginDataModel user = local.get(0);
			// The stored password is passed as is, without the Des3.encode step the login page
			// applies before calling toLogin.
			new LoginUtil(this).toLogin(this, user.getLoginid(), user.getLoginPwd(), true, false);
		} else if (!"".equals(MainSharedPreferences.getString(this, "stature", ""))) {
			// 已设置过的游客
			toNext(MainActivity.class);
		} else {
			// 第一次使用
			toNext(RegexpSelectSexActivity.class);
		}
	}

	/** 自动登录失败: 提示后用本机数据进入主页面 */
	@Override
	public void error(String error) {
		GlobalMethod.Toast(this, error);
		toNext(MainActivity.class);
	}

	private void toNext(Class<?> next) {
		// finish removes the start screen, so Back from the next page does not return here.
		startActivity(new Intent(this, next));
		finish();
	}

	private void initLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// getProviders(true) lists only enabled providers; the first one with a cached fix
			// wins and later ones are not asked.
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					longitude = location.getLongitude();
					latitude = location.getLatitude();
					return;
				}
			}
		} catch (SecurityException e) {
			// 没有位置权限
		}
	}
}
