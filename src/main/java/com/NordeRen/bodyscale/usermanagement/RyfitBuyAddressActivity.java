/*
 * Collects the recipient, phone number, area and delivery address, then pays the amount received
 * from RyfitBuyActivity through Alipay's PayTask in a background task. The area is chosen in
 * SelectProvinceActivity, which is started for a result. The payment result string goes to
 * mHandler on the main thread. mHandler reads the status and the out_trade_no, opens
 * PayResultActivity with a success flag, and finishes this screen.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.usermanagement.entity.AlipayEntity;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.view.CustomProgressDialog;
import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * RyFit购买地址填写
 */
public class RyfitBuyAddressActivity extends Activity implements View.OnClickListener{
	private EditText mEtAddressee;//收件人
	private EditText mEtPhone;//手机号码
	private EditText mEtDeliveryAddress;//收货地址
	private TextView mTvArea;//地区
	private TextView mTvMoney;//总费用
	private RelativeLayout mRlArea;//地区
	private Button mBtnZhifubao;//支付宝
	private Button mBtnWeixin;//微信
	/**
	 * Total received from the previous screen; it is 0 if the extra is absent.
	 */
	private double money;
	/**
	 * Becomes part of the order subject, for example "RyFit " followed by the colour label.
	 */
	private String proColor;
	
	private boolean isShowProgressBar = true;
	private CustomProgressDialog dialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ryfit_buy_address);
		initView();
		// the price extra is put as a double by RyfitBuyActivity
		money = getIntent().getDoubleExtra(RyfitBuyActivity.PRICE, 0);
		proColor = getIntent().getStringExtra("proColor");
		mTvMoney.setText("￥"+money);
	}

	private void initView() {
		mEtAddressee = (EditText) findViewById(R.id.et_addressee);
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtDeliveryAddress = (EditText) findViewById(R.id.et_delivery_address);
		mTvArea = (TextView) findViewById(R.id.tv_area);
		mTvMoney = (TextView) findViewById(R.id.tv_money);
		mBtnZhifubao = (Button) findViewById(R.id.btn_zhifubao);
		mBtnWeixin = (Button) findViewById(R.id.btn_weixin);
		mRlArea = (RelativeLayout) findViewById(R.id.rl_area);
		// onClick handles only these two views.
		mBtnZhifubao.setOnClickListener(this);
		mRlArea.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_zhifubao:
			
			// Checks run in order, and the first one that fails shows its toast and returns, so no
			// order starts. The phone format is checked only after the phone field is known to be
			// non-empty.
			if (mEtAddressee.getText() != null && "".equals(""+mEtAddressee.getText())) {
				GlobalMethod.Toast(this, "请输入收件人");
				return;
			}else if (mEtPhone.getText() != null && "".equals(""+mEtPhone.getText())) {
				GlobalMethod.Toast(this, "请输入收件人电话");
				return;
			}else if (!GlobalMethod.isPhone(""+mEtPhone.getText())) {
				GlobalMethod.Toast(this, "您输入的收件人电话格式错误");
				return;
			}else if (mTvArea.getText() != null && "".equals(""+mTvArea.getText())) {
				GlobalMethod.Toast(this, "请选择地区");
				return;
			}else if (mEtDeliveryAddress.getText() != null && "".equals(""+mEtDeliveryAddress.getText())) {
				GlobalMethod.Toast(this, "请输入收货地址");
				return;
			}
			
			PlaceAnOrder order = new PlaceAnOrder();
			order.execute();
			
			break;
		case R.id.rl_area:
			// Request code 201. The reply is matched on resultCode, which SelectProvinceActivity
			// also sets to 201.
			startActivityForResult(new Intent(this, SelectProvinceActivity.class), 201);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Going back without picking returns RESULT_CANCELED, so the area text stays unchanged.
		if (resultCode == 201) {//选择的省份
			mTvArea.setText(data.getStringExtra("provinceName"));
		}
	}
	
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			// The string comes from PlaceAnOrder.onPostExecute. Message codes 1 and 2 are handled
			// the same way.
			String result = (String) msg.obj;
			String isSuccess;
			switch (msg.what) {
			case 1:
			case 2:
				
				String resultStatus = result.toString();
				
				// The first brace pair holds the status, so
				// "resultStatus={9000};memo={};result={…}" yields "9000". If there are no braces,
				// substring throws.
				int start = resultStatus.indexOf("{");
				int end = resultStatus.indexOf("}");
				resultStatus = resultStatus.substring(start+1, end);
				if ("9000".equals(resultStatus)) {//交易成功
					
					// Rewrites the last brace block into JSON. For example,
					// result={partner="p"&out_trade_no="1"} becomes
					// {partner:"p",out_trade_no:"1"}, which org.json accepts with unquoted keys.
					String s = result.toString().replace("&", ",");
					s = s.replace("=", ":");
					s = s.replace(";", ",");
					start = s.lastIndexOf("{");
					end = s.lastIndexOf("}");
					s = s.substring(start, end+1);
					isSuccess = "true";
					try {
						JSONObject jsonObject = new JSONObject(s);
						String out_trade_no = jsonObject.getString("out_trade_no");
						Intent i = new Intent(RyfitBuyAddressActivity.this, PayResultActivity.class);
						i.putExtra("out_trade_no", out_trade_no);
						i.putExtra("isSuccess", isSuccess);
						
						startActivity(i);
						finish();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {// 交易失败
					
					// On any other status, PayResultActivity receives only isSuccess "false" and
					// no trade number.
					Intent i = new Intent(RyfitBuyAddressActivity.this, PayResultActivity.class);
					isSuccess = "false";
					i.putExtra("isSuccess", isSuccess);
					startActivity(i);
					finish();
				}
				break;

			default:
				break;
			}
		};
	};
	

	/**
	 * 下单
	 */
	class PlaceAnOrder extends AsyncTask<String, Integer, String>{
		@Override
		protected void onPreExecute() {
			if (!HttpForObject.checkNetWork(RyfitBuyAddressActivity.this)) {
				this.cancel(true);
			}else if (isShowProgressBar) {
				dialog = CustomProgressDialog.createDialog(RyfitBuyAddressActivity.this);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						PlaceAnOrder.this.cancel(true);
					}
				});
				dialog.show();
			}
		}
		
		@Override
		protected String doInBackground(String... params) {
			// The trade number is the current millisecond count. The body joins recipient, phone,
			// area and address with spaces, and total_fee is the double as text, such as "199.0".
			AlipayEntity entity = new AlipayEntity(""+System.currentTimeMillis(), "RyFit "+proColor, mEtAddressee.getText()+" "
					+mEtPhone.getText()+" "+mTvArea.getText()+" "+mEtDeliveryAddress.getText(), ""+money);
			// 支付宝的回答 "resultStatus={…}" 交给 mHandler
			return new PayTask(RyfitBuyAddressActivity.this).pay(getNewOrderInfo(entity));
		}
		
		@Override
		protected void onPostExecute(String result) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Wraps the result as message code 1 for mHandler. A cancelled task never reaches
			// here, so nothing navigates.
			mHandler.obtainMessage(1, result).sendToTarget();
			this.cancel(true);
		}
		
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getNewOrderInfo(AlipayEntity entity) {
		// Builds key="value" pairs joined by &. Each literal first closes the previous value's
		// quote, and the final append closes the last one, so reordering must keep that pattern.
		// The two URL values are URL-encoded.
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append("YOUR_ALIPAY_PARTNER_ID");
		sb.append("\"&out_trade_no=\"");
		sb.append(entity.getOut_trade_no());
		sb.append("\"&subject=\"");
		sb.append(entity.getSubject());
		sb.append("\"&body=\"");
		sb.append(entity.getBody());
		sb.append("\"&total_fee=\"");
		sb.append(entity.getTotal_fee());
		sb.append("\"&notify_url=\"");
		// 网址需要做URL编码
		sb.append(URLEncoder.encode("http://demo.cloud.example/shop/alipay_notify!appAlipayNotify.action"));
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append("pay@cloud.example");
		sb.append("\"&it_b_pay=\"30m");
		sb.append("\"");
		return new String(sb);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		// Produces the sign type pair in the same quoted key="value" format.
		return "sign_type=\"RSA\"";
	}
	
}
