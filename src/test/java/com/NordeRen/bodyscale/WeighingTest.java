/*
 * Robolectric tests of weighing, with a ScaleStandIn acting as the scale and a ScaleServer as the
 * backend. Each test logs a member in through LoginUtil and has the scale send readings. It then
 * checks the main screen's list, the local database, the preferences, and the server's
 * measurements and bindings. Setup clears the static connection fields of MainBodyFragments,
 * MainActivity and TestData, so every test starts with no scale connected and no device chosen.
 * Further tests cover a stopped server, choosing a scale from the scan list, resetting the scale,
 * a guest's reading, a reading far from the last one, and parsing a raw frame.
 */
package com.NordeRen.bodyscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.db.model.QueryMeasurementDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataDevcodeService;
import com.NordeRen.bodyscale.db.service.QueryMeasurementDataService;
import com.NordeRen.bodyscale.regexp.RegexpSelectBodyScaleActivity;
import com.NordeRen.bodyscale.scale.ScaleStandIn;
import com.NordeRen.bodyscale.server.ScaleServer;
import com.NordeRen.bodyscale.server.ScaleStore;
import com.NordeRen.bodyscale.setting.SettingDetailsActivity;
import com.NordeRen.bodyscale.util.Des3;
import com.NordeRen.bodyscale.util.LoginUtil;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.TestData;
import com.NordeRen.bodyscale.util.skin.SkinUtil;

/** Weighing on the scale (stand-in), choosing and resetting the scale, a guest's reading. */
@RunWith(RobolectricTestRunner.class)
public class WeighingTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private ScaleServer server;
	private ScaleStandIn scale;
	private ActivityController<MainActivity> main;

	@Before
	public void scaleOn() {
		server = AppTestSupport.server();
		// These statics outlive any one activity. Without this reset, a previous test's device,
		// address or connection flag would carry into the next test.
		MainBodyFragments.device = null;
		MainBodyFragments.isConnect = false;
		MainBodyFragments.mBluetoothDevice = null;
		MainBodyFragments.devcodeNumber = null;
		MainBodyFragments.resetKeng();
		MainActivity.bluetoothLeService = null;
		TestData.isReConnection = false;
		TestData.connectionDevice = null;
		SkinUtil.setSwitch("Classic.zip");
		MainSharedPreferences.addBoolean(app, "guide_page_center", false);
		scale = ScaleStandIn.start();
	}

	/** logs a new member in with the app's LoginUtil, which opens the main screen */
	private ScaleStore.Member logIn() {
		// nanoTime makes each member's login name new on the shared server.
		String name = "w" + System.nanoTime() + "@example.com";
		ScaleStore.Member me = server.addMember(name, "secret", "Wei", "1", "1990-05-01", "175");
		// A bare Activity hosts LoginUtil. On success the login starts the main screen from this
		// host, and the test takes that intent.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// The password goes through Des3.encode before toLogin. The failure callback is ignored,
		// so a failed login shows up as the wait below running out.
		new LoginUtil(from).toLogin(e -> {}, name, Des3.encode("secret", "DES3_KEY_PLACEHOLDER"), true, false);
		assertTrue(AppTestSupport.until(() -> shadowOf(from).peekNextStartedActivity() != null));
		// MainActivity is built from the exact intent the login started, so it sees whatever
		// extras LoginUtil put in.
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
		AppTestSupport.settle();
		return me;
	}

	private List<String> shown() {
		// Collects the "number" value of each row map in the main list, in row order. The list is
		// empty before the adapter is set.
		List<String> numbers = new ArrayList<String>();
		ListView list = main.get().mLvData;
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			numbers.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("number"));
		}
		return numbers;
	}

	@Test
	public void aReadingIsShownSavedAndUploadedAndTheNextReplacesIt() throws InterruptedException {
		ScaleStore.Member me = logIn();
		// stepOn's nine values are weight, fat, skinfat, offalfat, muscle, metabolism, water, bone
		// and bodyage, matching the uploaded fields checked below.
		scale.stepOn(71.5, 22.1, 15.3, 8.5, 48.2, 1620, 55.4, 4.6, 30);
		assertTrue(AppTestSupport.until(() -> server.measurements(me.id).size() == 1));
		AppTestSupport.settle();
		// The list order differs from stepOn's: weight, BMI, fat, water, muscle, bone and
		// metabolism, then index 7 (unchecked), then skinfat, offalfat and bodyage. BMI comes from
		// the 175 cm height: 71.5 / 1.75² ≈ 23.35, shown as 23.3.
		assertEquals(Arrays.asList("71.5", "23.3", "22.1", "55.4", "48.2", "4.6", "1620"), shown().subList(0, 7));
		assertEquals(Arrays.asList("15.3", "8.5", "30"), shown().subList(8, 11));
		main.get().findViewById(R.id.tv_body_detail).performClick();
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.rl_data_list).getVisibility());
		ListView list = main.get().mLvData;
		// Rows are laid out later, so the test waits for the first child before reading its views.
		assertTrue(AppTestSupport.until(() -> list.getChildCount() > 0));
		assertEquals("71.5kg", ((TextView) list.getChildAt(0).findViewById(R.id.tv_index)).getText().toString());
		assertTrue(list.getChildAt(0).findViewById(R.id.tv_text).getWidth() > 0); // the name beside the rating
		main.get().findViewById(R.id.tv_back).performClick();
		assertEquals(View.GONE, main.get().findViewById(R.id.rl_data_list).getVisibility());

		ScaleStore.Measurement up = server.measurements(me.id).get(0);
		// The upload carries the derived BMI, and the scale's address as devcode.
		assertEquals(Arrays.asList("71.5", "23.3", "22.1", "15.3", "8.5", "48.2", "1620", "55.4", "4.6", "30", scale.address()),
				Arrays.asList(up.weight, up.bmi, up.fat, up.skinfat, up.offalfat, up.muscle, up.metabolism, up.water,
						up.bone, up.bodyage, up.devcode));
		// the ring's ryfit index is the server's
		assertEquals(Double.parseDouble(up.ryfit), (Double) ReflectionHelpers.getField(main.get().findViewById(R.id.cv_ryfit), "sweepAngle"), 0);
		QueryMeasurementDataModel saved = new QueryMeasurementDataService(app).gainArticleOneData(me.id + "");
		assertEquals("71.5", saved.getWeight());
		assertEquals("22.1", saved.getFat());
		// A first reading from a scale binds it. The server lists a binding, and the phone stores
		// one devcode row for this member and that address.
		assertTrue(AppTestSupport.until(() -> !server.bindings(me.id).isEmpty()
				&& new QueryLoginDataDevcodeService(app).getDevcodes(me.id + "", scale.address()).size() == 1));

		// the next reading, a second later at least: readings are dated to the second
		Thread.sleep(1100);
		scale.stepOn(70.2, 21.4, 14.9, 8.0, 48.9, 1610, 56.0, 4.6, 29);
		assertTrue(AppTestSupport.until(() -> server.measurements(me.id).size() == 2));
		// Index 2 is fat, so 21.4 shows the list was rebuilt from the new reading, not just its
		// weight.
		assertEquals("70.2", shown().get(0));
		assertEquals("21.4", shown().get(2));
		assertEquals("70.2", MainSharedPreferences.getString(app, "weight", ""));
		// Both readings stay in the local database, while the preferences hold only the latest
		// weight.
		assertEquals(2, new QueryMeasurementDataService(app).getAllById(me.id + "").size());

		// the main screen shows the latest reading when it is built again, with no scale
		main.get().finish();
		// With the scale dropped and the static device cleared, the rebuilt screen has no
		// connection, so its first row must come from stored data.
		scale = null;
		MainBodyFragments.device = null;
		// Built without a login intent, unlike in logIn; the first row must still be the last
		// saved weight.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("70.2", shown().get(0));
	}

	@Test
	public void aReadingTakenWhileTheServerIsUnreachableIsSentLater() throws InterruptedException {
		ScaleStore.Member me = logIn();
		QueryMeasurementDataService phone = new QueryMeasurementDataService(app);
		// A server started and then stopped: installProperties points the app at an address that
		// no longer answers, so uploads fail.
		ScaleServer gone = ScaleServer.start();
		gone.stop();
		gone.installProperties();
		scale.stepOn(71.5, 22.1, 15.3, 8.5, 48.2, 1620, 55.4, 4.6, 30);
		// The failed reading is kept in the phone's pending list, which reads null when empty, and
		// it is still shown.
		assertTrue(AppTestSupport.until(() -> phone.getSavaPhoneData() != null));
		AppTestSupport.settle();
		assertEquals("71.5", shown().get(0));
		assertEquals(1, phone.getSavaPhoneData().size());

		// the server is back: the next reading is uploaded, then the kept one with it
		server.installProperties();
		Thread.sleep(1100);
		scale.stepOn(71.0, 22.0, 15.0, 8.5, 48.0, 1620, 55.0, 4.6, 30);
		assertTrue(AppTestSupport.until(() -> server.measurements(me.id).size() == 2 && phone.getSavaPhoneData() == null));
		// Index 0 is the earlier kept reading, 71.5, not the 71.0 just taken.
		assertEquals("71.5", server.measurements(me.id).get(0).weight);

		// one more kept while the server is away is sent when the main screen starts again
		gone.installProperties();
		Thread.sleep(1100);
		scale.stepOn(70.5, 21.9, 15.0, 8.5, 48.0, 1620, 55.0, 4.6, 30);
		assertTrue(AppTestSupport.until(() -> phone.getSavaPhoneData() != null));
		AppTestSupport.settle();
		// The server is back before the rebuild, so the kept reading can only be sent by the new
		// main screen as it starts.
		server.installProperties();
		main.get().finish();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(AppTestSupport.until(() -> server.measurements(me.id).size() == 3 && phone.getSavaPhoneData() == null));
		assertEquals("70.5", server.measurements(me.id).get(2).weight);
	}

	@Test
	public void theScaleIsChosenFromTheScanList() {
		ScaleStore.Member me = logIn();
		scale.wake();
		assertTrue(AppTestSupport.until(() -> MainBodyFragments.isConnect && scale.isConnected()));
		// A second scale advertises "chronocloud" and a third advertises "OtherBand". The scan
		// list below holds only the connected scale and the second one.
		ScaleStandIn other = ScaleStandIn.start("C8:FD:19:5A:00:02", "chronocloud");
		ScaleStandIn.start("C8:FD:19:5A:00:03", "OtherBand").wake();

		SettingDetailsActivity settings = Robolectric.buildActivity(SettingDetailsActivity.class).setup().get();
		// The main screen is paused and stopped while settings and the scan screen are on top,
		// then restarted and resumed afterwards to pick up the choice.
		main.pause().stop();
		settings.findViewById(R.id.ll_choose_device).performClick();
		Intent choose = shadowOf(settings).getNextStartedActivity();
		RegexpSelectBodyScaleActivity select = Robolectric.buildActivity(RegexpSelectBodyScaleActivity.class, choose)
				.setup().get();
		// Both scales are woken again once the scan screen exists.
		scale.wake();
		other.wake();
		AppTestSupport.settle();
		ListView list = select.findViewById(R.id.lv_data);
		// the connected scale heads the list, the other scale is the one row found
		assertEquals(2, list.getCount());
		// Row 1 is the other scale. Going back leaves its address in TestData.connectionDevice.
		list.performItemClick(null, 1, 1);
		select.findViewById(R.id.tv_back).performClick();
		assertEquals(other.address(), TestData.connectionDevice);

		main.restart().resume();
		// On resume the main screen connects to the chosen scale, and readings from it are
		// uploaded with its address.
		assertTrue(AppTestSupport.until(() -> other.isConnected() && MainBodyFragments.isConnect));
		assertEquals(other.address(), MainBodyFragments.mBluetoothDevice);
		other.stepOn(68.0, 20.0, 14.0, 7.0, 50.0, 1600, 57.0, 4.5, 28);
		assertTrue(AppTestSupport.until(() -> server.measurements(me.id).size() == 1));
		assertEquals(other.address(), server.measurements(me.id).get(0).devcode);
	}

	@Test
	public void resetRemovesTheUsersFromTheScaleAndUnbindsIt() {
		ScaleStore.Member me = logIn();
		// Two users are put on the scale, and the reset must remove both.
		scale.addUser(1);
		scale.addUser(2);
		scale.stepOn(71.5, 22.1, 15.3, 8.5, 48.2, 1620, 55.4, 4.6, 30);
		assertTrue(AppTestSupport.until(() -> !server.bindings(me.id).isEmpty()
				&& !new QueryLoginDataDevcodeService(app).getAll().isEmpty()));

		SettingDetailsActivity settings = Robolectric.buildActivity(SettingDetailsActivity.class).setup().get();
		AppTestSupport.settle();
		settings.findViewById(R.id.ll_setting_reset).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		assertTrue(AppTestSupport.until(() -> app.getString(R.string.prompt_reset_success).equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(scale.users().isEmpty());
		// The commands the scale received must include these, checked as a subset in any order.
		assertTrue(scale.received().containsAll(Arrays.asList("A5", "FAB50102", "FAB50202", "A201", "A202")));
		// Reset also drops the binding on the server and every devcode row on the phone.
		assertTrue(server.bindings(me.id).isEmpty());
		assertTrue(new QueryLoginDataDevcodeService(app).getAll().isEmpty());

		// the next reading binds the scale again
		scale.stepOn(71.0, 22.0, 15.0, 8.5, 48.0, 1620, 55.0, 4.6, 30);
		assertTrue(AppTestSupport.until(() -> !server.bindings(me.id).isEmpty()));
	}

	@Test
	public void aGuestsReadingOpensTheShareScreenWithItsValues() {
		// Guest state is set in preferences: userId -1 and the visit flag, plus the sex, age and
		// stature to compute from.
		MainSharedPreferences.addInteger(app, "userId", -1);
		MainSharedPreferences.addBoolean(app, "isvisit", true);
		MainSharedPreferences.addString(app, "sex", "0");
		MainSharedPreferences.addString(app, "age", "30");
		MainSharedPreferences.addString(app, "stature", "160");
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// BMI here comes from the 160 stature: 56.3 / 1.6² ≈ 21.99, passed as "22". The second
		// value, 27.5, is the fat.
		scale.stepOn(56.3, 27.5, 22.0, 4.0, 36.0, 1250, 50.1, 3.9, 32);
		assertTrue(AppTestSupport.until(() -> shadowOf(main.get()).peekNextStartedActivity() != null));
		Intent share = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(ShareVisitorsActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("56.3kg", share.getStringExtra("weight"));
		assertEquals("22", share.getStringExtra("bmi"));
		assertEquals("27.5%", share.getStringExtra("fat"));
		// evaluation is compared by its position in the string array, so the check doesn't depend
		// on the wording.
		assertEquals(app.getResources().getStringArray(R.array.evaluation)[1], share.getStringExtra("evaluation"));
		ShareVisitorsActivity shown = Robolectric.buildActivity(ShareVisitorsActivity.class, share).setup().get();
		assertEquals("56.3kg", ((TextView) shown.findViewById(R.id.tv_weight)).getText().toString());
		assertEquals("98", ((TextView) shown.findViewById(R.id.tv_ryfitindex)).getText().toString());
		// The guest's weight is still written to preferences.
		assertEquals("56.3", MainSharedPreferences.getString(app, "weight", ""));

		// while the share screen is open (isStart -1) the scale's readings are left alone
		scale.stepOn(90.0, 30.0, 25.0, 12.0, 33.0, 1400, 45.0, 3.5, 50);
		AppTestSupport.settle();
		// No new screen starts and the list still shows the first reading, so the second reading
		// was ignored.
		assertNull(shadowOf(main.get()).peekNextStartedActivity());
		assertEquals("56.3", shown().get(0));
	}

	@Test
	public void aReadingFarFromTheLastAsksBeforeItIsSaved() {
		ScaleStore.Member me = logIn();
		scale.stepOn(71.5, 22.1, 15.3, 8.5, 48.2, 1620, 55.4, 4.6, 30);
		assertTrue(AppTestSupport.until(() -> server.measurements(me.id).size() == 1));
		// A jump from 71.5 to 80.0 makes the app ask before saving.
		scale.stepOn(80.0, 26.0, 18.0, 10.0, 45.0, 1700, 52.0, 4.6, 38);
		assertTrue(AppTestSupport.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.tv_no_save).performClick();
		AppTestSupport.settle();
		// Declining keeps the reading off the server and out of the list.
		assertEquals(1, server.measurements(me.id).size());
		assertEquals("71.5", shown().get(0));

		scale.stepOn(80.0, 26.0, 18.0, 10.0, 45.0, 1700, 52.0, 4.6, 38);
		// The same reading asks again with a new dialog. The check against ask makes sure the test
		// isn't reading the dismissed one.
		assertTrue(AppTestSupport.until(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing()));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
		assertTrue(AppTestSupport.until(() -> server.measurements(me.id).size() == 2));
		// Shown as "80": a whole-number weight loses its ".0".
		assertEquals("80", shown().get(0));
	}

	@Test
	public void theMeasurementFrameIsReadAndOtherFramesAreNot() {
		// readFrame is static and needs no screen or scale. Its nine values come out in stepOn's
		// order.
		QueryMeasurementDataModel m = MainBodyFragments
				.readFrame("CF 02 CB 00 DD 00 99 00 55 01 E2 06 54 02 2A 00 2E 1E");
		assertEquals(Arrays.asList("71.5", "22.1", "15.3", "8.5", "48.2", "1620", "55.4", "4.6", "30"),
				Arrays.asList(m.getWeight(), m.getFat(), m.getSkinfat(), m.getOffalfat(), m.getMuscle(),
						m.getMetabolism(), m.getWater(), m.getBone(), m.getBodyage()));
		// A frame of another kind, a frame cut short and null all give null rather than an
		// exception or a partial reading.
		assertNull(MainBodyFragments.readFrame("FB A5 02"));
		assertNull(MainBodyFragments.readFrame("B5 01 02 01"));
		assertNull(MainBodyFragments.readFrame("CF 02 CB 00 DD"));
		assertNull(MainBodyFragments.readFrame(null));
	}
}
