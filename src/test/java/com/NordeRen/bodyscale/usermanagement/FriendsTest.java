/*
 * Robolectric tests that drive the app's friend screens against the test server from
 * AppTestSupport and then check the relations and praises the server recorded. Each test gets two
 * fresh members from the @Before method: Anna (a) with no measurements and Bob (b) with one. The
 * tests switch between them by calling logIn again, so the most recent logIn decides whose screens
 * the next built activities show. Asynchronous effects are checked through AppTestSupport.until,
 * whose result must be true for the test to go on.
 */
package com.NordeRen.bodyscale.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.AppTestSupport;
import com.NordeRen.bodyscale.MainActivity;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.server.ScaleServer;
import com.NordeRen.bodyscale.server.ScaleStore;
import com.NordeRen.bodyscale.service.BluetoothService;
import com.NordeRen.bodyscale.setting.CaptureActivity;
import com.NordeRen.bodyscale.util.LoginUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;

/** Following by name and QR code, follow requests, friends' data, praise, rights, unfollowing. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	private ScaleServer server;
	/**
	 * Set anew before every test, so no test sees another's members.
	 */
	private ScaleStore.Member a, b;

	@Before
	public void twoMembers() {
		server = AppTestSupport.server();
		SkinUtil.setSwitch("Classic.zip"); // as the main screen leaves it
		// The nanoTime prefix keeps each login name distinct from the names that other tests add
		// to the same server.
		a = server.addMember("a" + System.nanoTime() + "@example.com", "secret", "Anna", "1", "1990-01-01", "165");
		b = server.addMember("b" + System.nanoTime() + "@example.com", "secret", "Bob", "0", "1988-01-01", "180");
		// Bob's only measurement. Later checks look for these numbers and this date (fat 18.5,
		// weight 72.4, muscle 40.5, 2024-05-01).
		Map<String, String> v = new HashMap<String, String>();
		v.put("weight", "72.4");
		v.put("fat", "18.5");
		v.put("bmi", "22.3");
		v.put("muscle", "40.5");
		server.addMeasurement(b.id, "2024-05-01 08:00:00", v);
	}

	/** logs m in as the app's LoginUtil keeps a login (prefs sessionId, userId, loginName, loginPwd) */
	private void logIn(ScaleStore.Member m) {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array because the lambda cannot assign a local variable; the success
		// callback sets it.
		boolean[] done = new boolean[1];
		// The password must match the "secret" given to addMember.
		new LoginUtil(from).toSilentLogin(() -> done[0] = true, m.loginName, "secret", true, false);
		assertTrue(AppTestSupport.until(() -> done[0]));
	}

	/** logs m in with the app's LoginUtil: the main screen it opens (its Bluetooth service bound as on a phone) */
	private MainActivity logInToMain(ScaleStore.Member m) {
		Application app = RuntimeEnvironment.getApplication();
		// Registers the bound BluetoothService with the shadow application, so MainActivity's
		// bindService call for that component receives this binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class),
				Robolectric.setupService(BluetoothService.class).onBind(null));
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// The error callback does nothing. Success is detected from the activity that LoginUtil
		// starts, not from a callback.
		new LoginUtil(from).toLogin(e -> {}, m.loginName, "secret", true, false);
		assertTrue(AppTestSupport.until(() -> shadowOf(from).peekNextStartedActivity() != null));
		// MainActivity is built from the very intent LoginUtil started, so it sees that intent's
		// extras.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity())
				.setup().get();
		AppTestSupport.settle();
		return main;
	}

	/**
	 * Direction matters: only a relation with this follower and this target matches. The first
	 * match is returned, and null when there is none.
	 */
	private ScaleStore.Relation relation(ScaleStore.Member follower, ScaleStore.Member target) {
		for (ScaleStore.Relation r : server.relations()) {
			if (r.follower == follower.id && r.target == target.id) {
				return r;
			}
		}
		return null;
	}

	/** the logged-in member follows loginName on the add screen */
	private void follow(String loginName) {
		// Follows as whichever member logged in last.
		AddAttentionActivity add = Robolectric.buildActivity(AddAttentionActivity.class).setup().get();
		((EditText) add.findViewById(R.id.et_userName)).setText(loginName);
		add.findViewById(R.id.btn_add_user).performClick();
		AppTestSupport.settle();
	}

	/** the first row of a list screen once its data came (built by the screen's own adapter) */
	private static View row(Activity screen, int list) {
		ListView lv = (ListView) screen.findViewById(list);
		// Fails the test if the list never gets a non-empty adapter.
		assertTrue(AppTestSupport.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0));
		// getView with a null convertView builds a new row through the screen's adapter. Clicks on
		// that row run the adapter's listeners even though the row is not attached to the list.
		return lv.getAdapter().getView(0, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Health@me's row of the first friend, tapped: the friend page it opens */
	private FriendsActivity openFriend() {
		HealthAtMeActivity health = Robolectric.buildActivity(HealthAtMeActivity.class).setup().get();
		// The row click only records the started intent. The page is then built from it, so it
		// gets the extras the row put there (friendName, ryfit, weight and so on).
		row(health, R.id.lv_friends).performClick();
		return Robolectric.buildActivity(FriendsActivity.class, shadowOf(health).getNextStartedActivity()).setup()
				.get();
	}

	/** the logged-in member agrees to the first follow request */
	private void agreeFirst() {
		NewMsgActivity msgs = Robolectric.buildActivity(NewMsgActivity.class).setup().get();
		// Only row 0 is agreed; any other pending requests stay unanswered.
		row(msgs, R.id.lv_new_msg).findViewById(R.id.ib_agree).performClick();
		AppTestSupport.settle();
	}

	@Test
	public void followAgreeSeeDataAndPraise() {
		logIn(a);
		follow(b.loginName);
		// The status right after the request, before B answers.
		assertEquals("2", relation(a, b).status);

		// B: the unread count on the main menu, the request, agree; the requests are then read
		MainActivity main = logInToMain(b);
		assertEquals("1", ((TextView) main.findViewById(R.id.tv_new_msg_count)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_newmsg_reminde).getVisibility());
		NewMsgActivity msgs = Robolectric.buildActivity(NewMsgActivity.class).setup().get();
		View request = row(msgs, R.id.lv_new_msg);
		assertEquals("Anna", text(request, R.id.tv_user_name));
		request.findViewById(R.id.ib_agree).performClick();
		// Agreeing turns the status from "2" into "0". The same click disables the agree button
		// and marks the request read ("1").
		assertTrue(AppTestSupport.until(() -> "0".equals(relation(a, b).status)));
		assertTrue(AppTestSupport.until(() -> !request.findViewById(R.id.ib_agree).isEnabled()));
		assertTrue(AppTestSupport.until(() -> "1".equals(relation(a, b).isRead)));

		// A: B in Health@me with the latest values, the friend page with the weight; praise B
		logIn(a);
		HealthAtMeActivity health = Robolectric.buildActivity(HealthAtMeActivity.class).setup().get();
		View friend = row(health, R.id.lv_friends);
		assertEquals("Bob", text(friend, R.id.tv_user_name));
		assertTrue(text(friend, R.id.tv_user_axunge).contains("18.5"));
		assertTrue(text(friend, R.id.tv_last).contains("2024-05-01"));
		friend.performClick();
		Intent page = shadowOf(health).getNextStartedActivity();
		FriendsActivity friendPage = Robolectric.buildActivity(FriendsActivity.class, page).setup().get();
		assertTrue(text(friendPage.getWindow().getDecorView(), R.id.tv_friends_weight).contains("72.4"));
		// The praise is clicked on the Health@me row, not on the friend page. The server must then
		// hold exactly one praise from A to B.
		friend.findViewById(R.id.ll_praise).performClick();
		assertTrue(AppTestSupport.until(() -> text(friend, R.id.tv_praise_num).contains("1")));
		assertEquals(1, server.praises().stream().filter(p -> p.from == a.id && p.to == b.id).count());
		friend.findViewById(R.id.ll_reminde).performClick();
		// The reminder needs the dialog's confirm. The test then waits for a praise of type "3" on
		// the server.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		assertTrue(AppTestSupport.until(() -> server.praises().stream().anyMatch(p -> "3".equals(p.type))));

		// B: A in the reminder list and in the praise list; praise back
		logIn(b);
		// Type 3 opens the reminder list, where the praise-back control ll_praises is hidden. The
		// screen built without this extra below is the praise list, where that control is shown.
		Intent reminders = new Intent(RuntimeEnvironment.getApplication(), PraiseMeActivity.class).putExtra("type", 3);
		View reminder = row(Robolectric.buildActivity(PraiseMeActivity.class, reminders).setup().get(), R.id.lv_praise);
		assertEquals("Anna", text(reminder, R.id.tv_user_name));
		assertEquals(View.GONE, reminder.findViewById(R.id.ll_praises).getVisibility());
		PraiseMeActivity praised = Robolectric.buildActivity(PraiseMeActivity.class).setup().get();
		View praise = row(praised, R.id.lv_praise);
		assertEquals("Anna", text(praise, R.id.tv_user_name));
		praise.findViewById(R.id.ll_praises).performClick();
		assertTrue(AppTestSupport.until(() -> server.praises().stream().anyMatch(p -> p.from == b.id && p.to == a.id)));
	}

	@Test
	public void rightsLimitWhatAFriendSeesAndUnfollow() {
		// Makes the follow mutual: A follows B, B agrees, B follows A, A agrees. Each agreeFirst
		// answers the single pending request.
		logIn(a);
		follow(b.loginName);
		logIn(b);
		agreeFirst();
		follow(a.loginName);
		logIn(a);
		agreeFirst();

		// B lets A see only the Ryfit index
		logIn(b);
		// B's only friend is A, so the first row is A's page.
		FriendsActivity aPage = openFriend();
		aPage.findViewById(R.id.ll_set_right).performClick();
		Intent setRight = shadowOf(aPage).getNextStartedActivity();
		Activity rights = Robolectric.buildActivity(SetRightActivity.class, setRight).setup().get();
		rights.findViewById(R.id.ll_visible_ryfit).performClick();
		// B's choice is stored as targetRight on the relation where A follows B, not on B's own
		// follow.
		assertTrue(AppTestSupport.until(() -> "1".equals(relation(a, b).targetRight)));

		// A sees the index and date of B, no more; then unfollows B
		logIn(a);
		FriendsActivity bPage = openFriend();
		assertEquals(View.VISIBLE, bPage.findViewById(R.id.tv_ryfit_data).getVisibility());
		assertEquals(View.GONE, bPage.findViewById(R.id.ll_detail_data).getVisibility());
		// The page gets the index through the intent but an empty weight extra. That matches the
		// hidden detail block checked above.
		assertFalse(bPage.getIntent().getStringExtra("ryfit").isEmpty());
		assertEquals("", bPage.getIntent().getStringExtra("weight"));
		bPage.findViewById(R.id.ll_cancel_attention).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		// Unfollowing removes only the A→B relation. B→A must remain, and A's page finishes.
		assertTrue(AppTestSupport.until(() -> relation(a, b) == null));
		assertTrue(bPage.isFinishing());
		assertNotNull(relation(b, a));
	}

	@Test
	public void whileTheServerIsAwayHealthAtMeShowsTheFriendsKeptOnThePhone() {
		logIn(a);
		follow(b.loginName);
		logIn(b);
		agreeFirst();
		logIn(a);
		// This first visit while the server answers is the one that stores B on the phone for the
		// offline visit below.
		openFriend();

		// A second server is started and stopped, and then its properties are installed. The app's
		// requests therefore go to a server that no longer runs.
		ScaleServer gone = ScaleServer.start();
		gone.stop();
		gone.installProperties();
		FriendsActivity page = openFriend();
		assertEquals("Bob", page.getIntent().getStringExtra("friendName"));
		assertTrue(text(page.getWindow().getDecorView(), R.id.tv_friend_muscle).contains("40.5"));
	}

	@Test
	public void followByQrCodeAndUnknownName() {
		// an unknown name: the server's error, nothing followed
		logIn(a);
		follow("nobody" + System.nanoTime());
		// The toast carries the server's error text. Nothing is followed, not even B.
		assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
		assertNull(relation(a, b));

		// B's QR code as B's screen shows it
		logIn(b);
		Activity qr = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
		// The bitmap B's screen shows is reused as the picture the camera will see.
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();

		// A scans it
		logIn(a);
		AddAttentionActivity add = Robolectric.buildActivity(AddAttentionActivity.class).setup().get();
		add.findViewById(R.id.btn_add_qr).performClick();
		Intent scan = shadowOf(add).getNextStartedActivity();
		// The scan screen must be started with isShowTxt false; a missing extra would read as true
		// and fail.
		assertFalse(scan.getBooleanExtra("isShowTxt", true));
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// Scanning B's code sends the same request as following by name, so the relation again
		// starts with status "2".
		showToCamera(capture, code);
		assertTrue(AppTestSupport.until(() -> relation(a, b) != null));
		assertEquals("2", relation(a, b).status);
		assertTrue(AppTestSupport.until(capture::isFinishing));
	}

	/**
	 * Stands in for the camera device: the preview surface is created and the camera (Robolectric's
	 * ShadowCamera) delivers one preview frame (NV21 luminance) showing the bitmap on white.
	 */
	private static void showToCamera(CaptureActivity capture, Bitmap picture) {
		// Calling surfaceCreated on every registered callback is what makes CaptureActivity open
		// its camera and start the preview.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(
				(SurfaceView) capture.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		// The activity's private camera field, read by reflection.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// An NV21 frame is a full-size luminance plane followed by a half-size chroma plane. For
		// example, a 640x480 preview needs 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Every byte is 255, so the luminance plane is white wherever the picture is not drawn.
		Arrays.fill(frame, (byte) 255);
		// The picture is scaled to a side-by-side square in the top-left corner. The side is the
		// smallest of the preview's width, its height and the picture's width. For example, a
		// 640x480 preview with a 600-wide picture gives side 480, and x maps to x*600/480.
		int side = Math.min(Math.min(size.width, size.height), picture.getWidth());
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				int px = picture.getPixel(x * picture.getWidth() / side, y * picture.getHeight() / side);
				// The low byte of the ARGB pixel (blue) is used as luminance, which is enough for
				// a black-and-white code. Only the Y plane is written, at row offset y*width.
				frame[y * size.width + x] = (byte) (px & 0xff);
			}
		}
		// Hands the frame to the preview callback the activity registered, as one camera frame
		// would.
		shadowOf(camera).invokePreviewCallback(frame);
	}
}
