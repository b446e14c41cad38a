/*
 * Robolectric tests of the timeline screen against a ScaleServer. Each test adds tasks on dates of
 * the current month, opens TimeTipsActivity, and checks three things: what its list and month view
 * show, which screens it starts, and what the server and the phone's database record. The @Before
 * method logs a fresh member in and waits for the session id before any screen is built. Helpers
 * find a list row by its text. They read the circled days by drawing the month view onto an
 * intercepting Canvas, and tap a day by working out its cell from the weekday of the month's
 * first.
 */
package com.NordeRen.bodyscale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.VideoView;

import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.DayNoticeDBService;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.dto.rsp.QueryNoticeRsp2;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDetailSprot;
import com.NordeRen.bodyscale.regexp.view.TaskDialog;
import com.NordeRen.bodyscale.server.ScaleServer;
import com.NordeRen.bodyscale.server.ScaleStore;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.LoginUtil;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.ChronoLineDialog;
import com.squareup.timessquare.MonthView;

/** The daily timeline (calendar, day notices, personal plan) and its exercise tasks and videos. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Every task date below is built from this day with date(), so all of them fall in the current
	 * month. otherDay, on the next line, always stays inside the month: for today up to 15 it is
	 * today+5, at most 20, and otherwise today-5, at least 11. For example, 3 gives 8 and 20 gives
	 * 15.
	 */
	private final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	/** a day of this month beyond the three days either side of today that the first request brings */
	private final int otherDay = today <= 15 ? today + 5 : today - 5;
	/**
	 * nanoTime in base 36 gives a suffix that differs per test instance, so member names and
	 * notice texts don't clash with those other tests left on the same server.
	 */
	private final String tag = Long.toString(System.nanoTime(), 36);
	private ScaleServer server;
	private ScaleStore.Member me;

	/** a user logged in on this phone, as LoginUtil leaves one, on the main screen's default skin */
	@Before
	public void logIn() {
		server = AppTestSupport.server();
		String name = "tl" + tag + "@example.com";
		// me.id is the key for the later server checks (setting, isDone) and for the phone's
		// database lookups, always passed as a string there.
		me = server.addMember(name, "123456", "Tina", "0", "1990-01-01", "165");
		// The silent login takes an empty callback. The poll below watches the stored sessionId
		// instead, so no screen is built before the session is in the preferences.
		new LoginUtil(context).toSilentLogin(() -> {}, name, "123456", true, false);
		assertTrue(AppTestSupport.until(() -> !MainSharedPreferences.getString(context, "sessionId", "").isEmpty()));
		QueryLoginDataModel user = new QueryLoginDataModel();
		user.setUserId(me.id + "");
		user.setLoginid(name);
		user.setLoginPwd("123456");
		user.setIsLocalUser("1");
		// The last-login row holds the server's id as a string, the login name, the password used
		// above and isLocalUser "1".
		new QueryLoginDataService(context).saveOrUpdateLastLogin(user);
		SkinUtil.setSwitch("Classic.zip");
	}

	@Test
	public void calendarMarksTaskDaysAndATapShowsThatDaysNotices() {
		// Tasks go on today and on otherDay. The third notice's content holds a page address
		// between $ signs, and its icon opens that page further down.
		server.addTask(date(today), "4", "08:00", "Weigh", "Weigh yourself " + tag, null);
		server.addTask(date(otherDay), "2", "10:00", "Drink", "Drink water " + tag, null);
		server.addTask(date(otherDay), "3", "12:00", "Diet", "Light lunch $http://tips.example/lunch$", null);

		TimeTipsActivity a = Robolectric.buildActivity(TimeTipsActivity.class).setup().get();
		MonthView month = a.findViewById(R.id.monthview);
		ListView list = a.findViewById(R.id.lv_data1);
		// Polls the drawn month until both task days are circled. The day ten away from today has
		// no task and is always a valid day of this month, so it must stay unmarked.
		assertTrue(AppTestSupport.until(() -> markedDays(month).containsAll(Set.of(today, otherDay))));
		assertFalse(markedDays(month).contains(today <= 15 ? today + 10 : today - 10));
		// The list starts on today's notices, so the Weigh row appears without any tap.
		assertTrue(AppTestSupport.until(() -> row(list, "Weigh yourself " + tag) >= 0));
		// the day's notices are kept on the phone and read back from there
		String stored = new DayNoticeDBService(context).findByPropsUserId(me.id + "").getDayDataList();
		assertTrue(GlobalMethod.json2NoticeMap(stored).get(date(today)).stream()
				.anyMatch(n -> ("Weigh yourself " + tag).equals(n.getContent())));

		// rili switches to the whole-month view whose layout tapDay assumes. settle runs pending
		// work first, because tapDay reads the view's width.
		a.findViewById(R.id.rili).performClick();
		AppTestSupport.settle();
		tapDay(month, otherDay);
		assertTrue(AppTestSupport.until(() -> row(list, "Drink water " + tag) >= 0));
		// Only the tapped day's notices remain, so today's row is gone.
		assertEquals(-1, row(list, "Weigh yourself " + tag));

		// a notice with a "$page$" opens the page
		int diet = row(list, "Light lunch $http://tips.example/lunch$");
		// Builds a fresh row view from the adapter instead of using the on-screen child, so the
		// row need not be laid out. Clicking its icon starts the page screen.
		list.getAdapter().getView(diet, null, list).findViewById(R.id.iv_icon).performClick();
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(TimeTipsWebViewActivity.class.getName(), page.getComponent().getClassName());
		// The extra carries the address without the surrounding $ signs.
		assertEquals("http://tips.example/lunch", page.getStringExtra("webView_page"));
	}

	@Test
	public void planDialogSavesThePersonalPlan() {
		TimeTipsActivity a = Robolectric.buildActivity(TimeTipsActivity.class).setup().get();
		AppTestSupport.settle();
		a.findViewById(R.id.xuantx).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ChronoLineDialog);
		// Four clicks pick options in the plan dialog and confirm them. The server receives each
		// choice as a coded setting value, checked below as targetFigure "1", sportMode "3" and
		// sportLong "2".
		dialog.findViewById(R.id.imageView3).performClick();
		dialog.findViewById(R.id.choose_hard).performClick();
		dialog.findViewById(R.id.min60).performClick();
		dialog.findViewById(R.id.dialog_enter).performClick();
		// The save is asynchronous, so the test polls for the first setting and reads the other
		// two only once it has arrived.
		assertTrue(AppTestSupport.until(() -> "1".equals(server.setting(me.id).get("targetFigure"))));
		assertEquals("3", server.setting(me.id).get("sportMode"));
		assertEquals("2", server.setting(me.id).get("sportLong"));
		// The toast is polled as well, since it may appear after the save.
		assertTrue(AppTestSupport.until(
				() -> a.getString(R.string.tips_individuality).equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void powerTaskRunsItsExercisesAndRestsAndIsStoredAsFinished() {
		// Only Squat has a non-zero third addSport value, and it is the sport that gets an extra
		// rest row below.
		ScaleStore.Task task = server.addTask(date(today), "9", "18:00", "Power " + tag, "Strength", null);
		task.addSport("Warm up", "0.005", "0", "1", "/appfile/task/warm.png", "1", "", "");
		ScaleStore.Sport squat = task.addSport("Squat", "0.005", "0.001", "0", "/appfile/task/squat.png", "1", "Legs", "");
		task.addSport("Stretch", "0.005", "0", "2", "/appfile/task/stretch.png", "1", "", "");

		Intent intent = openTask("Power " + tag);
		assertEquals(TaskListActivity.class.getName(), intent.getComponent().getClassName());
		TaskListActivity t = Robolectric.buildActivity(TaskListActivity.class, intent).setup().get();
		LinearLayout rows = t.findViewById(R.id.ll_task_content);
		// Three sports give four rows: the extra row follows Squat, so index 1 is Squat itself and
		// index 2 is its rest.
		assertEquals(4, rows.getChildCount()); // warm-up, squat, its rest, stretch
		// Tapping a row starts a detail screen carrying that sport as a serialized
		// QueryTaskDetailSprot under "queryTaskDetailSprot".
		rows.getChildAt(1).performClick();
		QueryTaskDetailSprot shown = (QueryTaskDetailSprot) shadowOf(t).getNextStartedActivity()
				.getSerializableExtra("queryTaskDetailSprot");
		assertEquals("Squat", shown.getName());

		// After start, the end button becomes visible only once the run is over, which the poll
		// waits for. By then a TaskDialog is showing.
		t.findViewById(R.id.ll_start).performClick();
		View end = t.findViewById(R.id.ll_end);
		assertTrue(AppTestSupport.until(() -> end.getVisibility() == View.VISIBLE));
		assertTrue(ShadowDialog.getLatestDialog() instanceof TaskDialog);
		// Nothing is stored as done before end is pressed; only the click sends the finish.
		assertFalse(server.isDone(me.id, squat.id));
		end.performClick();
		assertTrue(AppTestSupport.until(() -> server.isDone(me.id, squat.id)));
		// Once the finish is stored, the screen closes itself and shows task_finished.
		assertTrue(AppTestSupport.until(t::isFinishing));
		assertEquals(t.getString(R.string.task_finished), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPowerTaskWithoutAStretchEndsToo() {
		// Same warm-up and squat, but with no sport carrying the stretch's fourth value "2". This
		// checks that the run still reaches its end button.
		ScaleStore.Task task = server.addTask(date(today), "9", "19:00", "Short " + tag, "Strength", null);
		task.addSport("Warm up", "0.005", "0", "1", "/appfile/task/warm.png", "1", "", "");
		task.addSport("Squat", "0.005", "0", "0", "/appfile/task/squat.png", "1", "Legs", "");

		TaskListActivity t = Robolectric.buildActivity(TaskListActivity.class, openTask("Short " + tag)).setup().get();
		t.findViewById(R.id.ll_start).performClick();
		View end = t.findViewById(R.id.ll_end);
		assertTrue(AppTestSupport.until(() -> end.getVisibility() == View.VISIBLE));
	}

	@Test
	public void enduranceTaskPlaysTheServedVideoAndIsStoredAsFinished() throws Exception {
		// The tag is in the file name, so each run caches a new file.
		String url = "/appfile/video/run" + tag + ".mp4";
		byte[] video = ("video " + tag).getBytes();
		server.putFile(url, video);
		ScaleStore.Task task = server.addTask(date(today), "10", "07:00", "Run " + tag, "Endurance", null);
		ScaleStore.Sport run = task.addSport("Run", "20", "0", "0", url, "2", "Heart", "Easy pace");

		// For this task the row tap opens VideoPlayActivity, not TaskListActivity as for the power
		// tasks above.
		Intent intent = openTask("Run " + tag);
		assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
		// Storage must read as mounted before the activity is built, because it writes the video
		// into chrono_video on external storage at startup.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card
		VideoPlayActivity v = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
		File cached = new File(Environment.getExternalStorageDirectory(), "chrono_video/run" + tag + ".mp4");
		// Polls until the whole file is written, then compares it byte for byte with what the
		// server holds.
		assertTrue(AppTestSupport.until(() -> cached.length() == video.length));
		assertArrayEquals(video, Files.readAllBytes(cached.toPath()));
		// Playback uses the server's base address plus the path, not the cached file.
		v.findViewById(R.id.btn_ctrl).performClick();
		assertEquals("http://api.scale-service.example" + url,
				shadowOf((VideoView) v.findViewById(R.id.surface_view)).getVideoPath());

		// Start, then end, then the confirm button of the dialog that end opens. Only after the
		// confirm is the finish stored and the screen closed.
		v.findViewById(R.id.ll_start).performClick();
		v.findViewById(R.id.ll_end).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		assertTrue(AppTestSupport.until(() -> server.isDone(me.id, run.id)));
		assertTrue(AppTestSupport.until(v::isFinishing));
	}

	/** opens the timeline, taps the day's row with that action name and returns the screen it starts */
	private Intent openTask(String actionName) {
		// Each call builds its own TimeTipsActivity. The tap passes a null view and uses the
		// position as the id, and the returned intent is the next one that activity started.
		TimeTipsActivity a = Robolectric.buildActivity(TimeTipsActivity.class).setup().get();
		ListView list = a.findViewById(R.id.lv_data1);
		assertTrue(AppTestSupport.until(() -> row(list, actionName) >= 0));
		int position = row(list, actionName);
		list.performItemClick(null, position, position);
		return shadowOf(a).getNextStartedActivity();
	}

	private static String date(int day) {
		// Keeps the year and month of now and swaps in the day. The output is zero-padded, so 8
		// becomes "-08" at the end. Callers pass only days valid in this month.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, day);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** the list row whose action name or content is text; -1 when none */
	private static int row(ListView list, String text) {
		// The adapter is re-read and checked for null on every pass, so the method returns -1
		// before the list has data. The first row matching either the action name or the content
		// wins.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			QueryNoticeRsp2 n = (QueryNoticeRsp2) list.getAdapter().getItem(i);
			if (text.equals(n.getActionName()) || text.equals(n.getContent())) {
				return i;
			}
		}
		return -1;
	}

	/** the days the month view circles as having tasks: a stroked circle comes just before its day's number */
	private static Set<Integer> markedDays(MonthView month) {
		Set<Integer> days = new HashSet<Integer>();
		// A one-element array, so the anonymous Canvas below can change the flag.
		boolean[] circle = { false };
		// Only the overridden draw calls matter, so the 700x400 bitmap size doesn't limit what is
		// recorded.
		month.draw(new Canvas(Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				// Only stroked circles set the flag; a filled circle leaves it as it was.
				circle[0] |= paint.getStyle() == Paint.Style.STROKE;
			}

			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// A stroked circle followed by the text "8" adds 8. Any text clears the flag, so a
				// circle marks only the very next text drawn, and that text must parse as a
				// number.
				if (circle[0]) {
					days.add(Integer.valueOf(text));
				}
				circle[0] = false;
			}
		});
		return days;
	}

	/** a tap on a day of the whole-month view (Sunday first, rows 40dp high) */
	private static void tapDay(MonthView month, int day) {
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// The cell index counts from the grid's top-left: the weekday offset of the 1st (0 for
		// Sunday) plus day-1. If the 1st is a Wednesday (DAY_OF_WEEK 4), day 10 is cell 3+9 = 12,
		// which is column 5, row 1.
		int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
		float rowHeight = 40 * month.getResources().getDisplayMetrics().density;
		// Sends a single ACTION_UP aimed at the cell's centre. For cell 12 that is x = 5.5
		// seventh-widths and y = 1.5 row heights.
		month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (cell % 7 + 0.5f) * month.getWidth() / 7f,
				(cell / 7 + 0.5f) * rowHeight, 0));
	}
}
