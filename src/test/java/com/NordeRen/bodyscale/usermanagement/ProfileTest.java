/*
 * Robolectric tests of the profile screen and of the screens it starts, run with native graphics
 * so that bitmaps hold real pixels that can be sampled and decoded. logIn builds a logged-in state
 * without LoginUtil: it adds a member, logs in over HTTP for a session id, and writes the
 * preferences and the local last-login row. The tests then open UserDetailInfoActivity, click a
 * row, build the started screen from its intent, and pass that screen's result back with giveBack,
 * because Robolectric does not route results by itself. Each change is then checked on the server
 * member, in the local database and on screen.
 */
package com.NordeRen.bodyscale.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.AppTestSupport;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.server.ScaleServer;
import com.NordeRen.bodyscale.server.ScaleStore;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.WheelView;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** The profile (UserDetailInfoActivity and the screens it starts) and my QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

	/** A member on the server, logged in as LoginUtil leaves one: prefs sessionId/userId/cname and the user's row. */
	static ScaleStore.Member logIn(Context c, String loginName, String nickname, String birthday, String height)
			throws Exception {
		// The password 123456 is the one the login URL sends below.
		ScaleServer server = AppTestSupport.server();
		SkinUtil.setSwitch("Classic.zip");
		ScaleStore.Member m = server.addMember(loginName, "123456", nickname, "1", birthday, height);
		// A plain GET to login.htm on the test server. The reply is read as JSON.
		try (InputStream in = new URL(server.baseUrl() + "login.htm?loginName=" + loginName + "&loginPwd=123456")
				.openStream()) {
			JsonObject r = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
					.getAsJsonObject();
			// Fails the test with an exception if the reply has no sessionId.
			MainSharedPreferences.addString(c, "sessionId", r.get("sessionId").getAsString());
		}
		MainSharedPreferences.addInteger(c, "userId", m.id);
		MainSharedPreferences.addString(c, "cname", nickname);
		// The local row the profile reads. An empty photopath means no picture at the start; sex
		// is always "1", as on the server member.
		QueryLoginDataModel model = new QueryLoginDataModel();
		model.setUserId(m.id + "");
		model.setLoginid(loginName);
		model.setNickname(nickname);
		model.setSex("1");
		model.setBirthday(birthday);
		model.setHeight(height);
		model.setPhotopath("");
		model.setIsLocalUser("1");
		new QueryLoginDataService(c).saveOrUpdateLastLogin(model);
		return m;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** clicks the row, builds the screen it starts (with that intent) */
	private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
		from.findViewById(row).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		// Checks that the click started the expected screen before building it from the intent.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** hands the finished screen's result back to the profile */
	private static void giveBack(Activity profile, Activity child) {
		assertTrue(child.isFinishing());
		// Delivers the child's result code and intent to the profile's onActivityResult, as
		// finishing the child would on a device.
		shadowOf(profile).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	private static int centre(ImageView v) {
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		// Samples only the centre pixel, enough to tell a solid colour.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** what a drawn frame does after a scroll (Robolectric draws none): tells the scroll listeners */
	private static void scrolled(View v) throws Exception {
		// dispatchOnScrollChanged is not public, so it is reached by reflection.
		Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
		dispatch.setAccessible(true);
		dispatch.invoke(v.getViewTreeObserver());
	}

	private static void idle(long ms) {
		// Moves the main looper's clock forward by ms, running the tasks that fall due in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void nicknameHeightBirthdayAndSexAreSaved() throws Exception {
		ScaleStore.Member m = logIn(RuntimeEnvironment.getApplication(), "13800001401", "Tom", "1990-05-20", "170");
		Activity profile = Robolectric.buildActivity(UserDetailInfoActivity.class).setup().get();
		assertEquals("Tom", text(profile, R.id.tv_user_name));
		assertEquals("170", text(profile, R.id.tv_user_stature));
		assertEquals("1990-05-20", text(profile, R.id.tv_user_age));
		QueryLoginDataService db = new QueryLoginDataService(profile);

		// nickname
		AlterUserNameActivity name = open(profile, R.id.ll_name, AlterUserNameActivity.class);
		assertEquals("Tom", ((EditText) name.findViewById(R.id.et_userName)).getText().toString());
		((EditText) name.findViewById(R.id.et_userName)).setText(" Jerry ");
		name.findViewById(R.id.ll_confirm).performClick();
		giveBack(profile, name);
		// The server stores the name trimmed from " Jerry ".
		assertTrue(AppTestSupport.until(() -> "Jerry".equals(m.nickname)));
		AppTestSupport.settle();
		assertEquals("Jerry", text(profile, R.id.tv_user_name));
		assertEquals("Jerry", db.findById(m.id + "").getNickname());
		assertEquals("Jerry", MainSharedPreferences.getString(profile, "cname", ""));

		// height: drag the ruler 5 cm further
		AlterStatureActivity stature = open(profile, R.id.ll_stature, AlterStatureActivity.class);
		// Gives the ruler's delayed setup time to scroll to the current height before it is read.
		idle(2000);
		assertEquals("170", text(stature, R.id.tv_stature));
		HorizontalScrollView ruler = stature.findViewById(R.id.hsv_slideRuler);
		long t = SystemClock.uptimeMillis();
		ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0));
		// Integer division comes first. A scrollX of 1400 gives 1400/70*5 = 100 pixels more.
		ruler.scrollBy(ruler.getScrollX() / 70 * 5, 0);
		scrolled(ruler);
		// The move, the scroll notice and the up event make the screen treat this as a finished
		// drag. The second idle lets it settle on a value.
		ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		idle(2000);
		assertEquals("175", text(stature, R.id.tv_stature));
		stature.findViewById(R.id.ll_confirm).performClick();
		giveBack(profile, stature);
		assertTrue(AppTestSupport.until(() -> "175".equals(m.height)));
		AppTestSupport.settle();
		assertEquals("175", text(profile, R.id.tv_user_stature));
		assertEquals("175", db.findById(m.id + "").getHeight());

		// birthday: the wheels start at the shown one; February of 1996 has 29 days
		AlterAgeActivity age = open(profile, R.id.ll_age, AlterAgeActivity.class);
		WheelView year = age.findViewById(R.id.year), month = age.findViewById(R.id.month),
				day = age.findViewById(R.id.day);
		assertEquals("1990", year.getAdapter().getItem(year.getCurrentItem()));
		assertEquals("5", month.getAdapter().getItem(month.getCurrentItem()));
		assertEquals("20", day.getAdapter().getItem(day.getCurrentItem()));
		// Moves the year from 1990 to 1996. Day index 30 is chosen before February (month index
		// 1), so the switch to 29 days must bring the day down to 29.
		year.setCurrentItem(year.getCurrentItem() + 6);
		day.setCurrentItem(30);
		month.setCurrentItem(1);
		assertEquals(29, day.getAdapter().getItemsCount());
		age.findViewById(R.id.ll_confirm).performClick();
		giveBack(profile, age);
		// Period counts whole years from today, so until the birthday recurs the age is one year
		// lower.
		String years = Period.between(LocalDate.of(1996, 2, 29), LocalDate.now()).getYears() + "";
		assertTrue(AppTestSupport.until(() -> "1996-02-29".equals(m.birthday)));
		AppTestSupport.settle();
		assertEquals(years, m.age);
		assertEquals("1996-02-29", text(profile, R.id.tv_user_age));
		assertEquals("1996-02-29", db.findById(m.id + "").getBirthday());
		assertEquals(years, db.findById(m.id + "").getAge());
		assertEquals(years, MainSharedPreferences.getString(profile, "age", ""));

		// sex
		profile.findViewById(R.id.ll_sex).performClick();
		profile.findViewById(R.id.ll_girl).performClick();
		assertTrue(AppTestSupport.until(() -> "0".equals(m.sex)));
		AppTestSupport.settle();
		assertEquals(profile.getString(R.string.user_gender_woman), text(profile, R.id.tv_user_sex));
		assertEquals("0", db.findById(m.id + "").getSex());
	}

	@Test
	public void anEmptyOrTooLongNicknameIsRefused() {
		// No login is made: only the name screen's checks run.
		SkinUtil.setSwitch("Classic.zip");
		AlterUserNameActivity name = Robolectric.buildActivity(AlterUserNameActivity.class).setup().get();
		EditText field = name.findViewById(R.id.et_userName);
		// Blank input gives a toast and keeps the screen open.
		field.setText("   ");
		name.findViewById(R.id.ll_confirm).performClick();
		assertEquals(name.getString(R.string.tips_input_user_name), ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());
		// 12 counts: 6 Chinese characters fit, 7 do not
		field.setText("一二三四五六七");
		name.findViewById(R.id.ll_confirm).performClick();
		assertEquals(View.VISIBLE, name.findViewById(R.id.tv_user_mng_name_restrain).getVisibility());
		assertFalse(name.isFinishing());
		field.setText("一二三四五六");
		name.findViewById(R.id.ll_confirm).performClick();
		assertTrue(name.isFinishing());
		// An accepted name finishes the screen with result code 301.
		assertEquals(301, shadowOf(name).getResultCode());
	}

	@Test
	public void aNewPictureIsUploadedAndShown() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		ScaleStore.Member m = logIn(c, "13800001402", "Ann", "1992-01-02", "160");
		// The picture flow runs with external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity profile = Robolectric.buildActivity(UserDetailInfoActivity.class).setup().get();

		// the album, then the crop
		profile.findViewById(R.id.ll_headPortrait).performClick();
		AppTestSupport.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_get_file).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Any content URI works here; it only has to come back unchanged in the crop intent.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(profile).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// The crop result carries the picture as a bitmap in the "data" extra: 150x150 solid red.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		// uploaded, saved as the member's picture, served back and shown
		assertTrue(AppTestSupport.until(() -> m.photopath != null && !m.photopath.isEmpty()));
		// The server must serve a file at the path it stored for the member.
		byte[] served = AppTestSupport.server().file(m.photopath);
		assertNotNull(served);
		assertEquals(m.photopath, new QueryLoginDataService(c).findById(m.id + "").getPhotopath());
		ImageView head = profile.findViewById(R.id.iv_head);
		// Waits until the head view shows a bitmap whose centre is red, which is the uploaded
		// picture.
		assertTrue(AppTestSupport.until(() -> head.getDrawable() instanceof BitmapDrawable && centre(head) == Color.RED));
		// a sex change keeps it
		profile.findViewById(R.id.ll_sex).performClick();
		profile.findViewById(R.id.ll_girl).performClick();
		assertTrue(AppTestSupport.until(() -> "0".equals(m.sex)));
		AppTestSupport.settle();
		// After the sex change refreshes the profile, the head still shows the same red picture.
		assertEquals(Color.RED, centre(head));
	}

	@Test
	public void myQrCodeDecodesToMyId() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		ScaleStore.Member m = logIn(c, "13800001403", "Qr", "1991-03-04", "165");
		Activity profile = Robolectric.buildActivity(UserDetailInfoActivity.class).setup().get();
		MyQrCodeActivity qr = open(profile, R.id.ll_qr_code, MyQrCodeActivity.class);
		assertEquals("Qr", text(qr, R.id.tv_userName));
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
		// The ARGB pixels feed ZXing's luminance source. decode throws if no QR code is found,
		// which fails the test.
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
		// The code must hold "ryfit" followed by the member's id.
		assertEquals("ryfit" + m.id, decoded);
	}
}
