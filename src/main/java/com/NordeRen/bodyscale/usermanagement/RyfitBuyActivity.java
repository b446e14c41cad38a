/*
 * Shows a product page with two variants (a white and a black image) and lets the user pick a
 * variant and a quantity, then sends the total to the address screen. On creation it reads the
 * starting quantity and price from the layout text. It then starts a background task that posts to
 * the store's product-list endpoint. From the first two entries it fills each variant's price,
 * serial number and available stock, and sends messages through the handler so the price and total
 * views update on the main thread. imagesIndex picks both the picture and the variant whose stock
 * limits the plus button.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.usermanagement.entity.DeviceInf;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.HttpClientUtil;
import com.NordeRen.bodyscale.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购买RyFit
 */
public class RyfitBuyActivity extends Activity implements View.OnClickListener{
	private ImageView mIvPicture;
	private TextView mTvQuantity;
	private TextView mTvMoney;
	private TextView mTvPrice;
	private TextView mTvColor;
	private ImageView mBack;
	private Button mBtnLeft;
	private Button mBtnRight;
	private Button mBtnMinus;
	private Button mBtnPlus;
	private Button mBtnBuyOnline;
	/**
	 * Unit price used for every total shown. It is replaced by the variant's price when the
	 * product list loads or when the variant changes.
	 */
	private double proPrice;
	private int quantity;
	
	private Context context;
	private String whiteProductName;
	private String whiteProductPrice;
	private String whiteProductSn;
	/**
	 * Store count minus frozen count from list entry 0. It stays 0 until the list loads, and since
	 * 0 <= quantity always holds for a quantity of 0 or more, the plus button shows the stock
	 * toast until then.
	 */
	private int whiteStoreCount;
	
	private String blackProductName;
	private String blackProductPrice;
	private String blackProductSn;
	private int blackStoreCount;
	
	/**
	 * Read in onPreExecute to decide whether a cancellable progress dialog is shown.
	 */
	private boolean isShowProgressBar = true;
	private CustomProgressDialog dialog = null;
	
	/**
	 * Index 0 is the white variant and index 1 the black one, matching product-list entries 0 and
	 * 1 and the switch cases below.
	 */
	private int[] images = {R.drawable.ryfit_white, R.drawable.ryfit_black};
	private int imagesIndex;
	
	public static final String PRICE = "price";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ryfit_buy);
		this.context = this;
		initView();
		
		// initView already read this field at its default of 0, so the picture and the index
		// agree.
		imagesIndex = 0;
		
		// A double is concatenated here, so quantity 1 at price 199 shows "￥199.0".
		mTvMoney.setText("￥"+quantity*proPrice);
	}
	
	private void initView() {
		mIvPicture = (ImageView) findViewById(R.id.iv_picture);
		mTvQuantity = (TextView) findViewById(R.id.tv_quantity);
		mTvMoney = (TextView) findViewById(R.id.tv_money);
		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mTvColor = (TextView) findViewById(R.id.tv_color);
		
		mBack = (ImageView) findViewById(R.id.iv_back);
		mBtnLeft = (Button) findViewById(R.id.btn_left);
		mBtnRight = (Button) findViewById(R.id.btn_right);
		mBtnMinus = (Button) findViewById(R.id.btn_minus);
		mBtnPlus = (Button) findViewById(R.id.btn_plus);
		mBtnBuyOnline = (Button) findViewById(R.id.btn_buy_online);
		
		mIvPicture.setImageResource(images[imagesIndex]);
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
		mBtnMinus.setOnClickListener(this);
		mBtnPlus.setOnClickListener(this);
		mBtnBuyOnline.setOnClickListener(this);
		mBack.setOnClickListener(this);
		
		initData();
	}
	
	private void initData() {
		try {
			// If the layout text is not numeric, the exception is swallowed and both fields stay
			// 0, so the total reads ￥0.0.
			quantity = Integer.valueOf(""+mTvQuantity.getText());
			proPrice = Integer.valueOf(""+mTvPrice.getText());
		} catch (Exception e) {
		}
		
		// Started after the views exist, because its handler messages write to mTvPrice and
		// mTvMoney.
		GetDeviceInf inf = new GetDeviceInf();
		inf.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		
		case R.id.btn_left:
			// Wraps around: left from 0 goes to the last index, and right from the last goes to 0.
			// With two images, both buttons simply toggle between them.
			if (imagesIndex == 0) {
				imagesIndex = images.length-1;
			}else{
				imagesIndex--;
			}
			mIvPicture.setImageResource(images[imagesIndex]);
			// Updates the colour label, the unit price and the total for the new variant.
			setTextColor(imagesIndex);
			break;

		case R.id.btn_right:
			if (imagesIndex == images.length - 1) {
				imagesIndex = 0;
			}else{
				imagesIndex ++;
			}
			mIvPicture.setImageResource(images[imagesIndex]);
			setTextColor(imagesIndex);
			break;
		
		case R.id.btn_minus:
			// Quantity never goes below 0, and the total is recomputed with the current proPrice.
			if (quantity > 0) {
				quantity --;
				mTvQuantity.setText(""+quantity);
				mTvMoney.setText("￥"+quantity*proPrice);
			}
			break;
			
		case R.id.btn_plus:
			// Plus is allowed only while the selected variant's available stock is greater than
			// quantity. For example, with stock 3 and quantity 3 it toasts and returns without
			// changing anything; with quantity 2 it increments to 3.
			switch (imagesIndex) {
			case 0:
				if (whiteStoreCount <= quantity) {
					GlobalMethod.Toast(context, "库存不足");
					return;
				}
				break;

			case 1:
				if (blackStoreCount <= quantity) {
					GlobalMethod.Toast(context, "库存不足");
					return;
				}
				break;
			}
			
			quantity ++;
			mTvQuantity.setText(""+quantity);
			mTvMoney.setText("￥"+quantity*proPrice);
			break;
			
		case R.id.btn_buy_online:
			Intent intent = new Intent();
			// Passes the total as a double, for example 2 × 199.0 = 398.0, along with the colour
			// label currently shown.
			intent.putExtra(PRICE, quantity*proPrice);
			intent.putExtra("proColor", ""+mTvColor.getText());
			intent.setClass(this, RyfitBuyAddressActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * 设置颜色及价格
	 * @param index
	 */
	private void setTextColor(int index){
		// Sets the colour label and the fetched price string for the index, then parses proPrice
		// back from the displayed text. If that text does not parse, proPrice keeps its previous
		// value, and the total is redrawn with it.
		if (index == 0) { 
			mTvColor.setText(R.string.ryfit_fashion_white);
		}else if(imagesIndex == 1){
			mTvColor.setText(R.string.ryfit_cool_black);
		}
		switch (index) {
		case 0:
			mTvPrice.setText(whiteProductPrice);
			break;

		case 1:
			mTvPrice.setText(blackProductPrice);
			break;
		}
		try {
			proPrice = Double.valueOf(""+mTvPrice.getText());
		} catch (Exception e) {
		}
		mTvMoney.setText("￥"+quantity*proPrice);
	}
	
	
	/**
	 * Runs on the main thread, so the background task's prices reach the views only through here.
	 * what 0 carries the white price and what 1 the black one.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			
			switch (msg.what) {
			case 0:
				double whitePrice = bundle.getDouble("whitePrice");
				bundle.getString("whiteColor");
				
				// Updates only the views; proPrice was already set by the worker thread.
				mTvPrice.setText(""+whitePrice);
				mTvMoney.setText("￥"+quantity*whitePrice);
				
				break;
				
			case 1:
				double blackPrice = bundle.getDouble("blackPrice");
				bundle.getString("blackColor");
				
				mTvPrice.setText(""+blackPrice);
				mTvMoney.setText("￥"+quantity*blackPrice);
				
				break;
			}
		};
	};

	/**
	 * Fetches the product list once per screen, showing a dialog that cancels the task if the user
	 * dismisses it.
	 */
	class GetDeviceInf extends AsyncTask<String, Integer, String>{
		private String bodyContent = "";
		@Override
		protected void onPreExecute() {
			// Cancelling before the task runs means doInBackground and onPostExecute are skipped,
			// so no prices load when there is no network.
			if (!HttpForObject.checkNetWork(RyfitBuyActivity.this)) {
				this.cancel(true);
			}else if (isShowProgressBar) {
				dialog = CustomProgressDialog.createDialog(RyfitBuyActivity.this);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						GetDeviceInf.this.cancel(true);
					}
				});
				dialog.show();
			}
		}
		
		@Override
		protected String doInBackground(String... params) {
			
			try {
				final String url = "http://www.store.example/store/external/app!getProductList.action";
				List<DeviceInf> dataList;
				// An empty map, so the post carries no form fields.
				Map<String, String> params2 = new HashMap<String, String>();
				bodyContent = HttpClientUtil.post(url, params2, null);
				
				JSONObject jsonObject = new JSONObject(bodyContent);
				// Each entry's fields are read as strings. A missing key throws, which ends the
				// loop, but variants already filled are kept.
				JSONArray jsonArray = jsonObject.getJSONArray("externalProductList");
				dataList = new ArrayList<DeviceInf>();
				for (int i = 0; i < jsonArray.length(); i++) {
					DeviceInf inf = new DeviceInf();
					JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
					String name = jsonOb.getString("name");
					String description = jsonOb.getString("description");
					String norm = jsonOb.getString("norm");
					String productSn = jsonOb.getString("productSn");
					String price = jsonOb.getString("price");
					String store = jsonOb.getString("store");
					String freezeStore = jsonOb.getString("freezeStore");
					
					inf.setName(name);
					inf.setDescription(description);
					inf.setFreezeStore(freezeStore);
					inf.setNorm(norm);
					inf.setPrice(price);
					inf.setProductSn(productSn);
					inf.setStore(store);
					
					dataList.add(inf);
					
					// List position alone decides the variant: 0 is white and 1 is black. Later
					// entries are only added to dataList.
					switch (i) {
					case 0://白色
						whiteProductName = norm;
						whiteProductPrice = price;
						whiteProductSn = productSn;
						// Available stock is store minus freezeStore, for example 10 − 2 = 8.
						// Non-numeric text throws and is caught below.
						whiteStoreCount = Integer.valueOf(store)-Integer.valueOf(freezeStore);
						 
						// Set here so the first total uses the white price.
						proPrice = Double.valueOf(price);
						
						final Message msg = new Message();
						Bundle data = new Bundle();
						
						data.putDouble("whitePrice", proPrice);
						data.putString("whiteColor", whiteProductName);
						
						msg.setData(data);
						msg.what = 0;
						handler.sendMessage(msg);
						break;
					case 1://黑色
						blackProductName = norm;
						blackProductPrice = price;
						blackProductSn = productSn;
						blackStoreCount = Integer.valueOf(store)-Integer.valueOf(freezeStore);
						
						final Message msg2 = new Message();
						Bundle data2 = new Bundle();
						
						data2.putDouble("blackPrice", proPrice);
						data2.putString("blackColor", blackProductName);
						msg2.setData(data2);
						msg2.what = 1;
						handler.sendMessage(msg2);
						
						break;
					}
				}
				
			} catch (Exception e) {
				// Network, JSON and number failures are printed. Any fields set before the failure
				// keep their values.
				e.printStackTrace();
			}
			return bodyContent;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// dialog is null if it was never created, for example when the network check cancelled
			// the task.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			this.cancel(true);
		}
	}

}
