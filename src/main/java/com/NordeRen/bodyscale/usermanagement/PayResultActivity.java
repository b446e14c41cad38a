/*
 * Shows the outcome of a payment from intent extras: a success flag, the trade number and account
 * details. The order number is formatted into a string resource. A styled link text opens the
 * order detail page through an app chooser. The isSuccess extra decides which of the success and
 * fail panels is visible and what the title bar reads.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.skin.SkinUtil;

/**
 * 支付结果界面，当支付成功或失败的的时候跳入此界面，进行相应操作
 */
public class PayResultActivity extends Activity {

	// 支付成功或失败界面
	private LinearLayout mSuecces;
	private LinearLayout mFail;
	// UI
	private TextView mOrderNumber;
	private TextView mChrono;
	private ImageView mBack;
	private TextView mTitle;
	//数据
	private String orderNum;
	private String username;
	private String password;

	private String isSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_mng_pay_result);
		SkinUtil.skin(this, R.id.pay_title_bar);
		mSuecces = (LinearLayout) findViewById(R.id.ll_success);
		mFail = (LinearLayout) findViewById(R.id.ll_fail);
		mOrderNumber = (TextView) findViewById(R.id.tv_order_number);
		mChrono = (TextView) findViewById(R.id.tv_chrono);
		mBack = (ImageView) findViewById(R.id.iv_back);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		Intent i = getIntent();
		// Only the exact strings "true" or "false" change the panels and the title. Any other
		// value, or a missing extra, leaves both layouts and the title as they are in the layout
		// file.
		isSuccess = i.getStringExtra("isSuccess");
		orderNum = i.getStringExtra("out_trade_no");
		username = i.getStringExtra("username");
		password = i.getStringExtra("password");
		String orderNumText = getResources().getString(R.string.order_number);
		// The order number, which may be null if the extra is absent, is inserted into the
		// resource's format string.
		orderNumText = String.format(orderNumText, orderNum);
		mOrderNumber.setText(orderNumText);

		SpannableString sp = new SpannableString(getResources().getString(
				R.string.chrono_dianshang));
		// This span, together with the LinkMovementMethod set below, makes the whole text a
		// tappable link. The underline and colour spans cover the same full range.
		sp.setSpan(new URLSpan("http://demo.vendor.example/"), 0, sp
				.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new UnderlineSpan(), 0, sp.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.color_text_chrono)), 0, sp.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		mChrono.setText(sp);
		mChrono.setMovementMethod(LinkMovementMethod.getInstance());
		mChrono.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(Intent.ACTION_VIEW);
				// Each query value is passed through Uri.encode so that spaces or symbols in the
				// extras cannot break the query string.
				it.setData(Uri
						.parse("http://www.vendor.example/store/external/app!orderDetail.action?username="
								+ Uri.encode(username)
								+ "&password="
								+ Uri.encode(password)
								+ "&orderSn=" + Uri.encode(orderNum)));
				// A chooser with a null title makes the user pick which app opens the page.
				it = Intent.createChooser(it, null);
				startActivity(it);
			}
		});

		if ("true".equals(isSuccess)) {
			setTitle(getResources().getString(R.string.pay_success));
			mFail.setVisibility(View.GONE);
			mSuecces.setVisibility(View.VISIBLE);
		} else if ("false".equals(isSuccess)) {
			setTitle(getResources().getString(R.string.pay_fail));
			mFail.setVisibility(View.VISIBLE);
			mSuecces.setVisibility(View.GONE);
		}
	}

	/**
	 * Overloads Activity.setTitle with a String parameter, so calls with a String resolve here.
	 * The text goes to the layout's tv_text view, not the window title.
	 */
	private void setTitle(String text) {
		mTitle = (TextView) findViewById(R.id.tv_text);
		mTitle.setText(text);
	}

}
