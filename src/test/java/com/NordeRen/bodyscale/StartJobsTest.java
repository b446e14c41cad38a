/*
 * Tests where LoadActivity goes at start, the main screen's menu rows and the update offer. Each
 * test builds activities with Robolectric and reads the intents they start through next(), which
 * returns null when nothing waits. The user-based tests first save a user with StartApp.savedUser
 * against the shared replacement server.
 */
package com.NordeRen.bodyscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.load.LoadActivity;
import com.NordeRen.bodyscale.regexp.RegexpSelectSexActivity;
import com.NordeRen.bodyscale.regexp.view.RegexpLogoutDialog;
import com.NordeRen.bodyscale.scale.ScaleStandIn;
import com.NordeRen.bodyscale.server.ScaleServer;
import com.NordeRen.bodyscale.server.ScaleStore;
import com.NordeRen.bodyscale.service.LoginService;
import com.NordeRen.bodyscale.setting.SettingDetailsActivity;
import com.NordeRen.bodyscale.usermanagement.AccountMngActivity;
import com.NordeRen.bodyscale.usermanagement.HealthAtMeActivity;
import com.NordeRen.bodyscale.usermanagement.NewMsgActivity;
import com.NordeRen.bodyscale.usermanagement.PersonalCenterActivity;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.welcome.GuidePageCenterActivity;

/** The start: LoadActivity's three ways on, and the main screen's menus. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static String next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Takes the intent off the list, so the next call sees a different one, or null.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void firstRunGoesToTheSexScreenAndASetUpGuestToTheMainScreen() {
		Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		assertEquals(RegexpSelectSexActivity.class.getName(), next(load));
		// Besides the sex screen, LoadActivity starts LoginService and finishes itself.
		assertEquals(LoginService.class.getName(), shadowOf(load).getNextStartedService().getComponent().getClassName());
		assertTrue(load.isFinishing());

		// the first-run screens leave the height behind: the next start goes straight to the main screen, in the
		// language chosen before
		MainSharedPreferences.addString(app, "stature", "170");
		// With a stature stored, the next start skips the first-run screens. zhcn switches the
		// resources, which the theme_set string confirms.
		MainSharedPreferences.addString(app, ChronoKey.I18N, "zhcn");
		load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), next(load));
		assertEquals("主题设置", app.getString(R.string.theme_set));
	}

	@Test
	public void aUserSavedOnThePhoneIsLoggedInAgain() {
		ScaleServer server = AppTestSupport.server();
		ScaleStore.Member member = StartApp.savedUser(server, "13900000007");
		Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		// The new login runs in the background, so the test waits for the started activity.
		assertTrue(AppTestSupport.until(() -> shadowOf(load).peekNextStartedActivity() != null));
		assertEquals(MainActivity.class.getName(), next(load));
		assertTrue(load.isFinishing());
		// a new session of that member
		String sessionId = MainSharedPreferences.getString(app, "sessionId", "");
		// The stored session must belong to this member on the server, which shows that a real
		// login took place.
		assertEquals(member.id, server.memberOfSession(sessionId).id);
	}

	@Test
	public void everyMenuRowOpensItsScreen() {
		StartApp.savedUser(AppTestSupport.server(), "13900000008");
		ScaleStandIn.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// settle lets the main screen's start-up requests finish before the intents are read.
		AppTestSupport.settle();
		// the guide, once, over the main screen; a tap closes it
		assertEquals(GuidePageCenterActivity.class.getName(), next(main));
		// The guide is built directly, and an ACTION_UP anywhere finishes it.
		Activity guide = Robolectric.buildActivity(GuidePageCenterActivity.class).setup().get();
		guide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(guide.isFinishing());
		// Clears what is left so that next(main) below only sees the intents from the row clicks.
		shadowOf(main).clearNextStartedActivities();

		main.findViewById(R.id.iv_TitleBtnLeft).performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		// Pairs of a view id and the activity its click must start. Each click's intent is read at
		// once, so one row cannot hide another.
		Object[][] rows = { { R.id.iv_self_head, PersonalCenterActivity.class }, { R.id.ll_new_msg, NewMsgActivity.class },
				{ R.id.ll_health_me, HealthAtMeActivity.class }, { R.id.ll_friends_mng, AccountMngActivity.class },
				{ R.id.ll_visit_model, RegexpSelectSexActivity.class }, { R.id.ll_history_data, HistoryDataActivity.class },
				{ R.id.ll_chronoline, TimeTipsActivity.class }, { R.id.ll_set, SettingDetailsActivity.class } };
		for (Object[] row : rows) {
			// performClick returns true only when a click listener ran, so a row without one fails
			// here.
			assertTrue(main.findViewById((Integer) row[0]).performClick());
			assertEquals(((Class<?>) row[1]).getName(), next(main));
		}
		main.findViewById(R.id.iv_get_device).performClick();
		// The get-device entry starts an ACTION_VIEW intent, not an app screen.
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void aNewerVersionOnTheServerIsOfferedAtStart() {
		ScaleServer server = AppTestSupport.server();
		StartApp.savedUser(server, "13900000009");
		ScaleStandIn.start();
		server.setVersion("1.0", "", "");// the app's own
		Robolectric.buildActivity(MainActivity.class).setup();
		AppTestSupport.settle();
		// With the same version nothing is offered, so the latest dialog is not the update prompt.
		assertFalse(ShadowDialog.getLatestDialog() instanceof RegexpLogoutDialog);

		server.setVersion("99.0", "Faster weighing", "http://api.scale-service.example/appfile/app.apk");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A higher version is offered in a RegexpLogoutDialog that shows the server's description.
		assertTrue(AppTestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof RegexpLogoutDialog));
		assertEquals("Faster weighing", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint)).getText());
		// Cleared so the next intent read is the download's.
		shadowOf(main).clearNextStartedActivities();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();// go_update
		// The dialog's btn_cancel opens the server's download link with ACTION_VIEW.
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://api.scale-service.example/appfile/app.apk", download.getDataString());
	}
}
