/*
 * Drives the main screen's scale workflow. When the view is created it loads the current user's
 * profile and last measurement and shows them, finds or connects a scale, and sends any
 * measurements still waiting on the phone. Scale frames arrive through the receiver callbacks, are
 * parsed by readFrame, get a BMI from the stored height, and pass an anomaly check before
 * saveData. saveData shows the result, then either hands a visitor's data to the share screen, or
 * stores a user's data as type 1, binds the scale once, uploads it and marks it type 0 on success.
 * Device, connection and binding state are static, so every instance shares them.
 */
package com.NordeRen.bodyscale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.adapter.MainInAdapters;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.QueryLoginDataDevcodeModel;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.model.QueryMeasurementDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataDevcodeService;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.db.service.QueryMeasurementDataService;
import com.NordeRen.bodyscale.dto.req.HistoryDataSubmitReq;
import com.NordeRen.bodyscale.dto.req.SubmitBindReq;
import com.NordeRen.bodyscale.dto.req.SubmitDataReq;
import com.NordeRen.bodyscale.dto.rsp.SubmitDataRsp;
import com.NordeRen.bodyscale.load.LoadActivity;
import com.NordeRen.bodyscale.service.BluetoothService;
import com.NordeRen.bodyscale.usermanagement.AccountMngActivity;
import com.NordeRen.bodyscale.util.DataJudge;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.MyApplication;
import com.NordeRen.bodyscale.util.TestData;
import com.NordeRen.bodyscale.view.BubblesView;
import com.NordeRen.bodyscale.view.CircleView;
import com.NordeRen.bodyscale.view.DataAnomaliesDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面: 当前用户最近一次的身体数据, 连接秤并接收测量数据 (显示, 保存, 上传; 访客的数据去分享)
 */
@SuppressLint("MissingPermission")
public class MainBodyFragments extends Fragment implements MyBroadcastReceiver.BluetoothListening, View.OnClickListener {

	/** 要连接的秤 */
	public static BluetoothDevice device;
	/** 已连接的秤的 MAC */
	public static String mBluetoothDevice;
	/** 秤是否已连接 */
	public static boolean isConnect = false;
	/** 当前显示的体重 kg */
	public static double bmWeight;
	/** 秤的设备码 (秤的 MAC), 绑定/解绑用 */
	public static String devcodeNumber;
	/** 换了皮肤, 回到主页面时重画 */
	public static boolean isChangeSkin = false;
	/** 秤已绑定当前用户 ("占了坑"); 重置秤后清除, 下次测量时重新绑定 */
	private static boolean isKeng = false;

	/** 与上次体重相差超过此值 (kg) 时询问是否保存 */
	private static final double ANOMALY_KG = 5;

	/** 时间轴 (MainActivity 填写) */
	public LinearLayout mllChronoTime;

	/**
	 * Set by onAttach before onCreate runs. Every method here uses it for context, preferences and
	 * views, so the fragment must be attached first.
	 */
	private MainActivity mActivity;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private MyBroadcastReceiver receiver;
	private BluetoothAdapter mBluetoothAdapter;
	private CircleView mCircleView;
	private BubblesView mBubblesView;
	private MainInAdapters adapter;
	/**
	 * The same list instance is handed to MainInAdapters in showData. onClick checks whether it is
	 * empty to decide if the full data list may open.
	 */
	private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
	/**
	 * Filled by readAllData1. showData and ryfit use age, and actionDataAvailable divides by
	 * height for BMI, so readAllData1 must have run first.
	 */
	private int age, sex;
	private double height;

	public MainBodyFragments() {
	}

	/**
	 * onAttach replaces mActivity anyway and casts the host, so the host must be a MainActivity
	 * with either constructor.
	 */
	public MainBodyFragments(MainActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new MyBroadcastReceiver(this);
		// The receiver forwards GATT events to the action methods below.
		mActivity.registerReceiver(receiver, MyApplication.makeGattUpdateIntentFilter());
		BluetoothManager manager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
		// Stays null when the system service is missing, and every use of the adapter checks for
		// null first.
		mBluetoothAdapter = manager == null ? null : manager.getAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_body, container, false);
		mCircleView = (CircleView) view.findViewById(R.id.cv_ryfit);
		mBubblesView = (BubblesView) view.findViewById(R.id.bv_weight);
		mllChronoTime = (LinearLayout) view.findViewById(R.id.ll_chrono_time);
		mCircleView.setOnClickListener(this);
		view.findViewById(R.id.tv_body_detail).setOnClickListener(this);
		// The views are looked up before this call because readAllData1 draws into mCircleView and
		// mBubblesView.
		readAllData1();
		connectDevice();
		// Pending measurements are sent only when a sessionId is stored. With none, the call is
		// skipped.
		if (!"".equals(MainSharedPreferences.getString(mActivity, "sessionId", ""))) {
			submitHistoryData();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 在选择秤的页面选了另一台秤
		if (TestData.isReConnection && TestData.connectionDevice != null && mBluetoothAdapter != null) {
			// The flag is cleared first so the switch happens once per selection. isKeng is reset
			// so the next saved measurement binds the new scale.
			TestData.isReConnection = false;
			device = mBluetoothAdapter.getRemoteDevice(TestData.connectionDevice);
			isConnect = false;
			isKeng = false;
			connectDevice();
		}
		if (isChangeSkin) {
			isChangeSkin = false;
			// adapter is null until showData has run once.
			if (adapter != null) {
				adapter.clearListView();
				adapter.notifyDataSetChanged();
			}
			mCircleView.invalidate();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mActivity.unregisterReceiver(receiver);
		if (mBluetoothAdapter != null) {
			// Stops any scan that connectDevice started, so scanCallback no longer reaches this
			// fragment's views.
			mBluetoothAdapter.stopLeScan(scanCallback);
		}
	}

	@Override
	public void onClick(View v) {
		// 全部数据的列表 (MainActivity 的 rl_data_list), "返回"时 listDataBack
		if (!listData.isEmpty()) {
			mActivity.findViewById(R.id.rl_data_list).setVisibility(View.VISIBLE);
		}
	}

	public void listDataBack() {
		mActivity.findViewById(R.id.rl_data_list).setVisibility(View.GONE);
	}

	/**
	 * 秤重置后 (已解除绑定) 调用
	 */
	public static void resetKeng() {
		isKeng = false;
	}

	/**
	 * 连接秤; 还没有秤时搜索名字为 chronocloud / ryfit 的秤
	 */
	private void connectDevice() {
		// With no device known, a scan starts only if Bluetooth is on; otherwise nothing happens
		// and no prompt is shown. With a device known, the connect needs MainActivity's service,
		// and is silently skipped when that service is missing.
		if (device == null) {
			if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.startLeScan(scanCallback);
				setPrompt(R.string.prompt_connecting);
			}
		} else if (MainActivity.bluetoothLeService != null) {
			MainActivity.bluetoothLeService.connect(device.getAddress());
		}
	}

	private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice found, int rssi, byte[] scanRecord) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A null name becomes "" and can never match. Names are compared lowercased
					// and trimmed, so "RyFit " matches.
					String name = found.getName() == null ? "" : found.getName().toLowerCase().trim();
					// The device == null check keeps only the first matching scale, even if more
					// results are already queued on the UI thread. The scan stops before
					// connectDevice takes the connect branch.
					if (device == null && (name.equals("chronocloud") || name.equals("ryfit"))) {
						mBluetoothAdapter.stopLeScan(scanCallback);
						device = found;
						connectDevice();
					}
				}
			});
		}
	};

	private void setPrompt(int resId) {
		TextView prompt = (TextView) mActivity.findViewById(R.id.tv_prompt);
		// The prompt view lives in the activity's layout, and a missing view is ignored.
		if (prompt != null) {
			prompt.setText(resId);
		}
	}

	/**
	 * 重新读取当前用户和他最近一次的测量数据
	 */
	public void readAllData1() {
		// -1 means no user is stored. The profile then comes from preferences, and no last
		// measurement is looked up.
		int userId = MainSharedPreferences.getInteger(mActivity, "userId", -1);
		QueryLoginDataModel user = userId == -1 ? null : new QueryLoginDataService(mActivity).findById(userId + "");
		if (user != null) {
			// number falls back to 1, 18 and 170 when a value is missing or not numeric; for
			// example, an empty height gives 170.
			sex = (int) number(user.getSex(), 1);
			age = (int) number(user.getAge(), 18);
			height = number(user.getHeight(), 170);
		} else {
			sex = (int) number(MainSharedPreferences.getString(mActivity, "sex", "1"), 1);
			age = (int) number(MainSharedPreferences.getString(mActivity, "age", "18"), 18);
			height = number(MainSharedPreferences.getString(mActivity, "stature", "170"), 170);
		}
		QueryMeasurementDataModel last = userId == -1 ? null
				: new QueryMeasurementDataService(mActivity).gainArticleOneData(userId + "");
		if (last != null) {
			showData(last);
		} else {
			// With no measurement, the list is emptied and hidden, the ring is drawn with 0 and
			// the bubble shows "0.0kg".
			listData.clear();
			mActivity.mLvData.setAdapter(null);
			listDataBack();
			mCircleView.startDraw(mActivity, 0, true);
			mBubblesView.setPosition(getResources().getColor(R.color.main_textblue_color), "0.0kg");
		}
	}

	/**
	 * Any parse failure, including a null string, returns def.
	 */
	private static double number(String s, double def) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * 显示一次测量: 瑞菲指数的圆环, 体重, 全部数据的列表
	 */
	private void showData(QueryMeasurementDataModel m) {
		bmWeight = Double.parseDouble(m.getWeight());
		// Each value's index here becomes its "position" key, from 0 for weight through 10 for
		// body age.
		String[] numbers = { m.getWeight(), m.getBmi(), m.getFat(), m.getWater(), m.getMuscle(), m.getBone(),
				m.getMetabolism(), HistoryDataListActivity.getO(m), m.getSkinfat(), m.getOffalfat(), m.getBodyage() };
		listData.clear();
		for (int i = 0; i < numbers.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("position", i);
			map.put("number", numbers[i]);
			listData.add(map);
		}
		// A new adapter is built for each measurement, using the age, height and sex read by
		// readAllData1.
		adapter = new MainInAdapters(mActivity, listData, age, height, sex);
		mActivity.mLvData.setAdapter(adapter);
		mCircleView.startDraw(mActivity, ryfit(m), true);
		// The BMI, with the cut points 18.5, 24 and 28, picks the bubble colour through DataJudge.
		int color = new DataJudge().getColorByDataJudge(Double.parseDouble(m.getBmi()), 18.5, 24, 28).getColor();
		mBubblesView.setPosition(getResources().getColor(color), m.getWeight() + "kg");
	}

	private double ryfit(QueryMeasurementDataModel m) {
		// The index is formatted with the pattern "#.#" and parsed back, so the ring and the
		// stored ryfit carry at most one decimal.
		return Double.parseDouble(GlobalMethod.getDToSDeci("#.#", GlobalMethod.getRyfitIndex(
				Double.parseDouble(m.getOffalfat()), Double.parseDouble(m.getBmi()),
				Double.parseDouble(m.getBodyage()), age)));
	}

	/**
	 * 秤的测量帧 (18字节, 十六进制以空格分隔):
	 * CF, 体重, 体脂率, 皮下脂肪, 内脏脂肪, 肌肉率, 基础代谢, 水分, 骨量 (各2字节, 高位在前; 单位0.1, 基础代谢单位千卡), 身体年龄 (1字节)
	 * 
	 * @return 测量数据 (没有BMI); 不是测量帧时为 null
	 */
	static QueryMeasurementDataModel readFrame(String data) {
		// A null string yields zero tokens and so fails the length check.
		String[] s = data == null ? new String[0] : data.split(" ");
		// Only exactly 18 space-separated tokens led by "CF" count as a frame. Anything else
		// returns null, and actionDataAvailable then ignores it.
		if (s.length != 18 || !s[0].equals("CF")) {
			return null;
		}
		String[] v = new String[8];
		for (int i = 0; i < 8; i++) {
			// Field i joins tokens 2i+1 and 2i+2 into one big-endian hex number: "02 BC" becomes
			// 0x02BC = 700, which is 70.0 kg.
			int n = Integer.parseInt(s[2 * i + 1] + s[2 * i + 2], 16);
			// Index 5, basal metabolism, keeps the raw integer; every other field is divided by
			// 10.
			v[i] = i == 5 ? String.valueOf(n) : GlobalMethod.getDToSDeci("#.#", n / 10.0);
		}
		QueryMeasurementDataModel m = new QueryMeasurementDataModel();
		m.setWeight(v[0]);
		m.setFat(v[1]);
		m.setSkinfat(v[2]);
		m.setOffalfat(v[3]);
		m.setMuscle(v[4]);
		m.setMetabolism(v[5]);
		m.setWater(v[6]);
		m.setBone(v[7]);
		// The last token is a single byte; for example, "1E" gives body age 30.
		m.setBodyage(String.valueOf(Integer.parseInt(s[17], 16)));
		return m;
	}

	@Override
	public void actionGattConnected(Context context, Intent intent) {
		isConnect = true;
		// The connected device's MAC becomes devcodeNumber, which is sent with bindings and
		// uploads.
		mBluetoothDevice = device.getAddress();
		devcodeNumber = mBluetoothDevice;
		setPrompt(R.string.connecting_success);
	}

	@Override
	public void actionGattDisconnected(Context context, Intent intent) {
		isConnect = false;
		setPrompt(R.string.bluetooth_disconnected);
	}

	@Override
	public void actionGattServicesDiscovered(Context context, Intent intent) {
	}

	@Override
	public void actionDataAvailable(Context context, Intent intent) {
		// 分享页面打开时不处理秤的数据
		if (MainSharedPreferences.getInteger(mActivity, "isStart", 1) == -1) {
			return;
		}
		final QueryMeasurementDataModel m = readFrame(intent.getStringExtra(BluetoothService.EXTRA_DATA));
		if (m == null) {
			return;
		}
		double weight = Double.parseDouble(m.getWeight());
		// BMI uses the height from readAllData1: 70 kg at 170 cm gives 70 / 2.89 = 24.2.
		m.setBmi(GlobalMethod.getDToSDeci("#.#", weight / (height / 100 * height / 100)));
		int userId = MainSharedPreferences.getInteger(mActivity, "userId", -1);
		QueryMeasurementDataModel last = userId == -1 ? null
				: new QueryMeasurementDataService(mActivity).gainArticleOneData(userId + "");
		// A change of more than 5 kg from the user's last stored weight asks first. For example,
		// 60 then 66 opens the dialog, while 60 then 65 saves directly. With no user or no last
		// row, the measurement always saves directly.
		if (last != null && Math.abs(Double.parseDouble(last.getWeight()) - weight) > ANOMALY_KG) {
			new DataAnomaliesDialog(mActivity, new DataAnomaliesDialog.OnHintDialog() {
				@Override
				public void onSave() {
					saveData(m);
				}

				@Override
				public void onNotSave() {
				}

				@Override
				public void onSwitchUser() {
					// Switching user leaves this measurement unsaved.
					startActivity(new Intent(mActivity, AccountMngActivity.class));
				}
			}).show();
		} else {
			saveData(m);
		}
	}

	/**
	 * 显示并保存一次测量; 登录用户保存到手机并上传, 访客去分享页面
	 */
	private void saveData(final QueryMeasurementDataModel m) {
		// The data is shown first so the screen and bmWeight update even when nothing is stored.
		showData(m);
		// Uses the current profile's age, read by readAllData1.
		final String ryfit = String.valueOf(ryfit(m));
		m.setRyfit(ryfit);
		// The weight goes to preferences in every case, including a visitor and no user.
		MainSharedPreferences.addString(mActivity, "weight", m.getWeight());
		int userId = MainSharedPreferences.getInteger(mActivity, "userId", -1);
		// A visitor's result goes only to the share screen; nothing is inserted or uploaded.
		if (MainSharedPreferences.getBoolean(mActivity, "isvisit", false)) {
			// The number from DataJudge indexes R.array.evaluation for the text on the share
			// screen.
			int index = new DataJudge().getColorByDataJudge(Double.parseDouble(m.getBmi()), 18.5, 24, 28).getCrrentNumber();
			Intent intent = new Intent(mActivity, ShareVisitorsActivity.class);
			intent.putExtra("ryfitindex", ryfit);
			intent.putExtra("weight", m.getWeight() + "kg");
			intent.putExtra("bmi", m.getBmi());
			intent.putExtra("fat", m.getFat() + "%");
			intent.putExtra("evaluation", getResources().getStringArray(R.array.evaluation)[index]);
			startActivity(intent);
		} else if (userId != -1) {
			final String memid = userId + "";
			m.setMemid(memid);
			m.setDevcode(devcodeNumber);
			m.setLongit(String.valueOf(LoadActivity.longitude));
			m.setLatit(String.valueOf(LoadActivity.latitude));
			m.setStatus("0");
			// checkdate together with memid is how the row is found again to mark it uploaded, and
			// all three time fields share this one value.
			m.setCheckdate(GlobalMethod.getCurrentTime());
			m.setCratetime(m.getCheckdate());
			m.setModifytime(m.getCheckdate());
			// 先存为手机数据 (type 1), 上传成功后为 type 0
			m.setType("1");
			final QueryMeasurementDataService service = new QueryMeasurementDataService(mActivity);
			service.insert(m);
			// Binding is requested only while isKeng is false and a scale MAC is known. It runs
			// alongside the upload, not before it.
			if (!isKeng && devcodeNumber != null) {
				submitBind();
			}
			String sessionId = MainSharedPreferences.getString(mActivity, "sessionId", "");
			SubmitDataReq req = new SubmitDataReq();
			req.setSessionId(sessionId);
			req.setUserId(userId + "");
			req.setWeight(m.getWeight());
			req.setBmi(m.getBmi());
			req.setFat(m.getFat());
			req.setSkinfat(m.getSkinfat());
			req.setOffalfat(m.getOffalfat());
			req.setMuscle(m.getMuscle());
			req.setMetabolism(m.getMetabolism());
			req.setWater(m.getWater());
			req.setBone(m.getBone());
			req.setBodyage(m.getBodyage());
			req.setLongit(String.valueOf(LoadActivity.longitude));
			req.setLatit(String.valueOf(LoadActivity.latitude));
			req.setDevcode(devcodeNumber);
			req.setLocation("");
			req.setCheckdate(m.getCheckdate());
			req.setSign(sessionId);
			HttpForObject<SubmitDataReq, SubmitDataRsp> http = new HttpForObject<SubmitDataReq, SubmitDataRsp>(mActivity,
					req, new SubmitDataRsp(), "bodyscale/submitData.htm");
			http.setResultCallBack(new IHttpForObjectResult<SubmitDataRsp>() {
				@Override
				public void success(List<SubmitDataRsp> results, SubmitDataRsp result) {
					// Marks only this measurement's row as uploaded, then sends any other rows
					// still of type 1.
					Map<String, String> where = new HashMap<String, String>();
					where.put("memid", memid);
					where.put("checkdate", m.getCheckdate());
					ContentValues values = new ContentValues();
					values.put("type", "0");
					service.updateByProps(where, values);
					submitHistoryData();
				}

				@Override
				public void fail(String errStr) {
					// On failure the row stays type 1, and submitHistoryData sends it the next
					// time the view is created with a session.
					GlobalMethod.Toast(mActivity, errStr);
				}
			});
			http.execute();
		}
	}

	/**
	 * 手机上保存的 (上传失败的) 当前用户的测量数据一次上传, 成功后改为 type 0
	 */
	private void submitHistoryData() {
		// Only kept rows whose memid equals this user id text are sent; with no user the text is
		// "-1".
		final String memid = MainSharedPreferences.getInteger(mActivity, "userId", -1) + "";
		final QueryMeasurementDataService service = new QueryMeasurementDataService(mActivity);
		List<QueryMeasurementDataModel> kept = service.getSavaPhoneData();
		final List<QueryMeasurementDataModel> rows = new ArrayList<QueryMeasurementDataModel>();
		JsonArray list = new JsonArray();
		Gson gson = new Gson();
		// A null result is replaced by the empty rows list, so the loop then does nothing.
		for (QueryMeasurementDataModel row : kept == null ? rows : kept) {
			if (memid.equals(row.getMemid())) {
				// Gson serializes each row field by field, and an extra "date" property copies
				// checkdate.
				JsonObject json = gson.toJsonTree(row).getAsJsonObject();
				json.addProperty("date", row.getCheckdate());
				list.add(json);
				rows.add(row);
			}
		}
		// No request is made when nothing is pending.
		if (rows.isEmpty()) {
			return;
		}
		HistoryDataSubmitReq req = new HistoryDataSubmitReq();
		req.setSessionId(MainSharedPreferences.getString(mActivity, "sessionId", ""));
		req.setJsonDataList(list.toString());
		req.setSign(req.getSessionId());
		HttpForObject<HistoryDataSubmitReq, SubmitDataRsp> http = new HttpForObject<HistoryDataSubmitReq, SubmitDataRsp>(
				mActivity, req, new SubmitDataRsp(), "bodyscale/submitHistoryData.htm");
		http.setResultCallBack(new IHttpForObjectResult<SubmitDataRsp>() {
			@Override
			public void success(List<SubmitDataRsp> results, SubmitDataRsp result) {
				ContentValues values = new ContentValues();
				values.put("type", "0");
				for (QueryMeasurementDataModel row : rows) {
					Map<String, String> where = new HashMap<String, String>();
					where.put("memid", memid);
					where.put("checkdate", row.getCheckdate());
					// Each sent row is marked uploaded by memid and checkdate. On failure nothing
					// changes, so the rows are tried again later.
					service.updateByProps(where, values);
				}
			}

			@Override
			public void fail(String errStr) {
			}
		});
		http.execute();
	}

	/**
	 * 把秤绑定到当前用户
	 */
	private void submitBind() {
		// userId and devcode are captured now, so the success handler records the pair that was
		// sent even if devcodeNumber changes meanwhile.
		final String userId = MainSharedPreferences.getInteger(mActivity, "userId", -1) + "";
		final String devcode = devcodeNumber;
		SubmitBindReq req = new SubmitBindReq();
		req.setSessionId(MainSharedPreferences.getString(mActivity, "sessionId", ""));
		req.setDevCode(devcode);
		req.setLocation("");
		req.setSign(req.getSessionId());
		HttpForObject<SubmitBindReq, SubmitDataRsp> http = new HttpForObject<SubmitBindReq, SubmitDataRsp>(mActivity, req,
				new SubmitDataRsp(), "bodyscale/submitBind.htm");
		http.setResultCallBack(new IHttpForObjectResult<SubmitDataRsp>() {
			@Override
			public void success(List<SubmitDataRsp> results, SubmitDataRsp result) {
				// isKeng stays false on failure, so the next saved measurement requests binding
				// again.
				isKeng = true;
				QueryLoginDataDevcodeService service = new QueryLoginDataDevcodeService(mActivity);
				// The local binding row is added only if this user and devcode are not already
				// recorded, which avoids a duplicate.
				if (service.getDevcodes(userId, devcode).isEmpty()) {
					QueryLoginDataDevcodeModel model = new QueryLoginDataDevcodeModel();
					model.setMemid(userId);
					model.setUserId(userId);
					model.setDevcode(devcode);
					model.setLocation("");
					model.setStatus("0");
					String now = GlobalMethod.getCurrentTime();
					model.setCreatetime(now);
					model.setModifytime(now);
					service.saveOrUpdateDevcode(model);
				}
			}

			@Override
			public void fail(String errStr) {
			}
		});
		http.execute();
	}
}
