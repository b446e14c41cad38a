/*
 * Lets the user pick a body scale from a Bluetooth LE scan and hands that choice back through
 * TestData when the screen closes. onCreate looks up the Bluetooth adapter in initView. If an
 * adapter exists, it builds the list and starts a scan. The scan callback fills the adapter and
 * dList, an item click sets device and the reconnection flag, and onClick copies the chosen
 * address out on the way back. When MainBodyFragments reports a live connection, the connected
 * scale is shown as a fixed header row, so list positions are shifted by one. A pause stops the
 * scan and clears everything, so results come back only after the search button is tapped again.
 */
package com.NordeRen.bodyscale.regexp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.MainBodyFragments;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.adapter.BodyScaleListAdapter;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.TestData;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") public class RegexpSelectBodyScaleActivity extends Activity implements View.OnClickListener {
	
	private BluetoothAdapter mBluetoothAdapter;
	private static final int REQUEST_ENABLE_BT = 1;
	private BodyScaleListAdapter adapter;
	private boolean mScanning;
	private Context context;
	/**
	 * Scan length in milliseconds: a scan started by search stops on its own after 10 seconds
	 * unless onPause stops it first.
	 */
	private static final long SCAN_PERIOD = 10000;
	/**
	 * Never changed in this class, so every search call runs a scan.
	 */
	private boolean isBluetooth = true;
	private ImageView mIvBack;
	private ListView mLvData;
	private TextView mTvLast,mTvNext,mTvSearch,mTvMac;
	/**
	 * Header row that shows the scale already connected, with mIvGou as its check mark; it is
	 * attached only when a connection exists.
	 */
	private View headeView;
	private BluetoothDevice device;
	private ImageView mIvGou;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regexp_select_body_scale);
		SkinUtil.skin(this);
		SaveAndDestoryPageUtil.setPageActivity(this);
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		context = this;
		initView();
		// initView leaves the adapter null when the Bluetooth service has no adapter; returning
		// here skips building the list and scanning, because both use it.
		if(mBluetoothAdapter == null) return;
		initData();
		initAction();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SaveAndDestoryPageUtil.deletePageActivity();
	}
	private void initAction() {
		mIvBack.setOnClickListener(this);
		mTvLast.setOnClickListener(this);
		mTvNext.setOnClickListener(this);
		mTvSearch.setOnClickListener(this);
		mLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(MainBodyFragments.isConnect){
					// With the header row present, list position 0 is the header, so the adapter
					// index is one less; position 0 gives -1, which setIndex receives as the
					// header's index.
					final int index = position - 1;
					mIvGou.setVisibility(View.INVISIBLE);
					// Choosing the header keeps the current connection: reconnection is switched
					// off and only the header's check mark is shown, while device keeps any
					// earlier pick.
					if(position == 0){
						TestData.isReConnection = false;
						mIvGou.setVisibility(View.VISIBLE);
					}else{
						device = (BluetoothDevice) adapter.getItem(index);
						TestData.isReConnection = true;
					}
					adapter.setIndex(index);
				}else{
					// Without a header, list positions map straight onto adapter indexes.
					device = (BluetoothDevice) adapter.getItem(position);
					TestData.isReConnection = true;
					adapter.setIndex(position);
				}
			}
		});
	}
	
	/**
	 * Addresses already listed in the current scan, used to drop repeated advertisements from the
	 * same scale.
	 */
	private List<String> dList = new ArrayList<String>();
	private void initData() {
		adapter = new BodyScaleListAdapter(context);
		if(MainBodyFragments.isConnect){
			// The header is added before setAdapter, because ListView on older platforms rejects
			// addHeaderView once an adapter is set.
			mLvData.addHeaderView(headeView);
			mTvMac.setText(MainBodyFragments.mBluetoothDevice);
		}
		mLvData.setAdapter(adapter);
		search();
	}
	@SuppressWarnings("deprecation")
	@SuppressLint({ "Recycle", "NewApi" }) private void initView() {
		// Without LE support the screen shows a toast and is closed; finish() only schedules the
		// close, so the setup below still runs.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			GlobalMethod.Toast(getParent(), getString(R.string.device_does_not_support));
			finish();
		}
		final BluetoothManager bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		if(mBluetoothAdapter == null){
			GlobalMethod.Toast(getParent(), getString(R.string.error_bluetooth_not_supported));
			finish();
		}
		headeView = LayoutInflater.from(context).inflate(R.layout.regexp_select_body_scale_item, null);
		mTvMac = (TextView) headeView.findViewById(R.id.tv_mac);
		mIvGou = (ImageView) headeView.findViewById(R.id.iv_gou);
		//TODO 换肤模块，用到的都在这儿了
		ImageView iv_image = (ImageView)headeView.findViewById(R.id.iv_image);
		TextView tv_name = (TextView) headeView.findViewById(R.id.tv_name);
		LinearLayout ll_item_bg = (LinearLayout)headeView.findViewById(R.id.ll_item_bg);
		
		// Header colours and images follow the current skin, so the fixed row matches the rows
		// built by the adapter.
		if (!GlobalMethod.isBlueSkin()) {
			tv_name.setTextColor(context.getResources().getColor(R.color.blue_0087));
			ll_item_bg.setBackgroundResource(R.drawable.item_backgroud);
			iv_image.setImageResource(R.drawable.cheng);
		}else{
			tv_name.setTextColor(Color.WHITE);
			ll_item_bg.setBackgroundResource(R.drawable.item_backgroud_blue);
			iv_image.setImageResource(R.drawable.cheng_blue);
		}
		
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mLvData = (ListView) findViewById(R.id.lv_data);
		mTvLast = (TextView) findViewById(R.id.tv_back);
		mTvNext = (TextView) findViewById(R.id.tv_next);
		mTvSearch = (TextView) findViewById(R.id.tv_search);
	}
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Asks the system to turn Bluetooth on each time the screen resumes with the radio off.
		if(!mBluetoothAdapter.isEnabled()){
			if (!mBluetoothAdapter.isEnabled()){
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			}
		}
	}
	@SuppressLint("NewApi") public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_back:
			case R.id.tv_back:
				// The address is handed over only if a scale from the scan list was picked;
				// picking the header row clears isReConnection, so nothing is written.
				if(TestData.isReConnection && device != null){
					TestData.connectionDevice = device.getAddress();
				}
				finish();
				break;
			case R.id.tv_search:
				search();
				break;
		}
	}
	private void search() {
		if(isBluetooth){
			// The search button is hidden and disabled while the scan runs; the delayed stop in
			// scanLeDevice shows it again.
			mTvSearch.setClickable(false);
			mTvSearch.setVisibility(View.GONE);
			// Each search starts from an empty list, so scales can be listed again and a pick from
			// an earlier scan is dropped.
			adapter.clear();
			dList.clear();
			device = null;
			scanLeDevice(true);
		}
	}
	/**
	 * Used only to post the delayed scan stop; it handles no messages.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
		};
	};
	private void scanLeDevice(final boolean enable) {
		if (enable) {
			// The stop is posted before the scan starts; the mScanning check makes it do nothing
			// if the scan was already stopped.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(mScanning){
						mTvSearch.setClickable(true);
						mTvSearch.setVisibility(View.VISIBLE);
						mScanning = false;
						mBluetoothAdapter.stopLeScan(callback);
					}
				
				}
			}, SCAN_PERIOD);
			mScanning = true;
			mBluetoothAdapter.startLeScan(callback);
		} else {
			mScanning = false;
			mBluetoothAdapter.stopLeScan(callback);
		}
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi") 
	BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,byte[] scanRecord) {
        	 // Scan results may arrive off the UI thread, so changes to the list and the adapter
        	 // are moved onto it.
        	 runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only devices named chronocloud or ryfit, ignoring case and surrounding
					// spaces, are listed; devices without a name are skipped.
					if(device != null && device.getName() != null && (device.getName().toLowerCase().trim().equals("chronocloud") || device.getName().toLowerCase().trim().equals("ryfit"))){
						if(!dList.contains(device.getAddress())){
								// The scale already connected is left out because the header row
								// shows it.
								if(MainBodyFragments.isConnect && MainBodyFragments.mBluetoothDevice != null && MainBodyFragments.mBluetoothDevice.equals(device.getAddress())){
									return;
								}
							adapter.addDevice(device);
							dList.add(device.getAddress());
						}
					}
				}
			});
        }
    };
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Stopping the scan and removing the posted stop leaves no pending callback that could
		// show the button again or stop a later scan.
		scanLeDevice(false);
		mHandler.removeCallbacksAndMessages(null);
		// Resets the screen to its idle state, so the list stays empty until search is tapped
		// again.
		mTvSearch.setClickable(true);
		mTvSearch.setVisibility(View.VISIBLE);
		dList.clear();
		adapter.clear();
		device = null;
	}
}
