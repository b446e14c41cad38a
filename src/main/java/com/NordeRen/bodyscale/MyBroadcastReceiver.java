/*
 * Routes Bluetooth LE status broadcasts to a listener given at construction, comparing the intent
 * action with four fixed action strings and ignoring every other action. The data extra of each
 * received intent is logged first, as "null" when absent.
 */
package com.NordeRen.bodyscale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 标识 各种通知状态
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

	// 自定义一个监听接口
	private BluetoothListening listening;
	
	public MyBroadcastReceiver(BluetoothListening listening){
		this.listening = listening;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("info", intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA")==null?"null":intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA"));
		final String action = intent.getAction();
		if("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)){
			// 连接成功
			listening.actionGattConnected(context, intent);
		}else if("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)){
			// 断开连接
			listening.actionGattDisconnected(context, intent);
		}else if("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)){
			listening.actionGattServicesDiscovered(context, intent);
		}else if("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)){
			listening.actionDataAvailable(context, intent);
		}
	}

	/**
	 * Implementers get the untouched context and intent, one method per matched action, so they
	 * read extras such as the data payload themselves.
	 */
	public static interface BluetoothListening{
		/**连接成功**/
		public void actionGattConnected(Context context, Intent intent);
		/**断开连接**/
		public void actionGattDisconnected(Context context, Intent intent);
		/**服务被发现**/
		public void actionGattServicesDiscovered(Context context, Intent intent);
		/**数据获得**/
		public void actionDataAvailable(Context context, Intent intent);
	}
	
}
