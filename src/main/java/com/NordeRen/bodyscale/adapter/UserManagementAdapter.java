/*
 * Feeds an expandable list of locally saved accounts in two groups. Group 0 shows the account
 * logged in on this device, and group 1 lists other saved accounts that can be switched to or
 * removed. childArray is read as a list of per-group lists of QueryLoginDataModel. getChildView
 * inflates a row, styles it for the active skin and, for group 1, wires tap and long-press
 * dialogs; valuateOf1 then fills avatar, name, weight, fat and last check date through the shared
 * views holder. A tap logs in again with stored credentials through LoginUtil, and a failed login
 * comes back through error().
 */
package com.NordeRen.bodyscale.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.regexp.RegexpLoginActivity;
import com.NordeRen.bodyscale.regexp.view.RegexpLogoutDialog;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.LoginUtil;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("static-access")
public class UserManagementAdapter extends BaseExpandableListAdapter implements LoginUtil.LoginListener{

	private Context context;
	private List<String> groupArray;
	/**
	 * Must be a List whose entries are Lists, one per group: getChild, getChildrenCount and the
	 * delete handler all cast it that way, so any other shape throws ClassCastException when rows
	 * are rendered.
	 */
	private Object childArray;
	private ImageLoader imageLoade;
	DisplayImageOptions options;
	/**
	 * model, loginData and props are rebuilt inside each dialog's confirm handler and only hold
	 * the most recent lookup.
	 */
	private QueryLoginDataModel model;
	private QueryLoginDataService loginData;
	private LayoutInflater inflater;
	/**
	 * Holds the row being built right now; getChildView replaces it before each row, and
	 * valuateOf1 writes through it, so valuateOf1 must run only after the holder is filled.
	 */
	private BaseView views ;
	private Map<String, String> props;
	public UserManagementAdapter(Context context,List<String> mGroupArray,
			Object mChildArray, int mode) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.childArray = mChildArray;
		this.groupArray = mGroupArray;
	    //UniversalImageLoader
		imageLoade  = ImageLoader.getInstance();

	}
     
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes into the group's inner list; a position outside either list throws
		// IndexOutOfBoundsException.
		return ((List<?>)((List<?>)childArray).get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within a group, so child 0 of every group gets id 0.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List<?>)((List<?>)childArray).get(groupPosition)).size();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A new holder and a freshly inflated row on every call; convertView is not used, so each
		// child row is built from scratch.
		views = new BaseView();
		final View v;

		v = inflater.inflate(R.layout.main_user_management_menu_localdevice,
				null);
		views.tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
		views.img_icon = (ImageView) v.findViewById(R.id.img_self);
		views.tv_user_weight = (TextView) v.findViewById(R.id.tv_user_weight);
		views.tv_user_axunge = (TextView) v.findViewById(R.id.tv_user_axunge);
		views.tv_last = (TextView) v.findViewById(R.id.tv_last);
		views.img_arrow = (ImageView) v.findViewById(R.id.iv_arrow);
		views.ll_friends = (LinearLayout) v.findViewById(R.id.ll_friends);
		views.ll_power = (LinearLayout) v.findViewById(R.id.ll_power);
		// The "Classic.zip" skin gives dark gray name text on a transparent row; any other skin
		// gives white name text on the person-center item background, with the three detail lines
		// in the matching font color.
		if(SkinUtil.getSwitch().equals("Classic.zip")){
			views.tv_user_name.setTextColor(context.getResources().getColor(R.color.about_darkgray));
			SkinUtil.setTextColor(context.getResources().getColor(R.color.color_user_mng_font), views.tv_user_weight,views.tv_user_axunge,views.tv_last);
			v.findViewById(R.id.ll_user_mng).setBackgroundResource(R.color.transparent);
		} else {
			views.tv_user_name.setTextColor(context.getResources().getColor(R.color.white));
			SkinUtil.setTextColor(context.getResources().getColor(R.color.person_center_item_text_color), views.tv_user_weight,views.tv_user_axunge,views.tv_last);
			v.findViewById(R.id.ll_user_mng).setBackgroundResource(R.color.person_center_item_bg);
		}

		// TO:判断是哪一组的数据(当前设备登录用户)
		if (groupPosition == 0) {
			// Group 0 rows only display data: they get no click handlers, and the arrow and
			// friends views keep their layout defaults.
			final QueryLoginDataModel user = (QueryLoginDataModel) getChild(groupPosition, childPosition);
			
			valuateOf1(user);//赋值

		} 
		if (groupPosition == 1) {

			// Positions are copied into finals so the long-press delete handler can remove this
			// exact entry from the group list.
			final int child =childPosition;
			final int group = groupPosition;
			final QueryLoginDataModel logoutModel = (QueryLoginDataModel) getChild(groupPosition, childPosition);
			// Kept INVISIBLE rather than GONE so the row layout keeps its space.
			views.img_arrow.setVisibility(View.INVISIBLE);
			//登陆逻辑
			v.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					RegexpLogoutDialog dia = new RegexpLogoutDialog(context, new RegexpLogoutDialog.OnHintDialog() {

						@Override
						public void onConfirm() {
							// Looks up the stored record by user_id and logs in with its saved
							// login id and password. An empty lookup makes get(0) throw, which
							// lands in the catch and shows the switch-failed toast.
							loginData=new QueryLoginDataService(context);
							props=new HashMap<String, String>();
							props.put("user_id", logoutModel.getUserId());
							try {
								model = loginData.findByProps(props).get(0);
								LoginUtil loginUtil=new LoginUtil(context);
								String passwrod=model.getLoginPwd();
								String loginid=model.getLoginid();
								// This adapter is passed as the listener, so a failed login
								// returns through error().
								loginUtil.toLogin(UserManagementAdapter.this, loginid, passwrod, true,true);
							} catch (Exception e) {
								String toast=context.getResources().getString(R.string.fail_to_change);
								// Casts context to Activity, so the adapter must be built with an
								// Activity context for this path.
								GlobalMethod.Toast((Activity)context, toast);
								e.printStackTrace();
							}
						}

						@Override
						public void onCancel() {

						}

					}, context.getResources().getString(R.string.tips_change));
					dia.show();

				}
				});

			// 长按删除本地保存的用户
			v.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					RegexpLogoutDialog dia = new RegexpLogoutDialog(context, new RegexpLogoutDialog.OnHintDialog() {

						@Override
						public void onConfirm() {
							loginData=new QueryLoginDataService(context);
							props=new HashMap<String, String>();
							props.put("user_id", logoutModel.getUserId());
							try {
								// get(0) throws when no record matches, which skips both deletes.
								// Otherwise the record is deleted from the store, then removed
								// from the in-memory group list at the position captured when the
								// row was bound, and the list is redrawn.
								model = loginData.findByProps(props).get(0);
								loginData.deleteByProps(props);
								((List<?>)((List<?>)childArray).get(group)).remove(child);
								notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onCancel() {

						}

					}, context.getResources().getString(R.string.hint_delete));
					dia.show();
					// Returning true consumes the long press, so the tap handler above does not
					// also fire.
					return true;
				}
			});

				// Saved, non-current accounts never show the friends section.
				views.ll_friends.setVisibility(View.GONE);
				
				valuateOf1(logoutModel);
			}
		
		return v;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return groupArray.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return groupArray.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Unlike child rows, group headers reuse convertView and only restyle it and set its text.
		if (convertView == null){
			convertView = inflater.inflate(R.layout.user_mng_text, null);
		}	
		//选择皮肤
		if (SkinUtil.getSwitch().equals("Classic.zip")){
			// Header colors follow the same skin switch as the child rows.
			convertView.findViewById(R.id.ll_group_bg).setBackgroundResource(R.color.color_account_mng);
			((TextView)convertView.findViewById(R.id.tv_elv_group)).setTextColor(context.getResources().getColor(R.color.color_user_mng_font));
		}else {
			convertView.findViewById(R.id.ll_group_bg).setBackgroundResource(R.color.app_bg_blue);
			((TextView)convertView.findViewById(R.id.tv_elv_group)).setTextColor(context.getResources().getColor(R.color.person_center_item_text_color));
		}
		((TextView) convertView.findViewById(R.id.tv_elv_group))
				.setText(groupArray.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * @method valuateOf1赋值(ChildView)
	 */
	private void valuateOf1(QueryLoginDataModel user){
		
		// With a photo path, the avatar is loaded by appending the path to the server's base
		// address. Sex 0 uses the male placeholder for stub, empty and failed loads, and sex 1 the
		// female one; both are rounded and cached in memory and on disk. Other numbers load
		// nothing. A non-numeric or null sex makes Integer.valueOf throw NumberFormatException,
		// which falls back to the female placeholder.
		if (user.getPhotopath() != null
				&& !"".equals(user.getPhotopath())) {

			try {
				switch (Integer.valueOf(user.getSex())) {
				case 0:
					options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.user_mng_head)
					.showImageForEmptyUri(R.drawable.user_mng_head)
					.showImageOnFail(R.drawable.user_mng_head)
							.cacheInMemory(true)
							.cacheOnDisc(true)
							.imageScaleType(ImageScaleType.EXACTLY)
							.displayer(new RoundedBitmapDisplayer(100))
							.build();
					
					String imge="http://api.scalecloud.example"+user.getPhotopath();
					imageLoade.displayImage(imge, views.img_icon, options);
					break;

				case 1:
					
					options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.user_mng_head_women)
					.showImageForEmptyUri(R.drawable.user_mng_head_women)
					.showImageOnFail(R.drawable.user_mng_head_women)
							.cacheInMemory(true)
							.cacheOnDisc(true)
							.imageScaleType(ImageScaleType.EXACTLY)
							.displayer(new RoundedBitmapDisplayer(100))
							.build();
							
					
					String imge2="http://api.scalecloud.example"+user.getPhotopath();
					imageLoade.displayImage(imge2, views.img_icon, options);
					break;
				}

			} catch (NumberFormatException e) {
				// 处理类型转换异常
				views.img_icon.setImageResource(R.drawable.user_mng_head_women);
				e.printStackTrace();
			}

		} else {

			// Without a photo, the placeholder is set straight from sex, with the same fallback.
			try {

				switch (Integer.valueOf(user.getSex())) {
				case 0:

					views.img_icon.setImageResource(R.drawable.user_mng_head);
					break;

				case 1:
					views.img_icon.setImageResource(R.drawable.user_mng_head_women);
					break;
				}

			} catch (NumberFormatException e) {
				// 处理类型转换异常
				views.img_icon.setImageResource(R.drawable.user_mng_head_women);
				e.printStackTrace();
			}

		}

		
		views.tv_user_name.setText(user.getNickname());// 用户名(设备登陆名)

		// Weight, fat and check date treat null, the empty string and the literal text "null"
		// alike as missing. Missing weight or fat is formatted as 0; a missing date puts the
		// never-weighed text into the last-time format.
		if (user.getWeight() != null
				&& !"".equals(user.getWeight())
				&& !"null".equals(user.getWeight())) {

			// TO:体重
			views.tv_user_weight.setText(String.format(context
					.getResources().getString(R.string.user_mng_user_weight),
					user.getWeight()));

		} else {

			// TO：如果存在数据则取，否则返回0
			views.tv_user_weight.setText(String.format(context
					.getResources().getString(R.string.user_mng_user_weight),
					0));
		}

		if (user.getFat() != null && !"".equals(user.getFat())
				&& !"null".equals(user.getFat())) {

			// TO:脂肪
			views.tv_user_axunge
					.setText(String.format(context.getResources().getString(
							R.string.user_mng_user_fat), user.getFat()));

		} else {

			// TO：如果存在数据则取，否则返回0
			views.tv_user_axunge
					.setText(String.format(context.getResources().getString(
							R.string.user_mng_user_fat), 0));
		}

		if (user.getCheckdate() != null
				&& !"".equals(user.getCheckdate())
				&& !"null".equals(user.getCheckdate())) {

			// TO:最近称体重日期
			views.tv_last
					.setText(String.format(context.getResources().getString(
							R.string.user_mng_last_time), user.getCheckdate()));

		} else {

			// TO：如果存在数据则取，否则返回：请及时称体重获取体况曲线图
			views.tv_last.setText(String.format(context.getResources()
					.getString(R.string.user_mng_last_time), context
					.getResources().getString(R.string.user_mng_never_weight)));
		}
	}

	@Override
	public void error(String error) {
		// Shows the login error, opens the login screen, then calls
		// SaveAndDestoryPageUtil.deletePageActivity; the new screen is started before the tracked
		// pages are cleared.
		GlobalMethod.Toast(context, error);
		Intent intent = new Intent(context,RegexpLoginActivity.class);
		context.startActivity(intent);
		SaveAndDestoryPageUtil.deletePageActivity();
	}

	/**
	 * References to one child row's views, assigned in getChildView and written by valuateOf1.
	 */
	class BaseView {
		LinearLayout ll_group_text;
		LinearLayout ll_friends;
		LinearLayout ll_power;
		ImageView img_icon;
		ImageView img_arrow;
		TextView tv_user_name;
		TextView tv_remind;
		TextView tv_user_weight;
		TextView tv_user_axunge;
		TextView tv_last;
		
	}
}
