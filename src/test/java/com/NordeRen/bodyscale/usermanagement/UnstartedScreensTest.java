/*
 * Robolectric tests that walk four screens by hand: each test builds an activity, clicks its views
 * and checks texts, toasts, started intents and stored values. Robolectric starts no activity by
 * itself, so a test reads the intent a screen started and builds the next screen from it, and
 * hands a picked result back with receiveResult. Results that arrive later are checked through
 * AppTestSupport.until before anything that depends on them.
 */
package com.NordeRen.bodyscale.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.AppTestSupport;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.db.service.UserSettingService;
import com.NordeRen.bodyscale.regexp.AppFriendsActivity;
import com.NordeRen.bodyscale.regexp.RegexpSelectPatternActivity;
import com.NordeRen.bodyscale.regexp.RegexpWeighPlanActivity;
import com.NordeRen.bodyscale.server.ScaleStore;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;

/** Screens no class starts, each started by its intent: weighing mode, buying a scale, age ruler, app friends. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

	/**
	 * The Robolectric application, used alike by the login helper, the shared preferences, the
	 * asset reader and the user-setting service.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void skin() {
		// Runs before every test, so each screen is built with the same skin switch set.
		SkinUtil.setSwitch("Classic.zip");
	}

	private static String text(Activity a, int id) {
		// The id must name a TextView or a subclass such as EditText, else the cast throws; an id
		// missing from the layout gives null and a NullPointerException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theWeighingModeIsSavedThenThePlanFollows() throws Exception {
		// The member's id keys both the server setting and the local user-setting row checked
		// below.
		ScaleStore.Member m = ProfileTest.logIn(context, "13800001501", "Mo", "1990-01-01", "172");
		Activity pattern = Robolectric.buildActivity(RegexpSelectPatternActivity.class).setup().get();
		// This option opens a dialog, closed with its cancel button before next is pressed; the
		// option is then saved as mode "1".
		pattern.findViewById(R.id.ll_noopsyche).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		pattern.findViewById(R.id.tv_next).performClick();
		// The save reaches the server later, so the test waits for this member's server setting to
		// read "1" before checking the started screen.
		assertTrue(AppTestSupport.until(() -> "1".equals(AppTestSupport.server().setting(m.id).get("mode"))));
		AppTestSupport.settle();
		assertEquals(RegexpWeighPlanActivity.class.getName(),
				shadowOf(pattern).getNextStartedActivity().getComponent().getClassName());
		// The same "1" must also be in the shared preferences and in the member's local row;
		// get(0) throws if no row has this user_id.
		assertEquals("1", MainSharedPreferences.getString(context, "mode", ""));
		Map<String, String> props = new HashMap<String, String>();
		props.put("user_id", m.id + "");
		assertEquals("1", new UserSettingService(context).findByProps(props).get(0).mode);
	}

	@Test
	public void buyingAScale() throws Exception {
		// Called only for its effect, before the shop screen is built and loads its list.
		AppTestSupport.server();
		RyfitBuyActivity buy = Robolectric.buildActivity(RyfitBuyActivity.class).setup().get();
		// the shop's list: white and black at 199.00, 100 of each in stock
		assertTrue(AppTestSupport.until(() -> text(buy, R.id.tv_money).equals("￥199.0")));
		assertEquals("199.0", text(buy, R.id.tv_price));
		// 99 clicks from quantity 1 reach 100, the whole stock; one more click is refused with a
		// toast and the quantity stays 100.
		for (int i = 0; i < 99; i++) {
			buy.findViewById(R.id.btn_plus).performClick();
		}
		assertEquals("100", text(buy, R.id.tv_quantity));
		buy.findViewById(R.id.btn_plus).performClick();
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertEquals("100", text(buy, R.id.tv_quantity));

		// black, 2 of them
		buy.findViewById(R.id.btn_right).performClick();
		assertEquals(buy.getString(R.string.ryfit_cool_black), text(buy, R.id.tv_color));
		// The quantity stays 100 across the colour change, so 98 minus clicks leave 2, and 2 ×
		// 199.0 gives "￥398.0".
		for (int i = 0; i < 98; i++) {
			buy.findViewById(R.id.btn_minus).performClick();
		}
		assertEquals("￥398.0", text(buy, R.id.tv_money));
		buy.findViewById(R.id.btn_buy_online).performClick();
		// The address screen is built from the started intent, so its extras, such as proColor and
		// the total, carry over.
		Intent next = shadowOf(buy).getNextStartedActivity();
		RyfitBuyAddressActivity address = Robolectric.buildActivity(RyfitBuyAddressActivity.class, next).setup()
				.get();
		assertEquals("￥398.0", text(address, R.id.tv_money));
		assertEquals(buy.getString(R.string.ryfit_cool_black), next.getStringExtra("proColor"));

		// no addressee is refused; the area is picked from the province list
		address.findViewById(R.id.btn_zhifubao).performClick();
		assertEquals("请输入收件人", ShadowToast.getTextOfLatestToast());
		address.findViewById(R.id.rl_area).performClick();
		// Robolectric passes no result between screens, so the picker is built from its intent,
		// row 0 is tapped, and its result code and intent are handed back with receiveResult.
		Intent pick = shadowOf(address).getNextStartedActivity();
		Activity select = Robolectric.buildActivity(SelectProvinceActivity.class, pick).setup().get();
		// Lets pending main-thread work run so the list has rows before getChildAt(0).
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = select.findViewById(R.id.lv_provice);
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(address).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("北京市", text(address, R.id.tv_area));
		((EditText) address.findViewById(R.id.et_addressee)).setText("Mo");
		((EditText) address.findViewById(R.id.et_phone)).setText("13800001502");
		((EditText) address.findViewById(R.id.et_delivery_address)).setText("1 Lake Road");

		// the billing service answers unpaid: the result screen shows it
		address.findViewById(R.id.btn_zhifubao).performClick();
		// The result screen starts later, so the test waits for it; PayTask here always answers
		// 6001, so the failure panel must show.
		assertTrue(AppTestSupport.until(() -> shadowOf(address).peekNextStartedActivity() != null));
		Intent result = shadowOf(address).getNextStartedActivity();
		assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
		PayResultActivity pay = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_fail).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.ll_success).getVisibility());
		assertEquals(pay.getString(R.string.pay_fail), text(pay, R.id.tv_text));
	}

	@Test
	public void theProvinceListShowsTheDataFileAndReturnsTheChoice() throws Exception {
		List<String> provinces = new ArrayList<String>();
		// A line with at least three fields and an empty second field is a province, kept as
		// fields 0 and 2, so "A,,B" gives "A,B".
		BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("area.txt"), "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			// The -1 limit keeps trailing empty fields, so "A,B," still has three fields.
			String[] f = line.split(",", -1);
			if (f.length >= 3 && f[1].isEmpty()) {
				provinces.add(f[0] + "," + f[2]);
			}
		}
		in.close();
		Activity select = Robolectric.buildActivity(SelectProvinceActivity.class).setup().get();
		ListView list = select.findViewById(R.id.lv_provice);
		assertEquals(provinces.size(), list.getAdapter().getCount());
		int last = provinces.size() - 1;
		// ListView has children only for visible rows, so the list scrolls to the last row, idles
		// to lay it out, and finds its child relative to the first visible position: last 30,
		// first visible 22 gives child 8.
		list.setSelection(last);
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(last - list.getFirstVisiblePosition());
		assertEquals(provinces.get(last).split(",")[1], ((TextView) row.findViewById(R.id.tv_provice_name)).getText());
		list.performItemClick(row, last, last);
		// The picker answers 201 with field 0 as parentId and field 2 as provinceName, so
		// rejoining them gives the stored entry.
		assertEquals(201, shadowOf(select).getResultCode());
		Intent chosen = shadowOf(select).getResultIntent();
		assertEquals(provinces.get(last), chosen.getStringExtra("parentId") + "," + chosen.getStringExtra("provinceName"));
	}

	@Test
	public void theAgeRulerAndAppFriendsOpen() {
		Activity age = Robolectric.buildActivity(UpdateAgeActivity.class).setup().get();
		// Advances the main looper two seconds so any work the age screen posted with a delay has
		// run before tv_age is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("25", text(age, R.id.tv_age));
		Activity friends = Robolectric.buildActivity(AppFriendsActivity.class).setup().get();
		// Only checks that the friends screen builds with its recommend list.
		assertNotNull(friends.findViewById(R.id.lv_recommend_friend));
	}
}
