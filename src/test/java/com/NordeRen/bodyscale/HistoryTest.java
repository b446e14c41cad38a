/*
 * Robolectric tests of the history, day, list and share screens against the replacement server.
 * The @Before method makes a fresh member with three readings from Monday to Wednesday of one week
 * last month. It logs in over HTTP to get a real session and writes the preferences, saved user
 * and unpacked skin that a login leaves. Each test then builds activities and waits with
 * AppTestSupport.until or settle for network results. It checks views, started intents and the
 * server and local database, and reads private chart fields through ReflectionHelpers.
 */
package com.NordeRen.bodyscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.db.service.QueryMeasurementDataService;
import com.NordeRen.bodyscale.dto.rsp.QueryIndexShakeRsp;
import com.NordeRen.bodyscale.scale.ScaleStandIn;
import com.NordeRen.bodyscale.server.ScaleServer;
import com.NordeRen.bodyscale.server.ScaleStore;
import com.NordeRen.bodyscale.util.LineView;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.Constant;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.google.gson.JsonParser;

/**
 * History: trend charts of the server's measurements, one day's readings and deleting one with a reason,
 * sharing my weight change.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private ScaleServer server;
	/**
	 * The member made for this test. Its id keys both the server's and the phone's measurements.
	 */
	private ScaleStore.Member me;
	/** Monday, Tuesday, Wednesday of one week inside last month */
	private final String[] days = new String[3];
	/**
	 * Weight in kg for days[i]. Charts hold ten times the value, so 70 becomes 700.
	 */
	private final int[] weights = { 70, 68, 66 };
	/** weeks from this week back to that week */
	private int weeksBack;

	@Before
	public void loggedInUserWithThreeMeasurements() throws Exception {
		server = AppTestSupport.server();
		// A name unique to this run, so it never matches a member added earlier to the shared
		// server.
		String name = "h" + System.nanoTime() % 1000000000L + "@history.example";
		me = server.addMember(name, "secret1", "Tom", "1", "1990-01-01", "175");
		// The 15th of last month, moved back to its Sunday. For example, a Thursday 15th gives
		// Sunday the 11th and readings on the 12th to the 14th.
		LocalDate sunday = LocalDate.now().minusMonths(1).withDayOfMonth(15)
				.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
		// The number of whole weeks between the two Sundays, which is how many iv_left presses
		// take the weekly chart back to that week. For example, Sundays five weeks apart give 5.
		weeksBack = (int) ChronoUnit.WEEKS.between(sunday,
				LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)));
		for (int i = 0; i < 3; i++) {
			days[i] = sunday.plusDays(i + 1).toString();
			// Every reading is at 08:00, the time the day screen later shows.
			server.addMeasurement(me.id, days[i] + " 08:00:00", values(weights[i]));
		}
		// what a login leaves on the phone (LoginUtil: prefs, the saved user) and MainActivity's default skin
		MainSharedPreferences.addString(app, "sessionId", login(name, "secret1"));
		MainSharedPreferences.addInteger(app, "userId", me.id);
		MainSharedPreferences.addString(app, "sex", "1");
		MainSharedPreferences.addString(app, "stature", "175");
		MainSharedPreferences.addString(app, "age", "36");
		QueryLoginDataModel user = new QueryLoginDataModel();
		user.setUserId(me.id + "");
		user.setLoginid(name);
		user.setSex("1");
		user.setHeight("175");
		user.setAge("36");
		user.setIsLocalUser("1");
		// Saved with isLocalUser "1", as the login leaves the user row on the phone.
		new QueryLoginDataService(app).saveOrUpdateLastLogin(user);
		SkinUtil.setSwitch("Classic.zip");
		// the skin files a fresh install unpacks from assets/skinzip
		delete(new File(Constant.SKIN_DIR));
		// A plain Activity is built only to supply the context that unzip takes. Deleting SKIN_DIR
		// first makes every run unpack afresh.
		SkinUtil.unzip(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void chartsShowTheServersMeasurementsAndADayCanBeDeletedWithAReason() throws Exception {
		// the first visit copies the server's measurements to the phone
		ActivityController<HistoryDataActivity> first = Robolectric.buildActivity(HistoryDataActivity.class).setup();
		QueryMeasurementDataService local = new QueryMeasurementDataService(app);
		// The first visit syncs in the background. The test waits until all three rows are local,
		// then closes that activity before a second one is built.
		assertTrue(AppTestSupport.until(() -> local.getAllById(me.id + "").size() == 3));
		first.pause().stop().destroy();

		HistoryDataActivity history = Robolectric.buildActivity(HistoryDataActivity.class).setup().get();
		// iv_cut switches between chart kinds, so it is clicked only when the line chart is not
		// already showing.
		if (history.findViewById(R.id.chart_graph).getVisibility() != View.VISIBLE) {
			history.findViewById(R.id.iv_cut).performClick(); // line chart
		}
		AdapterView<?> metrics = history.findViewById(R.id.HorizontalListView);
		// Position 1 of the metric strip selects weight.
		metrics.performItemClick(metrics.getChildAt(1), 1, 1); // weight
		// Steps back weeksBack weeks to the week that holds the three readings.
		for (int i = 0; i < weeksBack; i++) {
			history.findViewById(R.id.iv_left).performClick();
		}
		LineView line = history.findViewById(R.id.home_view3_diagram);
		assertChartHolds(line, 3);
		screen(history, "history_week");
		// a tap on Tuesday's point opens that day (columns are two coefficients wide)
		touch(line, MotionEvent.ACTION_DOWN, line.getCoefficient() * 5);
		// x = 5 coefficients with two-coefficient columns: Sunday spans 0–2, Monday 2–4 and
		// Tuesday 4–6, so 5 is Tuesday's centre.
		touch(line, MotionEvent.ACTION_UP, line.getCoefficient() * 5);
		// The tap starts HistoryDataDayActivity with that date in chartDate. The same intent opens
		// the day screen further down.
		Intent open = shadowOf(history).getNextStartedActivity();
		assertEquals(HistoryDataDayActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(days[1], open.getStringExtra("chartDate"));

		// Switches to months. One step back reaches last month, which holds all three readings.
		history.findViewById(R.id.ll_month).performClick();
		history.findViewById(R.id.iv_left).performClick();
		assertChartHolds(line, 3);
		// A DOWN at x 600 followed by a MOVE to x 0 is a drag of 600 pixels to the left.
		touch(line, MotionEvent.ACTION_DOWN, 600); // drag the month to its middle
		touch(line, MotionEvent.ACTION_MOVE, 0);
		screen(history, "history_month");

		// the bar chart of that week: the weights, other past days at the reference weight, not measured
		history.findViewById(R.id.ll_week).performClick();
		// Back to weeks, then iv_cut switches from the line chart to bars. settle lets the bar
		// data load.
		history.findViewById(R.id.iv_cut).performClick();
		AppTestSupport.settle();
		// The gallery's first child is the bar view of the week on screen.
		View bars = ((ViewGroup) history.findViewById(R.id.home_view3_gallery)).getChildAt(0).findViewById(R.id.bar_view);
		// Values are weight times ten from Sunday to Saturday: 700, 680 and 660 from Monday to
		// Wednesday. Sunday and Thursday to Saturday carry 660, the value used for unmeasured days
		// here.
		assertEquals(Arrays.asList(660, 700, 680, 660, 660, 660, 660), ReflectionHelpers.getField(bars, "dataList"));
		// True only from Monday to Wednesday, the days with a reading.
		assertEquals(Arrays.asList(false, true, true, true, false, false, false),
				ReflectionHelpers.getField(bars, "measureList"));
		screen(history, "history_bars");
		// the strip's last entry opens the metric grid: the content slides up and leaves its first row uncovered
		int edit = metrics.getAdapter().getCount() - 1;
		metrics.performItemClick(metrics.getAdapter().getView(edit, null, metrics), edit, edit);
		// Moves the paused clock on by a second so the slide animation ends before positions are
		// measured.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View content = history.findViewById(R.id.contentlayout), grid = history.findViewById(R.id.draggableGridView);
		// The content's visual bottom (layout bottom plus translation) must not pass the grid's
		// top, measured in the coordinates of the grid parent's parent.
		assertTrue(content.getBottom() + content.getTranslationY() <= ((View) grid.getParent()).getTop() + grid.getTop());

		// Uses the exact intent from the chart tap, so chartDate is days[1].
		ActivityController<HistoryDataDayActivity> dayScreen = Robolectric.buildActivity(HistoryDataDayActivity.class,
				open).setup();
		HistoryDataDayActivity day = dayScreen.get();
		ListView readings = day.findViewById(R.id.lv_data_day);
		// Only Tuesday's 68 kg reading falls on that date.
		assertEquals(1, readings.getAdapter().getCount());
		View row = readings.getChildAt(0);
		assertEquals("68.0kg", ((TextView) row.findViewById(R.id.tv_weight)).getText().toString());
		assertEquals("08:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
		screen(day, "history_day");

		// delete it with a reason: gone on the server and on the phone
		day.findViewById(R.id.iv_history_btn).performClick();
		// After iv_history_btn, the first row's iv_delete is clicked, and its click raises the
		// reason dialog fetched below.
		readings.getChildAt(0).findViewById(R.id.iv_delete).performClick();
		Dialog reason = ShadowDialog.getLatestDialog();
		// dialog_click2 picks one reason and dialog_enter confirms the delete.
		reason.findViewById(R.id.dialog_click2).performClick();
		reason.findViewById(R.id.dialog_enter).performClick();
		// The delete finishes in the background, so the test waits for the list to empty instead
		// of checking at once.
		assertTrue(AppTestSupport.until(() -> readings.getAdapter().getCount() == 0));
		// Both the server and the phone drop from three readings to two, and the local table has
		// nothing left for Tuesday.
		assertEquals(2, server.measurements(me.id).size());
		assertEquals(2, local.getAllById(me.id + "").size());
		assertTrue(local.toCustomDate(me.id + "", days[1]).isEmpty());
		dayScreen.pause().stop().destroy();
	}

	@Test
	public void theListShowsTheLatestReadingsTimeAndExactValues() {
		// A fourth reading, yesterday at 12:30, is now the latest, so the list screen shows its
		// time.
		server.addMeasurement(me.id, LocalDate.now().minusDays(1) + " 12:30:00", values(65));
		ActivityController<HistoryDataActivity> first = Robolectric.buildActivity(HistoryDataActivity.class).setup();
		// Waits for the first visit to copy all four readings to the phone.
		assertTrue(AppTestSupport.until(() -> new QueryMeasurementDataService(app).getAllById(me.id + "").size() == 4));
		// On the history screen, iv_history_btn starts HistoryDataListActivity.
		first.get().findViewById(R.id.iv_history_btn).performClick();
		Intent open = shadowOf(first.get()).getNextStartedActivity();
		assertEquals(HistoryDataListActivity.class.getName(), open.getComponent().getClassName());

		HistoryDataListActivity list = Robolectric.buildActivity(HistoryDataListActivity.class, open).setup().get();
		assertEquals("12:30", ((TextView) list.findViewById(R.id.history_list_date)).getText().toString());
		TextView metabolism = list.findViewById(R.id.history_list_jcdxl_text);
		// Metabolism arrives asynchronously. Once it shows, settle and a second check make sure
		// later work does not replace it.
		assertTrue(AppTestSupport.until(() -> "1600".equals(metabolism.getText().toString())));
		AppTestSupport.settle();
		assertEquals("1600", metabolism.getText().toString());
	}

	@Test
	public void withNoUserTheChartsChangePeriod() {
		// With userId -1, switching to months and stepping back must still show tv_month__.
		MainSharedPreferences.addInteger(app, "userId", -1);
		HistoryDataActivity history = Robolectric.buildActivity(HistoryDataActivity.class).setup().get();
		history.findViewById(R.id.ll_month).performClick();
		history.findViewById(R.id.iv_left).performClick();
		assertEquals(View.VISIBLE, history.findViewById(R.id.tv_month__).getVisibility());
	}

	@Test
	public void shareComposesThePictureAndOpensTheChooser() throws Exception {
		// Cleared first so the wait below only sees a value that this history screen sets.
		ShareActivity.UserHead = null;
		HistoryDataActivity history = Robolectric.buildActivity(HistoryDataActivity.class).setup().get();
		assertTrue(AppTestSupport.until(() -> ShareActivity.UserHead != null));
		// At this point the screen shows 0.0KG, although the server holds three readings.
		assertEquals("0.0KG", ((TextView) history.findViewById(R.id.tv_weight_value)).getText().toString());

		// share2 starts ShareActivity. That intent is then used to build the share screen.
		history.findViewById(R.id.share2).performClick();
		Intent open = shadowOf(history).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
		ImageView picture = share.findViewById(R.id.iv_share_image);
		// The picture is put together asynchronously, so the test waits for the drawable.
		assertTrue(AppTestSupport.until(() -> picture.getDrawable() != null));
		screen(share, "share");

		share.findViewById(R.id.iv_share).performClick();
		// Sharing goes through a chooser that wraps an ACTION_SEND carrying the picture as
		// EXTRA_STREAM.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aShakeOnTheMainScreenSharesTheServersAnswer() {
		// Set before the main screen starts, so that the next activity it starts is the share
		// screen and not the guide.
		MainSharedPreferences.addBoolean(app, "guide_page_center", false);
		ScaleStandIn.start();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is made and registered before MainActivity starts, so its listener can
		// attach to it.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		AppTestSupport.settle();
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 25, 2, 9.8f }).build());
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertTrue(AppTestSupport.until(() -> shadowOf(main.get()).peekNextStartedActivity() != null));
		main.pause();
		// Pausing removes the listener, so shakes stop counting once the screen is left.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());

		Intent open = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
		// The share screen gets the server's shake reply, whose result is "1".
		assertEquals("1", ((QueryIndexShakeRsp) open.getSerializableExtra("queryShareRsp")).getResult());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
		ImageView picture = share.findViewById(R.id.iv_share_image);
		assertTrue(AppTestSupport.until(() -> picture.getDrawable() != null));
		share.findViewById(R.id.iv_share).performClick();
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
	}

	/** a measurement's values as the scale gives them, with that weight */
	private static Map<String, String> values(int weight) {
		Map<String, String> v = new HashMap<String, String>();
		v.put("weight", weight + ".0");
		// The other values are the same for every reading, so only weight differs between days.
		String[][] values = { { "bmi", "22.5" }, { "fat", "18.0" }, { "skinfat", "15.0" }, { "offalfat", "8" },
				{ "muscle", "40.0" }, { "metabolism", "1600" }, { "water", "55.0" }, { "bone", "3.0" },
				{ "bodyage", "30" } };
		for (String[] kv : values) {
			v.put(kv[0], kv[1]);
		}
		return v;
	}

	/** the chart's points: the three weights (x10) on their days, no other values */
	@SuppressWarnings("unchecked")
	private void assertChartHolds(LineView line, int count) {
		// Checks the first series of rawLists. Entries equal to ERR_NUMBER are days without a
		// value and are skipped.
		ArrayList<Integer> raw = ((ArrayList<ArrayList<Integer>>) ReflectionHelpers.getField(line, "rawLists")).get(0);
		ArrayList<String> dates = ReflectionHelpers.getField(line, "dateList");
		int found = 0;
		for (int i = 0; i < raw.size(); i++) {
			if (raw.get(i) != LineView.ERR_NUMBER) {
				found++;
				// Each real point must fall on one of the days and equal its weight times ten,
				// e.g. days[1] gives 680. Any other date makes indexOf return -1, and the array
				// access throws.
				assertEquals(weights[Arrays.asList(days).indexOf(dates.get(i))] * 10, (int) raw.get(i));
			}
		}
		assertEquals(count, found);
	}

	private static void touch(View view, int action, float x) {
		// Uses a fixed y of 100 and downTime 0. Only x matters to these tests.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100, 0));
	}

	private String login(String name, String password) throws Exception {
		// Posts the login form to login.htm and returns the sessionId from the JSON reply, the
		// session the app then uses.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "login.htm").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("loginName=" + name + "&loginPwd=" + password).getBytes(StandardCharsets.UTF_8));
		String json = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return JsonParser.parseString(json).getAsJsonObject().get("sessionId").getAsString();
	}

	private static void delete(File f) {
		// Depth-first: children go before their directory, because File.delete fails on a
		// directory that is not empty. A missing path gives null from listFiles and is simply
		// deleted.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** a PNG of the screen under target/screens/, to look at */
	private static void screen(Activity activity, String name) throws Exception {
		// Draws the decor view once at its laid-out size. A file with the same name is
		// overwritten.
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
