/*
 * Drives SettingDetailsActivity and the screens its rows open under Robolectric with native
 * graphics, against the ScaleServer from AppTestSupport. Every test starts from logIn, which
 * creates a fresh member on the server, gets a session straight from the login endpoint and writes
 * the prefs and local login row the settings screens read. A row tap is followed by building the
 * started screen from its intent. giveBack then passes a finished child's result to its parent by
 * hand. Checks compare what the screens show with the server's store, the local tables and the
 * prefs.
 */
package com.NordeRen.bodyscale.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.AppTestSupport;
import com.NordeRen.bodyscale.MainActivity;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.adapter.ChatMsgViewAdapter;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.model.SetSuggestModel;
import com.NordeRen.bodyscale.db.model.UserSettingModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.db.service.SetSuggestService;
import com.NordeRen.bodyscale.db.service.UserSettingService;
import com.NordeRen.bodyscale.dto.rsp.SuggestEntityRsp;
import com.NordeRen.bodyscale.regexp.view.RegexpLogoutDialog;
import com.NordeRen.bodyscale.server.ScaleServer;
import com.NordeRen.bodyscale.service.BluetoothService;
import com.NordeRen.bodyscale.server.ScaleStore;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.Constant;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.RulerSlideView;
import com.google.gson.JsonParser;

/** The settings screens, from SettingDetailsActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/**
	 * Counts setUp calls across this class's tests so every member gets its own login name.
	 */
	private static int users;
	private final Application app = RuntimeEnvironment.getApplication();
	private ScaleServer server;
	private ScaleStore.Member me;

	/** a member on the server, logged in as LoginUtil leaves one (prefs and the user's row); classic skin as MainActivity sets it */
	@Before
	public void logIn() throws Exception {
		server = AppTestSupport.server();
		// Combines the counter with part of the nano clock so login names do not repeat between
		// members.
		me = newMember("set" + (++users) + "x" + System.nanoTime() % 100000 + "@mail.example");
		// Logs in over HTTP with the password newMember gives every member, then stores the
		// sessionId from the JSON reply.
		try (InputStream in = new URL(server.baseUrl() + "login.htm?loginName=" + me.loginName + "&loginPwd=123456")
				.openStream()) {
			MainSharedPreferences.addString(app, "sessionId", JsonParser
					.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
					.get("sessionId").getAsString());
		}
		MainSharedPreferences.addInteger(app, "userId", me.id);
		MainSharedPreferences.addString(app, "loginName", me.loginName);
		QueryLoginDataModel model = new QueryLoginDataModel();
		model.setUserId(me.id + "");
		model.setLoginid(me.loginName);
		model.setSex("1");
		model.setHeight("175");
		model.setIsLocalUser("1");
		// Marking the row local makes this member the phone's current user.
		new QueryLoginDataService(app).saveOrUpdateLastLogin(model);
		SkinUtil.setSwitch("Classic.zip");
	}

	private ScaleStore.Member newMember(String loginName) {
		return server.addMember(loginName, "123456", "Ann", "1", "1990-01-01", "175");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle(long ms) {
		// Advances the paused main looper's clock by ms and runs the tasks that fall due in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** taps the row and builds the screen it starts, with that intent */
	private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
		from.findViewById(row).performClick();
		// Taken from the clicked screen's own shadow; the check fails if the row started a
		// different screen.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** hands a finished screen's result back to the screen that started it */
	private static void giveBack(Activity from, Activity child) {
		assertTrue(child.isFinishing());
		// Calls the parent's onActivityResult with the child's launch intent, result code and
		// result data.
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	private static SettingDetailsActivity settings() {
		SettingDetailsActivity s = Robolectric.buildActivity(SettingDetailsActivity.class).setup().get();
		// Waits until the target weight text is filled, which the tests treat as the point where
		// the screen's data has loaded.
		assertTrue(AppTestSupport.until(() -> text(s, R.id.tv_target_weight).length() > 0));
		return s;
	}

	@Test
	public void targetWeightIsSavedAndShownThenReplaced() throws Exception {
		SettingDetailsActivity settings = settings();
		setTarget(settings, 65);
		// A second value replaces the first, so the checks below expect one settings row holding
		// 62, the same value in prefs, and 62 on a newly built screen.
		setTarget(settings, 62);
		Map<String, String> props = new HashMap<String, String>();
		props.put("user_id", me.id + "");
		// Rows are filtered by the column user_id.
		List<UserSettingModel> rows = new UserSettingService(app).findByProps(props);
		assertEquals(1, rows.size());
		assertEquals("62", rows.get(0).target);
		assertEquals("62", MainSharedPreferences.getString(app, "target", ""));
		assertEquals("62 kg", text(settings(), R.id.tv_target_weight));
	}

	/** drags the weight ruler to kg, confirms, and checks the server and the settings row */
	private void setTarget(SettingDetailsActivity settings, int kg) throws Exception {
		SettingTargetWeightActivity target = open(settings, R.id.ll_target_weight, SettingTargetWeightActivity.class);
		// Gives the ruler's delayed work time to run, so that tv_stature shows its starting value.
		idle(2000);
		HorizontalScrollView ruler = target.findViewById(R.id.hsv_slideRuler);
		int now = Integer.parseInt(text(target, R.id.tv_stature));
		long t = SystemClock.uptimeMillis();
		// The move here and the up below frame the scroll as a single drag.
		ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0));
		// The ruler moves dataOrdinaryWidth pixels per kilogram: from 70 to 65 it scrolls by -5
		// widths, to the left.
		ruler.scrollBy(RulerSlideView.dataOrdinaryWidth * (kg - now), 0);
		// the scroll report a drawn frame would make (no frame is drawn here)
		Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
		// dispatchOnScrollChanged is not public, so it is called through reflection to reach the
		// ruler's scroll listeners.
		scrolled.setAccessible(true);
		scrolled.invoke(ruler.getViewTreeObserver());
		ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		// Lets the handling of the release finish before the value is read.
		idle(2000);
		assertEquals(kg + "", text(target, R.id.tv_stature));
		target.findViewById(R.id.ll_confirm).performClick();
		assertTrue(AppTestSupport.until(target::isFinishing));
		assertEquals(kg + "", server.setting(me.id).get("target"));
		// The fat proportion shown for that weight goes to the server as target_fat.
		assertEquals(text(target, R.id.tv_fat_proportion), server.setting(me.id).get("target_fat"));
		giveBack(settings, target);
		assertEquals(kg + " kg", text(settings, R.id.tv_target_weight));
	}

	@Test
	public void reminderIsSwitchedOnStoredArmedAndRings() {
		SettingRemindPeriodActivity remind = open(settings(), R.id.ll_remind, SettingRemindPeriodActivity.class);
		ListView list = remind.findViewById(R.id.lv_alarm);
		// a new user gets the morning and evening reminders, off
		assertTrue(AppTestSupport.until(() -> list.getChildCount() == 2));
		assertEquals(2, server.alarms(me.id).size());
		ScaleStore.Alarm morning = server.alarms(me.id).get(0);
		// Flag 2 is the off state; switching the reminder on turns it into 1.
		assertEquals("2", morning.flag);
		assertEquals("07:30", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());

		list.getChildAt(0).findViewById(R.id.tb_flag).performClick();
		// morning is the server's live record, so the wait sees its flag change.
		assertTrue(AppTestSupport.until(() -> "1".equals(morning.flag)));
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// Switching one reminder on schedules exactly one alarm.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		// The alarm repeats once a day at 07:30 local time.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

		// the alarm goes off: AlarmPeriodReceiver opens the ringing screen, which is dismissed
		alarms.fireAlarm(alarm);
		// Gives the receiver time to start its screen before the started intent is read.
		idle(100);
		Intent ring = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmPeriodActivity.class.getName(), ring.getComponent().getClassName());
		AlarmPeriodActivity ringing = Robolectric.buildActivity(AlarmPeriodActivity.class, ring).setup().get();
		ringing.findViewById(R.id.btn_dismiss).performClick();
		assertTrue(ringing.isFinishing());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void englishChangesTheMenuAndSettingsTexts() {
		// Under the Chinese locale the first settings title starts out in Chinese.
		assertEquals("目标体重", text(settings(), R.id.tv_titile1));
		SettingMultilingualActivity language = Robolectric.buildActivity(SettingMultilingualActivity.class).setup().get();
		language.findViewById(R.id.ll_english).performClick();
		// Choosing English stores en under ChronoKey.I18N and starts an activity with the
		// UpdateSlidingMenu action.
		assertEquals("en", MainSharedPreferences.getString(app, ChronoKey.I18N, ""));
		assertEquals("UpdateSlidingMenu", shadowOf(language).getNextStartedActivity().getAction());

		// A newly built settings screen picks up the stored language.
		SettingDetailsActivity settings = settings();
		assertEquals("Target weight", text(settings, R.id.tv_titile1));
		// The menu layout inflated from that screen shows English labels too.
		View menu = LayoutInflater.from(settings).inflate(R.layout.main_user_settings_menu, null);
		assertEquals("History",
				((TextView) ((ViewGroup) menu.findViewById(R.id.ll_history_data)).getChildAt(0)).getText().toString());
		// requests carry the language: the server answers in English
		IDBindingInputActivity input = open(open(settings, R.id.ll_id_binding, SettingIDBindingActivity.class),
				R.id.ll_item2, IDBindingInputActivity.class);
		// Binds a fresh member with a wrong password; the server's error comes back in English,
		// whereas the same case in the default locale reads in Chinese.
		bind(input, newMember("en" + me.loginName).loginName, "654321");
		assertTrue(AppTestSupport.until(() -> "Wrong password".equals(text(input, R.id.tv_hintError))));
	}

	private static void bind(IDBindingInputActivity input, String loginName, String password) {
		((EditText) input.findViewById(R.id.et_userName)).setText(loginName);
		((EditText) input.findViewById(R.id.et_userPassword)).setText(password);
		input.findViewById(R.id.btn_binding).performClick();
	}

	@Test
	public void redSkinRecoloursTheScreens() {
		// Picking the red skin leaves the skin screen's own title bar blue; the wait covers the
		// red skin's files appearing under Constant.SKIN_DIR.
		int blue = app.getColor(R.color.app_bg_blue);
		SkinActivity skin = open(settings(), R.id.ll_choose_thmem, SkinActivity.class);
		skin.findViewById(R.id.skin_fen).performClick();
		assertEquals(blue, ((ColorDrawable) skin.findViewById(R.id.title_bar).getBackground()).getColor());
		assertTrue(AppTestSupport.until(() -> new File(Constant.SKIN_DIR, "Red.zip/icon/noticeType10.png").exists()));

		SettingDetailsActivity settings = settings();
		View title = settings.findViewById(R.id.settingdetail_title);
		View screen = settings.getWindow().getDecorView();
		// Native graphics mode makes draw produce real pixels; the one sampled is the middle of
		// the title, 2 px below its top, in window coordinates.
		Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(png));
		int[] xy = new int[2];
		title.getLocationInWindow(xy);
		assertEquals(blue, png.getPixel(xy[0] + title.getWidth() / 2, xy[1] + 2));

		// the main screen (its Bluetooth service bound as on a phone): the body under the white Ryfit index, the menus' labels
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class),
				Robolectric.setupService(BluetoothService.class).onBind(null));
		// The main screen is built only after its bind has an answer, so its bindService call
		// connects.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(blue, ((ColorDrawable) main.findViewById(R.id.content_frame).getBackground()).getColor());
		assertEquals(app.getColor(R.color.person_center_item_text_color),
				((TextView) main.findViewById(R.id.tv_menu_history)).getCurrentTextColor());

		skin = open(settings, R.id.ll_choose_thmem, SkinActivity.class);
		// Choosing the classic skin brings the settings title back to color_body_content.
		skin.findViewById(R.id.skin_jingdian).performClick();
		assertEquals(app.getColor(R.color.color_body_content),
				((ColorDrawable) settings().findViewById(R.id.settingdetail_title).getBackground()).getColor());
	}

	@Test
	public void aboutHelpAndANewerVersionOfferingItsDownload() {
		SettingDetailsActivity settings = settings();
		open(settings, R.id.ll_help, UserSettingHelpActivity.class);
		// The about screen shows 1.0 as the version number.
		assertEquals("1.0", text(open(settings, R.id.ll_aboutus, AboutChronoCloudActivity.class), R.id.tv_versionNumber));
		// The server now offers version 99.0 with a note and a download link.
		server.setVersion("99.0", "Faster weighing", "http://api.scale-service.example/appfile/app.apk");
		settings.findViewById(R.id.ll_get_versions_update).performClick();
		// The version check finishes later, so the test waits for the offer dialog.
		assertTrue(AppTestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof RegexpLogoutDialog));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("Faster weighing", ((TextView) offer.findViewById(R.id.tv_hint)).getText().toString());
		offer.findViewById(R.id.btn_cancel).performClick();// go_update
		// The update button opens the download link with ACTION_VIEW.
		Intent download = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://api.scale-service.example/appfile/app.apk", download.getDataString());
	}

	@Test
	public void feedbackJoinsTheConversationAndTheServer() {
		// A reply already waits on the server, so the chat opens with one item, shown on the
		// received side.
		server.replySuggestion(me.id, "Welcome to the service");
		SuggestActivity suggest = open(settings(), R.id.ll_suggest, SuggestActivity.class);
		ListView chat = suggest.findViewById(R.id.listview);
		assertTrue(AppTestSupport.until(() -> chat.getAdapter() != null && chat.getAdapter().getCount() == 1));
		assertEquals(ChatMsgViewAdapter.IMsgViewType.IMVT_COM_MSG, chat.getAdapter().getItemViewType(0));// the reply's side
		EditText message = suggest.findViewById(R.id.et_sendmessage);

		// blank text is refused
		message.setText("   ");
		// Three spaces count as blank: the screen shows a tips_not_null toast and adds nothing.
		suggest.findViewById(R.id.btn_send).performClick();
		assertEquals(app.getString(R.string.tips_not_null), ShadowToast.getTextOfLatestToast());
		assertEquals(1, chat.getAdapter().getCount());

		message.setText("Please add a dark theme");
		suggest.findViewById(R.id.btn_send).performClick();
		// The sent message appears at index 1 at once, before the server's confirmation toast is
		// awaited.
		assertEquals("Please add a dark theme", ((SuggestEntityRsp) chat.getAdapter().getItem(1)).getContent());
		assertTrue(AppTestSupport.until(
				() -> app.getString(R.string.suggest_apply).equals(ShadowToast.getTextOfLatestToast())));
		List<ScaleStore.Suggestion> onServer = server.suggestions(me.id);
		// The server holds the earlier reply followed by the new message, and the phone's table
		// ends with the message.
		assertEquals(2, onServer.size());
		assertEquals("Please add a dark theme", onServer.get(1).content);
		Map<String, String> props = new HashMap<String, String>();
		props.put("user_id", me.id + "");
		List<SetSuggestModel> onPhone = new SetSuggestService(app).findByProps(props);
		assertEquals("Please add a dark theme", onPhone.get(onPhone.size() - 1).sug_msgContent);
	}

	@Test
	public void idIsBoundByLoggingInAndAWrongPasswordShowsTheServersError() {
		// A second member to bind to; like every member here, its password is 123456.
		ScaleStore.Member other = newMember("other" + me.loginName);
		SettingIDBindingActivity binding = open(settings(), R.id.ll_id_binding, SettingIDBindingActivity.class);
		assertEquals(me.loginName, text(binding, R.id.tv_current_user_name));
		// Before any binding, the type row reads binding.
		assertEquals(app.getString(R.string.binding), text(binding, R.id.tv_ryfit_type));

		IDBindingInputActivity input = open(binding, R.id.ll_item2, IDBindingInputActivity.class);
		bind(input, other.loginName, "654321");
		// A wrong password shows the server's error in the hint line, in Chinese under the default
		// locale.
		assertTrue(AppTestSupport.until(() -> "密码错误".equals(text(input, R.id.tv_hintError))));
		bind(input, other.loginName, "123456");
		// The right password closes the input screen.
		assertTrue(AppTestSupport.until(input::isFinishing));
		giveBack(binding, input);
		// Once the result is handed back, the screen shows the bound member's id and the type text
		// switches to id_binding.
		assertEquals(other.id + "", text(binding, R.id.tv_ryfit_user_name));
		assertEquals(app.getString(R.string.id_binding), text(binding, R.id.tv_ryfit_type));
	}
}
