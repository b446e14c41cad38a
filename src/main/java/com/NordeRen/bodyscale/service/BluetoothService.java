/*
 * Keeps one BLE GATT connection to a scale inside a bound service, and turns its events into
 * app-wide broadcasts. A client binds, calls initialize to get the adapter, then calls connect
 * with the scale's address. The GATT callback broadcasts connect and disconnect, starts service
 * discovery, switches on notifications for the notify characteristic, and rebroadcasts every
 * notification as hex text. WriteValue turns a hex command into bytes and writes it to the write
 * characteristic. mBluetoothGatt and mBluetoothDeviceAddress are shared state: connect reuses them
 * for the same address, and close, which also runs on unbind, clears both.
 */
package com.NordeRen.bodyscale.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mars.internet.tools.LogManager;

import java.util.UUID;

/**
 * 与秤的蓝牙(BLE)连接: 连接/断开, 向秤写命令, 把秤发来的数据以广播发出
 * (广播与 MyBroadcastReceiver / MyApplication.makeGattUpdateIntentFilter 一致)
 */
@SuppressLint("MissingPermission")
public class BluetoothService extends Service {

	public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
	/**
	 * Only ACTION_DATA_AVAILABLE intents carry this extra, and only when the notification had at
	 * least one byte.
	 */
	public final static String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

	/** 秤的服务, 写命令的特征, 通知数据的特征 */
	private final static UUID UUID_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	private final static UUID UUID_WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
	private final static UUID UUID_NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	/**
	 * Descriptor on the notify characteristic that onServicesDiscovered writes with
	 * ENABLE_NOTIFICATION_VALUE. setCharacteristicNotification alone only enables delivery on the
	 * phone side; the scale must also be told through this descriptor.
	 */
	private final static UUID UUID_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Address passed to the last connect call. connect compares against it to reuse the existing
	 * BluetoothGatt, and close sets it back to null.
	 */
	private String mBluetoothDeviceAddress;
	/**
	 * Null before connect and after close. Every method that talks to the scale checks it first.
	 */
	private BluetoothGatt mBluetoothGatt;

	/**
	 * Receives the GATT events for the connection opened in connect. Each handler only sends
	 * broadcasts or issues the next GATT call in the chain.
	 */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				broadcastUpdate(ACTION_GATT_CONNECTED, null);
				LogManager.i("Connected to GATT server, discover services");
				// Discovery is started only once the link is up. Its result arrives in
				// onServicesDiscovered, which is where notifications get enabled.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// The gatt is not closed here, so a later connect to the same address can
				// reconnect through the same object.
				broadcastUpdate(ACTION_GATT_DISCONNECTED, null);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// On a failed discovery, notifications are not enabled and
			// ACTION_GATT_SERVICES_DISCOVERED is not sent.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// 打开秤数据的通知
				BluetoothGattService service = gatt.getService(UUID_SERVICE);
				if (service != null) {
					BluetoothGattCharacteristic notify = service.getCharacteristic(UUID_NOTIFY);
					gatt.setCharacteristicNotification(notify, true);
					BluetoothGattDescriptor descriptor = notify.getDescriptor(UUID_CONFIG);
					if (descriptor != null) {
						descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
						gatt.writeDescriptor(descriptor);
					}
				}
				// Sent on every successful discovery, even when the scale service was not found.
				// It can also arrive before the asynchronous descriptor write has finished.
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, null);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Each notification's raw bytes are broadcast at once. No framing or parsing happens
			// in this class.
			broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic.getValue());
		}
	};

	/**
	 * 发广播; data 为秤发来的字节, 以空格分隔的大写十六进制放在 EXTRA_DATA 中 (如 "FB A5 02")
	 */
	private void broadcastUpdate(String action, byte[] data) {
		Intent intent = new Intent(action);
		if (data != null && data.length > 0) {
			StringBuilder sb = new StringBuilder();
			for (byte b : data) {
				// %02X on a Byte prints two uppercase digits of its unsigned value, so a negative
				// byte still prints as two digits (for example FB rather than a sign). trim then
				// drops the final space.
				sb.append(String.format("%02X ", b));
			}
			intent.putExtra(EXTRA_DATA, sb.toString().trim());
		}
		sendBroadcast(intent);
	}

	/**
	 * Lets a client in the same process get the service instance directly after binding.
	 */
	public class LocalBinder extends Binder {
		public BluetoothService getService() {
			return BluetoothService.this;
		}
	}

	private final IBinder mBinder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Unbinding closes the GATT connection, so the link to the scale lasts only while a client
		// stays bound.
		close();
		return super.onUnbind(intent);
	}

	/**
	 * 取得蓝牙适配器
	 * 
	 * @return 手机支持蓝牙时为 true
	 */
	public boolean initialize() {
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				return false;
			}
		}
		// The manager is fetched once and kept, while the adapter is read again on every call.
		// connect returns false until this has succeeded.
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		return mBluetoothAdapter != null;
	}

	/**
	 * 连接秤; 同一台秤时重连已有的连接
	 * 
	 * @param address
	 *            秤的 MAC
	 */
	public boolean connect(final String address) {
		if (mBluetoothAdapter == null || address == null) {
			return false;
		}
		// Same address with a live gatt: the code asks the existing object to reconnect instead of
		// opening a new one, and returns that request's result.
		if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			return mBluetoothGatt.connect();
		}
		// Any earlier connection is closed before opening a new one, so at most one BluetoothGatt
		// is held.
		close();
		final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// autoConnect false requests a direct connection. The outcome arrives later in
		// mGattCallback, so true here only means the attempt was started.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		mBluetoothDeviceAddress = address;
		return true;
	}

	/**
	 * 断开连接
	 */
	public void disconnect() {
		if (mBluetoothGatt != null) {
			// The gatt object is kept, and the disconnect is reported through
			// onConnectionStateChange. close is still needed to release it.
			mBluetoothGatt.disconnect();
		}
	}

	/**
	 * Releases the gatt and forgets the address, so the next connect opens a fresh connection even
	 * to the same scale.
	 */
	public void close() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
			mBluetoothDeviceAddress = null;
		}
	}

	/**
	 * 向秤写命令
	 * 
	 * @param hex
	 *            十六进制的命令, 如 "A5", "A2"+用户号
	 */
	public void WriteValue(String hex) {
		// Commands are dropped without notice when there is no connection or before discovery,
		// since getService returns null then.
		if (mBluetoothGatt == null) {
			return;
		}
		BluetoothGattService service = mBluetoothGatt.getService(UUID_SERVICE);
		if (service == null) {
			return;
		}
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID_WRITE);
		// Each pair of hex characters becomes one byte; for example "A201" gives the two bytes
		// 0xA2 and 0x01. An odd trailing character is ignored, and non-hex text throws
		// NumberFormatException.
		byte[] value = new byte[hex.length() / 2];
		for (int i = 0; i < value.length; i++) {
			value[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		characteristic.setValue(value);
		// The write is queued asynchronously. Its return value and result are not checked here.
		mBluetoothGatt.writeCharacteristic(characteristic);
	}
}
