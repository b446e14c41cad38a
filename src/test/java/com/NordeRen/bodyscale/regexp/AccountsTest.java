/*
 * Walks the account screens under Robolectric against the ScaleServer from AppTestSupport, in the
 * Chinese locale set on the class. Activities are built directly. When one screen starts the next,
 * started() drains the application's queue of started intents and the test builds the next screen
 * from the captured intent, so each flow is chained by hand. Assertions read three stores the app
 * shares: MainSharedPreferences (userId, sessionId and profile values), the local login table
 * through QueryLoginDataService, and the server's members, sessions, codes, settings and alarms.
 */
package com.NordeRen.bodyscale.regexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.NordeRen.bodyscale.AppTestSupport;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.load.LoadActivity;
import com.NordeRen.bodyscale.server.ScaleServer;
import com.NordeRen.bodyscale.server.ScaleStore;
import com.NordeRen.bodyscale.usermanagement.AccountMngActivity;
import com.NordeRen.bodyscale.usermanagement.MyQrCodeActivity;
import com.NordeRen.bodyscale.usermanagement.PersonalCenterActivity;
import com.NordeRen.bodyscale.usermanagement.UpdatePasswordActivity;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.WheelView;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.tencent.tauth.Tencent;

/**
 * Accounts as a new user meets them: first run as a guest, register with a code, log in and out, change and reset the
 * password, several accounts on one phone, a session the server ended. Chinese locale: phone sign-up shows only there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AccountsTest {

	/**
	 * Compared by class name against the components of started intents, the way started(String)
	 * matches them.
	 */
	private static final String MAIN = "com.NordeRen.bodyscale.MainActivity";
	private final Application app = RuntimeEnvironment.getApplication();
	private ScaleServer server;

	@Before
	public void setUp() {
		// The server whose records the tests read back: issued codes, members, sessions, settings
		// and alarms.
		server = AppTestSupport.server();
		// the skin the main screen sets on its first start (account screens are reached from there)
		SkinUtil.setSwitch("Classic.zip");
	}

	/** a QQ sign-in leaves the app's static login state behind (the app clears it on logout) */
	@After
	public void tearDown() {
		// -1 and false are the values the other tests expect before any QQ sign-in.
		ChronoKey.ISOTHERUSER = -1;
		ChronoKey.ISLOGIN_BY_QQ = false;
	}

	private static <T extends Activity> T open(Class<T> c, Intent i) {
		// setup() takes the activity through create, start, resume and visible, so its layout and
		// click listeners exist on return.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static <T extends Activity> T open(Class<T> c) {
		// An intent naming only the class, so the screen gets no extras.
		return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
	}

	/** Waits until the app starts an activity of that class and returns its intent (others started meanwhile are dropped). */
	private Intent started(String className) {
		// A one-slot array, because the lambda can only capture effectively final locals.
		final Intent[] found = { null };
		assertTrue("not started: " + className, AppTestSupport.until(() -> {
			Intent i;
			// Each poll empties the queue; if the class was started more than once, the last
			// intent is kept.
			while ((i = shadowOf(app).getNextStartedActivity()) != null) {
				if (i.getComponent().getClassName().equals(className)) {
					found[0] = i;
				}
			}
			return found[0] != null;
		}));
		return found[0];
	}

	private Intent started(Class<?> c) {
		return started(c.getName());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private String pref(String key) {
		// A missing key reads as the empty string, which is how a cleared session shows up in the
		// checks.
		return MainSharedPreferences.getString(app, key, "");
	}

	private int userId() {
		// -1 is what the guest flow and logout leave, meaning no logged-in user.
		return MainSharedPreferences.getInteger(app, "userId", -1);
	}

	private QueryLoginDataModel localRow(int id) {
		// Gives null once the row is deleted, as the removal in the two-account test checks.
		return new QueryLoginDataService(app).findById(id + "");
	}

	private void confirmDialog() {
		// Acts on whichever dialog opened last, so it must directly follow the click that raised
		// that dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
	}

	/** logs in on the log-in screen and waits for the main screen */
	private void logIn(String name, String pwd) {
		RegexpLoginActivity login = open(RegexpLoginActivity.class);
		type(login, R.id.et_userName, name);
		type(login, R.id.et_userPassword, pwd);
		click(login, R.id.ll_landing);
		// The login screen is left open; only the start of the main screen is awaited.
		started(MAIN);
	}

	/** the row of the first saved user who is not the current one, as the account screen shows it */
	private static View savedUser(AccountMngActivity mng) {
		ExpandableListView list = (ExpandableListView) mng.findViewById(R.id.elv_user_friends);
		// Runs pending main-thread work so the list has laid out its rows before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Group 1, child 0 is packed and turned into a flat index; getChildAt counts from the
		// first visible row, so a flat index of 3 with first visible 0 reads child 3.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		return list.getChildAt(flat - list.getFirstVisiblePosition());
	}

	@Test
	public void firstRunAsGuestWithSexBirthdayAndHeightReachesMainScreen() {
		RegexpSelectSexActivity sex = open(RegexpSelectSexActivity.class);
		// In this locale the sex screen offers the login link next to the guest path.
		assertEquals(View.VISIBLE, sex.findViewById(R.id.ll_login).getVisibility());
		click(sex, R.id.iv_boy);
		RegexpSelectAgeActivity age = open(RegexpSelectAgeActivity.class, started(RegexpSelectAgeActivity.class));
		// Tapping the boy picture has stored sex as 1 by the time the age screen opens.
		assertEquals("1", pref("sex"));

		click(age, R.id.ll_date);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		View wheels = popup.getContentView();
		WheelView year = (WheelView) wheels.findViewById(R.id.year);
		// Moves five wheel steps back from the shown year; the month and day wheels count from
		// zero, so indexes 4 and 9 appear as the fifth month and the tenth day in the expected
		// text.
		year.setCurrentItem(year.getCurrentItem() - 5);
		((WheelView) wheels.findViewById(R.id.month)).setCurrentItem(4);
		((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(9);
		wheels.findViewById(R.id.btn_datetime_sure).performClick();
		assertEquals("1985-05-10", text(age, R.id.tv_date));
		click(age, R.id.tv_next);
		RegexpSelectStatureActivity stature = open(RegexpSelectStatureActivity.class,
				started(RegexpSelectStatureActivity.class));
		assertEquals("1985-05-10", pref("birthday"));
		// Age is counted against today's clock, so only a lower bound is checked.
		assertTrue(Integer.parseInt(pref("age")) >= 39);

		click(stature, R.id.tv_next);
		started(MAIN);
		// The height shown is the height stored, and the guest never gets a userId or a session.
		assertEquals(text(stature, R.id.tv_stature), pref("stature"));
		assertEquals(-1, userId());
		assertEquals("", pref("sessionId"));
	}

	@Test
	public void registeringWithPhoneAndServerCodeReachesMainScreenLoggedIn() {
		String phone = "13900000001";
		RegexpRegisterOneActivity one = open(RegexpRegisterOneActivity.class);
		type(one, R.id.et_phone, phone);
		// Requests a code for the phone; the server keeps it so lastCode can read it.
		click(one, R.id.ll_gainQuthCode);
		Intent toTwo = started(RegexpRegisterTwoActivity.class);
		RegexpRegisterTwoActivity two = open(RegexpRegisterTwoActivity.class, toTwo);
		type(two, R.id.et_authCode, server.lastCode(phone));
		type(two, R.id.et_password, "secret1");
		click(two, R.id.ll_register);
		RegexpSettingTargetActivity target = open(RegexpSettingTargetActivity.class,
				started(RegexpSettingTargetActivity.class));

		ScaleStore.Member member = server.member(phone);
		assertNotNull(member);
		// Registering logs in at once: the userId, the session and a local row flagged local with
		// the phone as login name all belong to the new member.
		assertEquals(member.id, userId());
		assertEquals(member.id, server.memberOfSession(pref("sessionId")).id);
		assertEquals("1", localRow(member.id).getIsLocalUser());
		assertEquals(phone, localRow(member.id).getLoginid());

		click(target, R.id.tv_next);
		RegexpSettingPrivacyActivity privacy = open(RegexpSettingPrivacyActivity.class,
				started(RegexpSettingPrivacyActivity.class));
		// Leaving the target screen has sent the target held in prefs to the server.
		assertEquals(pref("target"), server.setting(member.id).get("target"));
		// Toggling attention visibility makes the privacy value the server receives 1.
		click(privacy, R.id.ll_attention_visible);
		click(privacy, R.id.tv_next);
		RegexpWeighPlanActivity plan = open(RegexpWeighPlanActivity.class, started(RegexpWeighPlanActivity.class));
		assertEquals("1", server.setting(member.id).get("privacy"));
		// Waits for the server to hold two reminders for the member and for the next button to
		// have a listener, because a click before that would do nothing.
		assertTrue(AppTestSupport.until(() -> server.alarms(member.id).size() == 2
				&& plan.findViewById(R.id.tv_next).hasOnClickListeners()));
		click(plan, R.id.tv_next);
		started(MAIN);
	}

	@Test
	public void theWeighPlanLetsTheUserOnWhileTheServerIsAway() {
		// A server started and stopped at once, then its properties installed, so the app's
		// requests go to an address where nothing answers.
		ScaleServer gone = ScaleServer.start();
		gone.stop();
		gone.installProperties();
		RegexpWeighPlanActivity plan = open(RegexpWeighPlanActivity.class);
		// Lets the failing requests finish before skip is tapped.
		AppTestSupport.settle();
		click(plan, R.id.tv_skip);
		started(MAIN);
	}

	@Test
	public void changePasswordLogOutAndLogInAgain() {
		String phone = "13900000002";
		// Members added straight to the server's store skip the register screens.
		ScaleStore.Member member = server.addMember(phone, "secret1", "Li", "1", "1990-01-01", "172");
		logIn(phone, "secret1");
		assertEquals(member.id, userId());
		// Kept so the test can show that the restart gets a different session.
		String oldSession = pref("sessionId");

		UpdatePasswordActivity update = open(UpdatePasswordActivity.class);
		type(update, R.id.et_loginPwd, "secret1");
		type(update, R.id.et_new_pwd, "secret2");
		click(update, R.id.btn_update);
		// A successful change closes the password screen.
		assertTrue(AppTestSupport.until(update::isFinishing));

		// the next start logs in with the new password
		open(LoadActivity.class);
		started(MAIN);
		String session = pref("sessionId");
		// The automatic login on restart issues a new session that still maps to the same member.
		assertNotEquals(oldSession, session);
		assertEquals(member.id, server.memberOfSession(session).id);

		PersonalCenterActivity center = open(PersonalCenterActivity.class);
		click(center, R.id.ll_exit_login);
		confirmDialog();
		// Confirming logout in the dialog returns to the sex screen, with the exitApp extra set to
		// exit.
		assertEquals("exit", started(RegexpSelectSexActivity.class).getStringExtra("exitApp"));
		// Logout clears userId and sessionId, ends the session on the server and drops the local
		// flag, while the row itself stays.
		assertEquals(-1, userId());
		assertEquals("", pref("sessionId"));
		assertNull(server.memberOfSession(session));
		assertEquals("0", localRow(member.id).getIsLocalUser());

		RegexpLoginActivity login = open(RegexpLoginActivity.class);
		type(login, R.id.et_userName, phone);
		type(login, R.id.et_userPassword, "secret1");
		click(login, R.id.ll_landing);
		// The old password is refused with the server's Chinese error text as a toast, and no
		// login takes place.
		assertTrue(AppTestSupport.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(-1, userId());

		// QQ: the sign-in stand-in answers cancel and the screen stays
		click(login, R.id.tv_other);
		// Cancelling the QQ sign-in shows auth_error and starts no screen.
		assertEquals(login.getString(R.string.auth_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(login.isFinishing());

		logIn(phone, "secret2");
		assertEquals(member.id, userId());
		assertEquals("1", localRow(member.id).getIsLocalUser());
		// The QR screen shows the nickname the member was created with on the server.
		assertEquals("Li", text(open(MyQrCodeActivity.class), R.id.tv_userName));
	}

	@Test
	public void qqSignInWithNicknameSexBirthdayAndHeightReachesMainScreenLoggedIn() throws Exception {
		// The Tencent class is signed in beforehand with an id and a token, so tv_other completes
		// a sign-in instead of cancelling.
		Tencent.signIn("6D3A1F0C2B", "token1");
		click(open(RegexpLoginActivity.class), R.id.tv_other);
		RegexpDataActivity data = open(RegexpDataActivity.class, started(RegexpDataActivity.class));
		// The QQ sign-in has already created a session on the server before any profile data is
		// entered.
		ScaleStore.Member member = server.memberOfSession(pref("sessionId"));
		assertEquals(member.id, userId());
		click(data, R.id.ll_next);
		// An empty nickname is refused by toast and no screen is started.
		assertEquals(data.getString(R.string.input_nickname), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		type(data, R.id.et_user_name, "QQ Li");
		click(data, R.id.ll_next);
		click(open(RegexpSelectSexActivity.class, started(RegexpSelectSexActivity.class)), R.id.iv_boy);
		click(open(RegexpSelectAgeActivity.class, started(RegexpSelectAgeActivity.class)), R.id.tv_next);
		RegexpSelectStatureActivity stature = open(RegexpSelectStatureActivity.class,
				started(RegexpSelectStatureActivity.class));
		click(stature, R.id.tv_next);
		started(MAIN);
		// member is the server's live record, fetched before the profile screens, so the nickname,
		// sex, birthday and height they sent show up in it directly.
		assertEquals("QQ Li", member.nickname);
		assertEquals("1", member.sex);
		assertEquals(pref("birthday"), member.birthday);
		assertEquals(text(stature, R.id.tv_stature), member.height);
		// A target exists on the server even though no target screen was visited.
		assertNotNull(server.setting(member.id).get("target"));
		assertEquals(member.id, userId());
		assertEquals("1", localRow(member.id).getIsLocalUser());
	}

	@Test
	public void forgottenPasswordIsResetWithCode() {
		String phone = "13900000003";
		server.addMember(phone, "secret1", "Wang", "0", "1992-03-04", "160");
		RegexpLoginActivity login = open(RegexpLoginActivity.class);
		click(login, R.id.tv_forgetThePwd);
		RegexpFindPasswordOneActivity one = open(RegexpFindPasswordOneActivity.class,
				started(RegexpFindPasswordOneActivity.class));
		type(one, R.id.et_phone, phone);
		click(one, R.id.ll_gainQuthCode);
		RegexpFindPasswordTwoActivity two = open(RegexpFindPasswordTwoActivity.class,
				started(RegexpFindPasswordTwoActivity.class));
		type(two, R.id.et_authCode, server.lastCode(phone));
		type(two, R.id.et_newPassword, "newpass1");
		click(two, R.id.ll_findPwd);
		// Finishing the second reset screen also finishes the first, which leaves the login screen
		// open for reuse below.
		assertTrue(AppTestSupport.until(two::isFinishing));
		assertTrue(one.isFinishing());
		assertFalse(login.isFinishing());

		type(login, R.id.et_userName, phone);
		type(login, R.id.et_userPassword, "newpass1");
		click(login, R.id.ll_landing);
		started(MAIN);
		assertEquals(server.member(phone).id, userId());
	}

	@Test
	public void twoAccountsOnThePhoneCanBeSwitchedRemovedAndAdded() {
		ScaleStore.Member a = server.addMember("13900000004", "secret1", "A", "1", "1980-01-01", "180");
		ScaleStore.Member b = server.addMember("13900000005", "secret1", "B", "0", "1985-01-01", "165");
		logIn("13900000004", "secret1");
		// The second login takes the local flag from the first account.
		logIn("13900000005", "secret1");
		assertEquals("0", localRow(a.id).getIsLocalUser());

		AccountMngActivity mng = open(AccountMngActivity.class);
		// Tapping the other saved user and confirming switches to it: a logs in again with a fresh
		// session, and b loses the flag.
		savedUser(mng).performClick();
		confirmDialog();
		started(MAIN);
		assertEquals(a.id, userId());
		assertEquals(a.id, server.memberOfSession(pref("sessionId")).id);
		assertEquals("1", localRow(a.id).getIsLocalUser());
		assertEquals("0", localRow(b.id).getIsLocalUser());

		mng = open(AccountMngActivity.class);
		// A long press and confirm deletes the saved user's row, and the list group for other
		// users becomes empty.
		savedUser(mng).performLongClick();
		confirmDialog();
		assertNull(localRow(b.id));
		assertEquals(0, ((ExpandableListView) mng.findViewById(R.id.elv_user_friends)).getExpandableListAdapter()
				.getChildrenCount(1));

		// add a family member: register with a code, then sex, birthday and height
		click(mng, R.id.tv_add_user);
		RegexpRegisterOneActivity one = open(RegexpRegisterOneActivity.class, started(RegexpRegisterOneActivity.class));
		type(one, R.id.et_phone, "13900000008");
		click(one, R.id.ll_gainQuthCode);
		RegexpRegisterTwoActivity two = open(RegexpRegisterTwoActivity.class, started(RegexpRegisterTwoActivity.class));
		type(two, R.id.et_authCode, server.lastCode("13900000008"));
		type(two, R.id.et_password, "secret1");
		click(two, R.id.ll_register);
		// Unlike the first registration test, the added family member goes straight to sex,
		// birthday and height, with no target screen.
		click(open(RegexpSelectSexActivity.class, started(RegexpSelectSexActivity.class)), R.id.iv_girl);
		click(open(RegexpSelectAgeActivity.class, started(RegexpSelectAgeActivity.class)), R.id.tv_next);
		click(open(RegexpSelectStatureActivity.class, started(RegexpSelectStatureActivity.class)), R.id.tv_next);
		started(MAIN);
		ScaleStore.Member c = server.member("13900000008");
		// Picking the girl picture stores sex 0 on the server.
		assertEquals("0", c.sex);
		assertEquals(c.id, userId());
		assertEquals("1", localRow(c.id).getIsLocalUser());
		// The new member becomes the current user, and a keeps flag 0.
		assertEquals("0", localRow(a.id).getIsLocalUser());
	}

	@Test
	public void emptyPhoneAndShortPasswordAreRefusedOnScreen() {
		RegexpRegisterOneActivity one = open(RegexpRegisterOneActivity.class);
		// An empty phone is refused on screen with input_ID.
		click(one, R.id.ll_gainQuthCode);
		assertEquals(one.getString(R.string.input_ID), text(one, R.id.tv_hintError));

		// The second register screen reads the phone number from the extra named photo.
		Intent i = new Intent(app, RegexpRegisterTwoActivity.class).putExtra("photo", "13900000006");
		RegexpRegisterTwoActivity two = open(RegexpRegisterTwoActivity.class, i);
		type(two, R.id.et_authCode, "123456");
		// Five characters, one fewer than the six the screen requires.
		type(two, R.id.et_password, "12345");
		click(two, R.id.ll_register);
		assertEquals(two.getString(R.string.pwd_not_lassthan_six), text(two, R.id.tv_hintError));

		RegexpLoginActivity login = open(RegexpLoginActivity.class);
		type(login, R.id.et_userName, "13900000006");
		type(login, R.id.et_userPassword, "12345");
		click(login, R.id.ll_landing);
		assertEquals(login.getString(R.string.pwd_not_lassthan_six), ShadowToast.getTextOfLatestToast());
		// Lets any request run out before checking that nothing registered the number or opened a
		// screen.
		AppTestSupport.settle();
		assertNull(server.member("13900000006"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void sessionEndedByServerLogsInAgainSilently() {
		ScaleStore.Member member = server.addMember("13900000007", "secret1", "C", "1", "1990-01-01", "175");
		logIn("13900000007", "secret1");
		// A session id the server never issued, so the next request finds the session ended.
		MainSharedPreferences.addString(app, "sessionId", "ended");

		RegexpSettingPrivacyActivity privacy = open(RegexpSettingPrivacyActivity.class);
		click(privacy, R.id.tv_next);
		// The request fails on that session, and the app logs in again in the background: it
		// stores a new session for the same member and opens no screen.
		assertTrue(AppTestSupport.until(() -> server.memberOfSession(pref("sessionId")) != null));
		assertEquals(member.id, server.memberOfSession(pref("sessionId")).id);
		assertEquals(member.id, userId());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
