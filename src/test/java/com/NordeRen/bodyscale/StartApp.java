/*
 * Walks the app's chain of activities under Robolectric and records every screen. start() prepares
 * the server, plus a saved user and tonight's tasks when start.user is set. It then works through
 * a queue of intents that begins with the launcher intent. Each activity is built and given time
 * for its background work, its window is saved as a numbered PNG, and the in-package activities it
 * started are queued. savedUser writes the state a login leaves and is reused by StartJobsTest.
 * save draws many times so that drawing-driven animations finish.
 */
package com.NordeRen.bodyscale;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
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
import android.os.Looper;
import android.view.View;

import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.db.service.QueryMeasurementDataService;
import com.NordeRen.bodyscale.dto.rsp.QueryMeasurementDataRsp;
import com.NordeRen.bodyscale.scale.ScaleStandIn;
import com.NordeRen.bodyscale.server.ScaleServer;
import com.NordeRen.bodyscale.server.ScaleStore;
import com.NordeRen.bodyscale.util.Des3;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * The start (README: mvn -q test -Dtest=StartApp): starts the replacement server, launches the manifest's launcher
 * activity under Robolectric, follows the activities it starts, prints each one's name and saves a PNG of each screen
 * under target/screens/ (the main screen also with each of its two menus open). With -Dstart.user=NAME the phone
 * first holds NAME as a user saved on it, with a measurement (and the server holds NAME, password 123456, the same
 * measurement and two tasks for tonight), so the start logs NAME in again and shows the main screen. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		ScaleServer server = AppTestSupport.server();
		ScaleStandIn.start();
		Application app = RuntimeEnvironment.getApplication();
		// Empty by default, which skips both the saved user and the tasks.
		String user = System.getProperty("start.user", "");
		if (!user.isEmpty()) {
			savedUser(server, user);
			// today's time line (the main screen shows what is still to come)
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			server.addTask(today, "4", "21:00", "measure", "", null);
			server.addTask(today, "8", "23:00", "sleep", "", null);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		// only this start's screens
		for (File old : dir.listFiles()) {
			old.delete();
		}

		Deque<Intent> next = new ArrayDeque<Intent>();
		next.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Visits at most 10 screens, which also ends screens that keep starting each other. n
		// numbers the PNGs in the order they are visited.
		for (int n = 1; !next.isEmpty() && n <= 10; n++) {
			Intent intent = next.poll();
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// let its requests come back; a screen that goes on does so within a few seconds
			long begin = System.currentTimeMillis();
			long enough;
			do {
				AppTestSupport.settle();
				// Keeps settling for 5 s while the screen has started nothing, but only 2 s once
				// it has. For example, a screen that starts another after 1 s stops waiting at
				// about 2 s.
				enough = shadowOf(activity).peekNextStartedActivity() == null ? 5000 : 2000;
			} while (System.currentTimeMillis() - begin < enough);
			// the paused looper's clock stands still: let the screen's animations run to their end
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			// The class name without the package and its dot, e.g.
			// welcome.GuidePageCenterActivity.
			String name = type.getName().substring(app.getPackageName().length() + 1);
			File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
			save(activity, png);
			System.out.println(name + " -> " + png.getPath());
			// Only the sliding-menu main screen gets the two extra shots. showContent closes the
			// menus again before its started intents are read.
			if (activity instanceof SlidingFragmentActivity) {
				// the main screen's two menus
				SlidingMenu menu = ((SlidingFragmentActivity) activity).getSlidingMenu();
				menu.showMenu();
				save(activity, new File(dir, n + "-" + type.getSimpleName() + "-menu.png"));
				menu.showSecondaryMenu();
				save(activity, new File(dir, n + "-" + type.getSimpleName() + "-menu2.png"));
				menu.showContent();
			}
			// Empties the list of started intents. Ones with no component, or from another
			// package, are dropped, so only app screens get visited.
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
		// An existing member with this name is reused, so repeated calls add nothing to the
		// server.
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
		// The preferences and the saved row both get this same Des3-encoded password.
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
		// the phone's copy of the member's measurements (as the history screen keeps it)
		Gson gson = new Gson();
		// Sends the server's records through Gson JSON to turn them into the app's
		// QueryMeasurementDataRsp list.
		List<QueryMeasurementDataRsp> measurements = gson.fromJson(gson.toJson(server.measurements(member.id)),
				new QueryMeasurementDataRsp().getListType());
		// Saves the list as the phone's copy for that user id.
		new QueryMeasurementDataService(app).saveDataAndDelete(measurements, member.id + "");
		return member;
	}

	/** draws the activity's window into a PNG */
	static void save(Activity activity, File png) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// views that animate by drawing again (the score ring) reach their end in at most 200 frames
		for (int frame = 0; frame < 201; frame++) {
			// Every pass draws over the same bitmap, so the PNG holds only the last frame.
			decor.draw(new Canvas(bitmap));
		}
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
