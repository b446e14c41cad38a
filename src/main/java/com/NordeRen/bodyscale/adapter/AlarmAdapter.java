/*
 * Lists alarm entries and keeps each row's toggle and time in step with alarms scheduled through
 * AlarmPeriodSetting, using the row position as the alarm slot. On every bind, getView reapplies
 * the skin colors and schedules the row's alarm or cancels it, according to whether the flag is
 * "1". Tapping the toggle switches the flag between "1" and "2". Tapping the row opens an
 * hour/minute wheel popup, and the chosen time is written back into the same entry. Each change
 * edits the QueryAlarmRsp in place and is then passed to IDataUpdate so the owner can persist it.
 */
package com.NordeRen.bodyscale.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.dto.rsp.QueryAlarmRsp;
import com.NordeRen.bodyscale.setting.util.AlarmPeriodSetting;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MyUtils;
import com.NordeRen.bodyscale.util.NumericWheelAdapter;
import com.NordeRen.bodyscale.util.OnWheelChangedListener;
import com.NordeRen.bodyscale.util.WheelView;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.ToggleButton;

import java.util.List;

public class AlarmAdapter extends BaseAdapter{

	private Context mContext;
	private List<QueryAlarmRsp> mQueryAlarms;
	private LayoutInflater inflater = null;
	/**
	 * Replaced on every showDateTimePicker call; the save and cancel listeners dismiss whichever
	 * popup this field holds when they are clicked.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Called after every toggle or time change with the entry that was edited in place.
	 */
	private IDataUpdate mDateUpdate;
	
	public AlarmAdapter(Context ctx,List<QueryAlarmRsp> queryAlarms,
			IDataUpdate dateUpdate){
		mContext=ctx;
		mQueryAlarms = queryAlarms;
		inflater = LayoutInflater.from(mContext);
		mDateUpdate = dateUpdate;
	}
	
	@Override
	public int getCount() {
		return mQueryAlarms.size();
	}

	@Override
	public Object getItem(int position) {
		return mQueryAlarms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup group) {
		ViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.activity_setting_remind_period_item, null);
			holder=new ViewHolder();
			holder.mTvTime=(TextView)convertView.findViewById(R.id.tv_time);
			holder.mTvContent=(TextView)convertView.findViewById(R.id.tv_content);
			holder.mTbFlag=(ToggleButton)convertView.findViewById(R.id.tb_flag);
			holder.line1=convertView.findViewById(R.id.line1);
			holder.line2=convertView.findViewById(R.id.line2);
			holder.llItemBg=convertView.findViewById(R.id.ll_item_bg);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// Both skin branches set the text color, both divider lines and the background, because
		// recycled rows would otherwise keep the colors of the skin they were last bound with.
		if(SkinUtil.getSwitch().equals("Classic.zip")){
			holder.mTvContent.setTextColor(mContext.getResources().getColor(R.color.viewfinder_frame));
			SkinUtil.setViewBgColor(mContext.getResources().getColor(R.color.color_personal_line), 
					holder.line1,holder.line2);
			holder.llItemBg.setBackgroundResource(R.color.white);
		}else{
			holder.mTvContent.setTextColor(mContext.getResources().getColor(R.color.person_center_item_text_color));
			SkinUtil.setViewBgColor(mContext.getResources().getColor(R.color.person_center_item_lines_color), 
					holder.line1,holder.line2);
			
			holder.llItemBg.setBackgroundResource(R.color.person_center_item_bg);	
		}
		final QueryAlarmRsp alarm = mQueryAlarms.get(position);
		holder.mTvTime.setText(alarm.getTime());
		// Labels depend only on position: row 0 reads as the morning measurement and every later
		// row as the night one, so the list order must match.
		if(position==0){
			String title = mContext.getResources().getString(R.string.morning_measure);
			String content = mContext.getResources().getString(R.string.morning_hint);
			holder.mTvContent.setText(title+" ("+content+")");
		}else{
			String title = mContext.getResources().getString(R.string.night_measure);
			String content = mContext.getResources().getString(R.string.night_hint);
			holder.mTvContent.setText(title+" ("+content+")");
		}
		// Only the flag "1" counts as on; any other value, including the "2" written by the
		// toggle, cancels. This runs on every bind, so scrolling a row back into view registers
		// its alarm again under the same position slot.
		if(alarm.getFlag().equals("1")){//打开
			holder.mTbFlag.setCheck(true);
			AlarmPeriodSetting.setConvertAlarm(mContext,alarm.getTime(),position);
		}else{
			holder.mTbFlag.setCheck(false);
			AlarmPeriodSetting.setAlarmCancel(mContext,position);
		}
		// Final copy so the anonymous listeners below can capture the holder of this bind.
		final ViewHolder holder1 = holder;
		holder.mTbFlag.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The toggle's state is read after the click. Unchecked stores "2" and cancels the
				// slot; checked stores "1" and schedules at the stored time. setCheck then
				// re-applies that same state to the widget.
				boolean isCheck = holder1.mTbFlag.isChecked();
				if(!isCheck){//true表示选中
					alarm.setFlag("2");
					AlarmPeriodSetting.setAlarmCancel(mContext,position);
				}else{
					alarm.setFlag("1");
					AlarmPeriodSetting.setConvertAlarm(mContext,alarm.getTime(),position);
				}
				holder1.mTbFlag.setCheck(isCheck);
				mDateUpdate.updateData(alarm);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Spaces are stripped from the stored time before it reaches the picker, which
				// splits on ':' and parses both halves; for example "07:30" opens the wheels at
				// hour 7 and minute 30.
				showDateTimePicker(new ITime() {
					@Override
					public void gainTime(String time) {
						// A changed time only reschedules when the alarm is on; when it is off the
						// new time is just stored and shown.
						if(alarm.getFlag().equals("1")){//打开时设置新闹钟
							AlarmPeriodSetting.setConvertAlarm(mContext,time.replace(" ", ""),position);
						}
						holder1.mTvTime.setText(time.replace(" ", ""));
						alarm.setTime(time.replace(" ", ""));
						mDateUpdate.updateData(alarm);
					}
				}, alarm.getTime().replace(" ", ""), arg0);
				
			}
		});
		return convertView;
	}
	
	/**
	 * Builds a new popup on every call. time must hold two integer parts separated by ':', or the
	 * split and the parseInt calls throw before anything is shown.
	 */
	private void showDateTimePicker(final ITime iTime,String time,View anchor){
		String [] strs = time.split(":");
		final View view = inflater.inflate(R.layout.remind_date_popup, null);
		final WheelView hoursWheel = (WheelView) view.findViewById(R.id.hours);
		hoursWheel.setAdapter(new NumericWheelAdapter(0, 23));
		hoursWheel.setLabel(mContext.getResources().getString(R.string.hour));
		hoursWheel.setCurrentItem(Integer.parseInt(strs[0]));
		final WheelView minutesWheel = (WheelView) view.findViewById(R.id.minutes);
		minutesWheel.setAdapter(new NumericWheelAdapter(0, 59));
		minutesWheel.setLabel(mContext.getResources().getString(R.string.minute));
		minutesWheel.setCurrentItem(Integer.parseInt(strs[1]));
		
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				
			}
		};
		
		hoursWheel.addChangingListener(listener);
		minutesWheel.addChangingListener(listener);
		minutesWheel.TEXT_SIZE = 12;
		hoursWheel.TEXT_SIZE = 12;
		
		TextView btn_sure = (TextView) view.findViewById(R.id.btn_datetime_sure);
		TextView btn_cancel = (TextView) view.findViewById(R.id.btn_datetime_cancel);
		btn_sure.setText(mContext.getResources().getString(R.string.save));
		// 确定
		btn_sure.setOnClickListener(new
				View.OnClickListener() {
					public void onClick(View v) {
						mPopupWindow.dismiss();
						// The popup is dismissed first, then both values are zero-padded below 10;
						// hour 7 and minute 5 give "07:05".
						String h = hoursWheel.getCurrentItem() + "";
						String m = minutesWheel.getCurrentItem() + "";
						if (hoursWheel.getCurrentItem() < 10) {
							h = "0" + hoursWheel.getCurrentItem();
						}
						if (minutesWheel.getCurrentItem() < 10) {
							m = "0" + minutesWheel.getCurrentItem();
						}
						String time = h + ":" + m;
						iTime.gainTime(time.replace(" ", ""));
					}
				});
		// 取消
		btn_cancel.setOnClickListener(new
				View.OnClickListener() {
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});
		// The popup is always the full display width, and its height is picked from the display
		// height in pixels. Exactly 1184 gives 255 dp, exactly 1208 gives 280, any other height up
		// to 1280 gives 255, anything above 1280 and up to 1920 gives 230, and anything taller
		// gives 200.
		if (GlobalMethod.getDisplayHeight(mContext) == 1184) {
			mPopupWindow = new PopupWindow(view,
					GlobalMethod.getDisplayWidth(mContext),
					MyUtils.dip2px(mContext, 255));
		} else if (GlobalMethod.getDisplayHeight(mContext) == 1208) {
			mPopupWindow = new PopupWindow(view,
					GlobalMethod.getDisplayWidth(mContext),
					MyUtils.dip2px(mContext, 280));
		} else if (GlobalMethod.getDisplayHeight(mContext) <= 1280) {
			mPopupWindow = new PopupWindow(view,
					GlobalMethod.getDisplayWidth(mContext),
					MyUtils.dip2px(mContext, 255));
		} else if (GlobalMethod.getDisplayHeight(mContext) == 1680) {
			mPopupWindow = new PopupWindow(view,
					GlobalMethod.getDisplayWidth(mContext),
					MyUtils.dip2px(mContext, 230));
		} else if (GlobalMethod.getDisplayHeight(mContext) < 1920) {
			mPopupWindow = new PopupWindow(view,
					GlobalMethod.getDisplayWidth(mContext),
					MyUtils.dip2px(mContext, 230));
		} else if (GlobalMethod.getDisplayHeight(mContext) == 1920) {
			mPopupWindow = new PopupWindow(view,
					GlobalMethod.getDisplayWidth(mContext),
					MyUtils.dip2px(mContext, 230));
		} else {
			mPopupWindow = new PopupWindow(view,
					GlobalMethod.getDisplayWidth(mContext),
					MyUtils.dip2px(mContext, 200));
		}
		// Any exception from setting the animation is swallowed, so the popup still opens without
		// it.
		try {
			mPopupWindow.setAnimationStyle(R.style.popwin_anim_style); //设置弹出窗的动画
		}catch (Exception e) {
		}
		// A background drawable is set before setOutsideTouchable, so that touches outside the
		// popup dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true); // 设置允许在外点击消失
		// The popup is anchored to the tapped row and pinned to the bottom with zero offset.
		mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Attached to each inflated row with setTag, so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder{
		TextView mTvTime;//时间
		TextView mTvContent;//活动内容
		ToggleButton mTbFlag;//激活状态
		View line1;
		View line2;
		View llItemBg;
	}
	
	public interface IDataUpdate{
		public void updateData(QueryAlarmRsp rsp);
	}
	
	/**
	 * Receives the picked time as zero-padded "HH:mm".
	 */
	interface ITime{
		public void gainTime(String time);
	}
}
