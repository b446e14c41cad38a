/*
 * Stand-in for the body-fat scale (a Bluetooth LE device), built on Robolectric's Bluetooth shadows.
 * It shows up in LE scans under its name, answers the app's GATT connection with the scale's
 * service (write characteristic fff2, notify characteristic fff1 under service fff0), answers the
 * frames the app writes (A5 -> "FB A5 n" + one "B5 i n id" per stored user; A2+id -> deletes that
 * user, "FB A2 id"; FA… acknowledgements are taken silently), and sends a measurement frame when
 * stepOn is called, laid out as MainBodyFragments.readFrame reads it. Robolectric binds no service by
 * itself, so start() also lets the app's bindService reach its BluetoothService, as Android would.
 */
package com.NordeRen.bodyscale.scale;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import com.NordeRen.bodyscale.service.BluetoothService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 秤的替身. Start it before the app's screens: {@code ScaleStandIn scale = ScaleStandIn.start();}
 */
public class ScaleStandIn {

	public static final String DEFAULT_ADDRESS = "C8:FD:19:5A:00:01";
	public static final String DEFAULT_NAME = "Ryfit";

	private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
	private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final BluetoothAdapter adapter;
	private final BluetoothDevice device;
	private final List<Integer> users = new ArrayList<Integer>();
	private final List<String> received = new ArrayList<String>();
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private BluetoothGattCharacteristic notify;
	private boolean notifying;
	private byte[] pending;

	/** the scale at DEFAULT_ADDRESS named DEFAULT_NAME, switched on (Bluetooth of the phone on) */
	public static ScaleStandIn start() {
		return start(DEFAULT_ADDRESS, DEFAULT_NAME);
	}

	public static ScaleStandIn start(String address, String name) {
		return new ScaleStandIn(address, name);
	}

	private ScaleStandIn(String address, String name) {
		BluetoothService service = Robolectric.buildService(BluetoothService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), BluetoothService.class),
				service.onBind(new Intent()));
		adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
	}

	public String address() {
		return device.getAddress();
	}

	/** the scale wakes up and advertises: every LE scan running now sees it */
	public void wake() {
		for (BluetoothAdapter.LeScanCallback scan : new ArrayList<BluetoothAdapter.LeScanCallback>(
				shadowOf(adapter).getLeScanCallbacks())) {
			// Signal strength is always -60 and the scan record is empty, whereas a real
			// advertiser's signal varies and its record carries its advertising data.
			scan.onLeScan(device, -60, new byte[0]);
		}
	}

	/**
	 * A person steps on: the measurement frame is sent at once if the app is connected and listening, else the
	 * scale wakes up and sends it as soon as the app has connected and turned on notifications.
	 * 
	 * @param weight kg; fat, skinfat, muscle, water, bone in %; offalfat a level; metabolism kcal; bodyage years
	 */
	public void stepOn(double weight, double fat, double skinfat, double offalfat, double muscle, int metabolism,
			double water, double bone, int bodyage) {
		double[] tenths = { weight, fat, skinfat, offalfat, muscle, metabolism / 10.0, water, bone };
		byte[] frame = new byte[18];
		frame[0] = (byte) 0xCF;
		for (int i = 0; i < tenths.length; i++) {
			int v = (int) Math.round(tenths[i] * 10);
			frame[2 * i + 1] = (byte) (v >> 8);
			frame[2 * i + 2] = (byte) v;
		}
		frame[17] = (byte) bodyage;
		if (isConnected() && notifying) {
			send(frame);
		} else {
			pending = frame;
			wake();
		}
	}

	/** stores a user (number 1..255) on the scale, as its own keys would */
	public void addUser(int id) {
		users.add(id);
	}

	/** the users stored on the scale */
	public List<Integer> users() {
		return new ArrayList<Integer>(users);
	}

	/** the frames the app wrote, as hex without spaces ("A5", "A201", "FAB50102") */
	public List<String> received() {
		return new ArrayList<String>(received);
	}

	public boolean isConnected() {
		if (gatt == null) {
			return false;
		}
		ShadowBluetoothGatt shadow = shadowOf(gatt);
		return shadow.isConnected() && !shadow.isClosed();
	}

	/** the app called connectGatt: offer the scale's service and connect a moment later */
	private void onNewGatt(final BluetoothGatt newGatt) {
		final ShadowBluetoothGatt shadow = shadowOf(newGatt);
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		BluetoothGattCharacteristic newNotify = new BluetoothGattCharacteristic(NOTIFY,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		newNotify.addDescriptor(new BluetoothGattDescriptor(CONFIG,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(write);
		service.addCharacteristic(newNotify);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(newNotify);
		final BluetoothGattCallback appCallback = shadow.getGattCallback();
		shadow.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				appCallback.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				appCallback.onServicesDiscovered(g, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				appCallback.onCharacteristicWrite(g, c, status);
				answer(c.getValue());
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
				appCallback.onDescriptorWrite(g, d, status);
				// Any write to the descriptor turns notifications on, whatever its value; under
				// the Bluetooth standard, writing 00 00 to this descriptor switches them off.
				notifying = true;
				if (pending != null) {
					send(pending);
					pending = null;
				}
			}
		});
		gatt = newGatt;
		app = appCallback;
		notify = newNotify;
		notifying = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (gatt == newGatt && !shadow.isClosed()) {
					shadow.notifyConnection(device.getAddress());
				}
			}
		});
	}

	/** answers a frame the app wrote */
	private void answer(byte[] value) {
		StringBuilder hex = new StringBuilder();
		for (byte b : value) {
			hex.append(String.format("%02X", b));
		}
		received.add(hex.toString());
		int command = value[0] & 0xFF;
		if (command == 0xA5) {
			send(new byte[] { (byte) 0xFB, (byte) 0xA5, (byte) users.size() });
			for (int i = 0; i < users.size(); i++) {
				send(new byte[] { (byte) 0xB5, (byte) (i + 1), (byte) users.size(), (byte) (int) users.get(i) });
			}
		} else if (command == 0xA2 && value.length > 1) {
			users.remove(Integer.valueOf(value[1] & 0xFF));
			send(new byte[] { (byte) 0xFB, (byte) 0xA2, value[1] });
		}
	}

	/** a notification of the notify characteristic, delivered a moment later as the radio would */
	private void send(final byte[] frame) {
		final BluetoothGatt g = gatt;
		// The frame reaches the app only when the main looper runs this post; Android calls a
		// BluetoothGattCallback on a binder thread, not on the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (g == gatt && isConnected()) {
					notify.setValue(frame);
					app.onCharacteristicChanged(g, notify, frame);
				}
			}
		});
	}
}
