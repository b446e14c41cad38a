package com.NordeRen.bodyscale;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.server.ScaleServer;
import com.NordeRen.bodyscale.server.ScaleStore;
import com.NordeRen.bodyscale.util.Des3;
import com.NordeRen.bodyscale.util.MainSharedPreferences;

/**
 * The start (README: mvn -q test -Dtest=StartApp): starts the replacement server, launches the manifest's launcher
 * activity under Robolectric, follows the activities it starts, prints each one's name and saves a PNG of each screen
 * under target/screens/. With -Dstart.user=NAME the phone first holds NAME as a user saved on it (and the server holds
 * NAME, password 123456, with a measurement), so the start logs NAME in again and shows the main screen.
 * Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		ScaleServer server = AppTestSupport.server();
		Application app = RuntimeEnvironment.getApplication();
		String user = System.getProperty("start.user", "");
		if (!user.isEmpty()) {
			savedUser(server, user);
		}
		File dir = new File("target/screens");
		dir.mkdirs();

		Deque<Intent> next = new ArrayDeque<Intent>();
		next.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		for (int n = 1; !next.isEmpty() && n <= 10; n++) {
			Intent intent = next.poll();
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// let its requests come back; a screen that goes on does so within a few seconds
			AppTestSupport.settle();
			long end = System.currentTimeMillis() + 4000;
			while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
				AppTestSupport.settle();
			}
			String name = type.getName().substring(app.getPackageName().length() + 1);
			File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
			save(activity, png);
			System.out.println(name + " -> " + png.getPath());
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
				if (started.getComponent() != null
						&& app.getPackageName().equals(started.getComponent().getPackageName())) {
					next.add(started);
				}
			}
		}
	}

	/**
	 * A user saved on this phone, as a login leaves it (LoginUtil: the preferences and the user's row with
	 * isLocalUser "1"), and on the server the same member with a measurement of today.
	 */
	static ScaleStore.Member savedUser(ScaleServer server, String loginName) {
		ScaleStore.Member member = server.member(loginName);
		if (member == null) {
			member = server.addMember(loginName, "123456", loginName, "1", "1990-05-01", "175");
			Map<String, String> values = new HashMap<String, String>();
			values.put("weight", "70.5");
			values.put("fat", "18.2");
			values.put("skinfat", "15.0");
			values.put("offalfat", "6");
			values.put("muscle", "55.3");
			values.put("metabolism", "1650");
			values.put("water", "58.1");
			values.put("bone", "3.1");
			values.put("bodyage", "30");
			server.addMeasurement(member.id, null, values);
		}
		Application app = RuntimeEnvironment.getApplication();
		String pwd = Des3.encode("123456", "DES3_KEY_PLACEHOLDER");
		MainSharedPreferences.addInteger(app, "userId", member.id);
		MainSharedPreferences.addString(app, "loginName", loginName);
		MainSharedPreferences.addString(app, "loginPwd", pwd);
		MainSharedPreferences.addString(app, "sex", member.sex);
		MainSharedPreferences.addString(app, "stature", member.height);
		QueryLoginDataModel model = new QueryLoginDataModel();
		model.setUserId(member.id + "");
		model.setLoginid(loginName);
		model.setLoginPwd(pwd);
		model.setNickname(member.nickname);
		model.setCname(member.cname);
		model.setSex(member.sex);
		model.setAge(member.age);
		model.setBirthday(member.birthday);
		model.setHeight(member.height);
		model.setIsLocalUser("1");
		new QueryLoginDataService(app).saveOrUpdateLastLogin(model);
		return member;
	}

	/** draws the activity's window into a PNG */
	static void save(Activity activity, File png) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
