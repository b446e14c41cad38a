/*
 * Exercises the phone's measurement and login tables under Robolectric through
 * QueryMeasurementDataService and QueryLoginDataService, each built on the test application's
 * context. Measurement rows come in as Gson-parsed server lists. Login rows are built by the user
 * helper and saved while the userId preference names the user being saved. Every check reads
 * results back through the services' own query methods.
 */
package com.NordeRen.bodyscale.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.model.QueryMeasurementDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.db.service.QueryMeasurementDataService;
import com.NordeRen.bodyscale.dto.rsp.QueryMeasurementDataRsp;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.google.gson.Gson;

/** The phone's database: measurements and saved users through the app's own services and SQL. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private List<QueryMeasurementDataRsp> fromServer(String json) {
		// Parses the loose JSON Gson accepts by default (single quotes, bare names) into the list
		// type the response class supplies; fields left out of a record stay null.
		return new Gson().fromJson(json, new QueryMeasurementDataRsp().getListType());
	}

	@Test
	public void measurementsAreSavedAndReadBack() {
		QueryMeasurementDataService service = new QueryMeasurementDataService(context);
		// Nothing is stored yet, so the newest-row lookup for member 7 gives null.
		assertNull(service.gainArticleOneData("7"));
		service.saveData(fromServer("[{id:'90',memid:'7',weight:'70.0',fat:'20.5',checkdate:'2026-12-01 08:00:00'}]"));
		// Member 7 now has three rows: row 90 saved through saveData, and rows 1 and 2 from this
		// batch.
		service.saveDataAndDelete(fromServer("[{id:'1',memid:'7',weight:'72.5',bmi:'23.1',fat:'21.0',checkdate:'2026-12-10 08:00:00'},"
				+ "{id:'2',memid:'7',weight:'71.5',bmi:'22.8',fat:'20.0',checkdate:'2026-12-12 08:00:00'}]"), "7");
		// By check date the newest is id 2 (71.5), the one before it is id 1 (72.5), and the
		// oldest is row 90 (70.0), as the next four checks expect.
		QueryMeasurementDataModel latest = service.gainArticleOneData("7");
		assertEquals("71.5", latest.getWeight());
		assertEquals("22.8", latest.getBmi());
		assertEquals("72.5", service.gainArticleTwoData("7").getWeight());
		assertEquals("70.0", service.gainArticleOneDataAsc("7").getWeight());

		// a new copy from the server replaces the old one, the phone's own readings stay
		service.saveDataAndDelete(fromServer("[{id:'3',memid:'7',weight:'69.0',checkdate:'2026-12-13 08:00:00'}]"), "7");
		// Rows 1 and 2 are replaced by row 3, while row 90 from saveData stays, giving 2 rows.
		assertEquals(2, service.getAllById("7").size());
		assertEquals("70.0", service.getSavaPhoneData().get(0).getWeight());
	}

	@Test
	public void savedUsersKeepOneLocalUser() {
		QueryLoginDataService service = new QueryLoginDataService(context);
		MainSharedPreferences.addInteger(context, "userId", 1);
		service.saveOrUpdateLastLogin(user("1", "13800000001"));
		MainSharedPreferences.addInteger(context, "userId", 2);
		service.saveOrUpdateLastLogin(user("2", "13800000002"));

		assertEquals(2, service.getAll().size());
		// Saving user 2 with the local flag set cleared it on user 1, so only one row is the local
		// user.
		assertEquals("0", service.findById("1").getIsLocalUser());
		assertEquals("1", service.findById("2").getIsLocalUser());
		assertEquals("13800000002", service.findById("2").getLoginid());
		// updateLogin clears the flag on the given user and leaves no local user.
		service.updateLogin("2");
		assertEquals("0", service.findById("2").getIsLocalUser());
	}

	private QueryLoginDataModel user(String id, String loginName) {
		// Both users are saved claiming to be local, so the service has to settle which one keeps
		// the flag.
		QueryLoginDataModel model = new QueryLoginDataModel();
		model.setUserId(id);
		model.setLoginid(loginName);
		model.setIsLocalUser("1");
		return model;
	}
}
