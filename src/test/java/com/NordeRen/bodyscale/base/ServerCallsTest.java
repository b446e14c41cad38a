/*
 * Robolectric tests that run the app's HttpForObject directly against a ScaleServer and check what
 * reaches its IHttpForObjectResult callback. call() builds the request, records success or failure
 * into a Reply and blocks until one arrives. Each test therefore reads as a straight line of
 * request and answer. The flows covered are a validation code and registration, login and an
 * account query, a measurement submitted and read back, a lost session, a phone denying its device
 * id, and a stopped server.
 */
package com.NordeRen.bodyscale.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.NordeRen.bodyscale.AppTestSupport;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.dto.AbstractReqDto;
import com.NordeRen.bodyscale.dto.AbstractRspDto;
import com.NordeRen.bodyscale.dto.req.LoginReq;
import com.NordeRen.bodyscale.dto.req.QueryLoginDataReq;
import com.NordeRen.bodyscale.dto.req.QueryMeasurementDataReq;
import com.NordeRen.bodyscale.dto.req.RegisterReq;
import com.NordeRen.bodyscale.dto.req.SendValidCodeReq;
import com.NordeRen.bodyscale.dto.req.SubmitDataReq;
import com.NordeRen.bodyscale.dto.rsp.LoginRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryLoginDataRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryMeasurementDataRsp;
import com.NordeRen.bodyscale.dto.rsp.RegisterRsp;
import com.NordeRen.bodyscale.dto.rsp.SubmitDataRsp;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.server.ScaleServer;
import com.NordeRen.bodyscale.util.Des3;

/** The app's HttpForObject against the replacement server: envelope, list and single replies, errors. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private ScaleServer server;

	/** What a call handed to IHttpForObjectResult. */
	static class Reply<X extends AbstractRspDto> {
		/**
		 * Set last in both callbacks, after the other fields, so a poll that sees it true also
		 * sees the result.
		 */
		boolean done;
		/**
		 * list holds multi-row replies and single holds one object. A failed call leaves both null
		 * and fills error.
		 */
		List<X> list;
		X single;
		String error;
	}

	/**
	 * The callback uses the raw type because success receives the single reply as AbstractRspDto;
	 * it is cast back to X unchecked.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private <T extends AbstractReqDto, X extends AbstractRspDto> Reply<X> call(T req, X rsp, String path) {
		final Reply<X> reply = new Reply<X>();
		// rsp gives the response type. The validation-code call passes null, and only its error
		// field is checked.
		HttpForObject<T, X> http = new HttpForObject<T, X>(context, req, rsp, path);
		http.setResultCallBack(new IHttpForObjectResult() {
			public void success(List result, AbstractRspDto onlyData) {
				reply.list = result;
				reply.single = (X) onlyData;
				reply.done = true;
			}

			public void fail(String err) {
				reply.error = err;
				reply.done = true;
			}
		});
		http.execute();
		// Fails with the path in the message if neither callback runs in time.
		assertTrue("no answer for " + path, AppTestSupport.until(() -> reply.done));
		return reply;
	}

	@Before
	public void setUp() {
		server = AppTestSupport.server();
	}

	private RegisterReq register(String phone, String code) {
		RegisterReq req = new RegisterReq();
		req.setLoginName(phone);
		// The register request carries the password Des3-encoded. Login with "secret1" succeeds
		// afterwards.
		req.setPassword(Des3.encode("secret1", "DES3_KEY_PLACEHOLDER"));
		req.setValidCode(code);
		req.setSex("1");
		req.setHeight("175");
		req.setWeight("70");
		req.setAge("30");
		return req;
	}

	@Test
	public void registerLogInAndReadTheAccount() {
		SendValidCodeReq codeReq = new SendValidCodeReq();
		codeReq.setLoginName("13900000011");
		codeReq.setValidType(1);
		assertEquals(null, call(codeReq, null, "sendValidCode.htm").error);
		String code = server.lastCode("13900000011");
		assertNotNull(code);

		// A code that is surely wrong: "111111" if the real code is "000000", otherwise "000000".
		Reply<RegisterRsp> wrongCode = call(register("13900000011", code.equals("000000") ? "111111" : "000000"),
				new RegisterRsp(), "registerBodyscale.htm");
		assertNotNull(wrongCode.error);
		Reply<RegisterRsp> registered = call(register("13900000011", code), new RegisterRsp(), "registerBodyscale.htm");
		// userId is numeric here but a string in LoginRsp, hence the + "" in the comparison below.
		assertTrue(registered.single.getUserId() > 0);

		LoginReq wrong = new LoginReq();
		wrong.setLoginName("13900000011");
		wrong.setLoginPwd("other1");
		// A wrong password gives an error instead of a session.
		assertNotNull(call(wrong, new LoginRsp(), "login.htm").error);
		LoginReq login = new LoginReq();
		login.setLoginName("13900000011");
		login.setLoginPwd("secret1");
		Reply<LoginRsp> loggedIn = call(login, new LoginRsp(), "login.htm");
		assertEquals(registered.single.getUserId() + "", loggedIn.single.getUserId());

		QueryLoginDataReq query = new QueryLoginDataReq();
		query.setSessionId(loggedIn.single.getSessionId());
		// The login's session id is all the account query is given, and the reply holds the
		// registered login name and height.
		Reply<QueryLoginDataRsp> data = call(query, new QueryLoginDataRsp(), "bodyscale/queryLoginData.htm");
		assertEquals("13900000011", data.single.getLoginid());
		assertEquals("175", data.single.getHeight());
	}

	@Test
	public void measurementRoundTrip() {
		server.addMember("13900000012", "secret1", "Li", "0", "1990-05-01", "162");
		LoginReq login = new LoginReq();
		login.setLoginName("13900000012");
		login.setLoginPwd("secret1");
		LoginRsp session = call(login, new LoginRsp(), "login.htm").single;

		SubmitDataReq submit = new SubmitDataReq();
		submit.setSessionId(session.getSessionId());
		submit.setUserId(session.getUserId());
		submit.setWeight("58.4");
		submit.setFat("24.0");
		// The query's date range below covers this checkdate, so this measurement is the single
		// row returned.
		submit.setCheckdate("2026-12-13 07:30:00");
		assertEquals(null, call(submit, new SubmitDataRsp(), "bodyscale/submitData.htm").error);

		QueryMeasurementDataReq query = new QueryMeasurementDataReq();
		query.setSessionId(session.getSessionId());
		query.setUserId(session.getUserId());
		query.setDateType("5");
		query.setBeginDate("2014-03-01 00:00:00");
		query.setEndDate("2026-12-31 23:59:59");
		// This answer arrives as a list, unlike login's single object.
		List<QueryMeasurementDataRsp> list = call(query, new QueryMeasurementDataRsp(), "/bodyscale/queryData.htm").list;
		assertEquals(1, list.size());
		assertEquals("58.4", list.get(0).getWeight());

		// an unknown session gets no callback: the app logs in again silently instead
		query.setSessionId("no-such-session");
		// The response type differs from the query above; only whether any callback arrives is
		// checked, not its contents.
		HttpForObject<QueryMeasurementDataReq, UserSettingRsp> lost = new HttpForObject<QueryMeasurementDataReq, UserSettingRsp>(
				context, query, new UserSettingRsp(), "/bodyscale/queryData.htm");
		final boolean[] called = new boolean[1];
		lost.setResultCallBack(new IHttpForObjectResult<UserSettingRsp>() {
			public void success(List<UserSettingRsp> result, UserSettingRsp onlyData) {
				called[0] = true;
			}

			public void fail(String err) {
				called[0] = true;
			}
		});
		lost.execute();
		AppTestSupport.settle();
		// settle runs the pending work. No callback means the call ended with neither success nor
		// fail.
		assertTrue(!called[0]);
	}

	@Test
	public void aPhoneKeepingItsDeviceIdStillCallsAndAServerAwayIsReported() {
		server.addMember("13900000013", "secret1", "Wu", "1", "1990-05-01", "170");
		LoginReq login = new LoginReq();
		login.setLoginName("13900000013");
		login.setLoginPwd("secret1");
		// current Android refuses an ordinary app the device id
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		try {
			assertNotNull(call(login, new LoginRsp(), "login.htm").single.getSessionId());
		} finally {
			// Restored in finally, so the denial doesn't carry into later tests even when the
			// assert fails.
			shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(true);
		}

		ScaleServer gone = ScaleServer.start();
		gone.stop();
		gone.installProperties();
		// Pointed at a stopped server, the call fails with the app's http_err text.
		assertEquals(context.getString(R.string.http_err), call(login, new LoginRsp(), "login.htm").error);
	}
}
