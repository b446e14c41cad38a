/*
 * Shows one day's stored measurements, chosen by the "chartDate" intent extra, in a list whose
 * rows can be switched into a delete mode. A row's delete request opens a dialog, and the reason
 * picked there is sent with a server delete call. Only when the server answers result 1 is the
 * record removed from the local store and the list reloaded from it. Leaving by the header button
 * or by back returns result code 200, and stopping the screen sets a shared chart-click flag.
 */
package com.NordeRen.bodyscale;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.adapter.HistoryDataDayAdapter;
import com.NordeRen.bodyscale.adapter.HistoryDataDayAdapter.IHistoryDayDelete;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.QueryMeasurementDataModel;
import com.NordeRen.bodyscale.db.service.QueryMeasurementDataService;
import com.NordeRen.bodyscale.dto.req.DeleteOneReq;
import com.NordeRen.bodyscale.dto.rsp.DeleteOneRsp;
import com.NordeRen.bodyscale.util.CalendarUtil;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.DeleteOneDialog;

import java.util.List;

/**历史天数据**/

public class HistoryDataDayActivity extends Activity implements android.view.View.OnClickListener,IHistoryDayDelete{
	/**返回按钮、当前时间**/
	private ImageView mIvBack;
	private TextView mTvTime,mTvOperation;
	/**当天数据列表**/
	private ListView mLvData;
	private HistoryDataDayAdapter mAdapter;
	private List<QueryMeasurementDataModel> mData;
	/**传递过来的时间**/
	private String intentDate;
	private String mUserId,mSessionId;
	private QueryMeasurementDataService dataService;
	private boolean isOperation = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_data_day);
		SkinUtil.skin(this);
		intentDate = getIntent().getStringExtra("chartDate");
		// Turns the user id into a String whatever its type, since the local query and its refresh
		// after a delete both take it as text.
		mUserId = new StringBuilder().append(GlobalMethod.getUserId(this)).toString();
		mSessionId = GlobalMethod.getSessionId(this);
		initView();
	}
	private void initView(){
		mIvBack = (ImageView) findViewById(R.id.activity_history_headbar_left);
		mTvTime = (TextView) findViewById(R.id.tv_time);
		mTvOperation = (TextView) findViewById(R.id.iv_history_btn);
		
		mLvData = (ListView) findViewById(R.id.lv_data_day);
		
		mIvBack.setOnClickListener(this);
		mTvOperation.setOnClickListener(this);
		mTvTime.setText(CalendarUtil.formatHouzi(this.intentDate, this));
		dataService = new QueryMeasurementDataService(this);
		// Loads this user's rows for the passed date from the local store; the same query is rerun
		// after a successful delete to refresh the list.
		mData = dataService.toCustomDate(mUserId, intentDate);
		mAdapter = new HistoryDataDayAdapter(this, mData,this);
		mLvData.setAdapter(mAdapter);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_history_headbar_left:
			setResult(200);
			finish();
			break;
		case R.id.iv_history_btn:
			// Toggles edit mode: the button label flips between delete and done, and the adapter
			// is told whether to show its delete controls.
			if(isOperation){
				isOperation = false;
				mTvOperation.setText(R.string.delete);
				mAdapter.handlerView(false);
			}else{
				isOperation = true;
				mTvOperation.setText(R.string.guidance_accomplish);
				mAdapter.handlerView(true);
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Result 200 is set before finishing so the caller receives it, matching the header back
		// button.
		setResult(200);
		finish();
		super.onBackPressed();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Sets the shared chart-click flag every time this screen stops, whether it is closed or
		// covered by another screen.
		ChronoKey.isChartClick = true;
	}
	private void DeleItem(final String itemId,int reason){
		DeleteOneReq reqDto = new DeleteOneReq();
		reqDto.setSessionId(mSessionId);
		// The item id arrives as a string and is parsed to an int here, so a non-numeric id throws
		// NumberFormatException before any request is sent.
		reqDto.setDataId(Integer.parseInt(itemId));
		// A reason of 0 means none was picked, so the request leaves the reason unset.
		if(reason !=0)
			reqDto.setReason(reason);
		HttpForObject<DeleteOneReq, DeleteOneRsp> httpObj = new HttpForObject<DeleteOneReq, DeleteOneRsp>(this,
				reqDto, new DeleteOneRsp(), "/bodyscale/deleteData.htm");
		httpObj.setResultCallBack(new IHttpForObjectResult<DeleteOneRsp>() {
			
			@Override
			public void success(List<DeleteOneRsp> results, DeleteOneRsp result) {
				String re = result.getResult();
				// Local deletion happens only when the server result parses to 1; any other number
				// leaves the list unchanged, and a non-numeric result throws.
				if(Integer.parseInt(re)==1){
					dataService.deleById(itemId);
					mData = dataService.toCustomDate(mUserId, intentDate);
					mAdapter.handlerData(mData);
				}
			}
			
			@Override
			public void fail(String errStr) {
				// On failure the error text is shown as a toast and nothing is removed locally.
				GlobalMethod.Toast(HistoryDataDayActivity.this, errStr);
			}
		});
		httpObj.setShowProgressBar(true);
		httpObj.execute();
	}
	@Override
	public void onDelete(final String itemId) {
		final DeleteOneDialog deleteOneDialog = new DeleteOneDialog(this);
		deleteOneDialog.setOnstateListener(new DeleteOneDialog.onStateListener() {
			@Override
			public void enter(int state) {
				// The state the dialog reports is passed on as the delete reason.
				DeleItem(itemId,state);
				deleteOneDialog.dismiss();
				
			}
		});
		deleteOneDialog.show();
	}

	
}
