/*
 * Lists incoming follow requests (FocusMeListModel), each with an agree button and a long-press
 * delete. getView reuses rows through ViewHolder, applies skin colors, and then valuate fills the
 * avatar, nickname and button state from the item's status. Agreeing posts to user/agreeFocus.htm
 * and deleting posts to user/delFocusMsg.htm. Both send the session id read once in the
 * constructor and a sign made of session id plus message id. A successful agree marks the item
 * agreed; a successful delete removes it from data and refreshes the list.
 */
package com.NordeRen.bodyscale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.FocusMeListModel;
import com.NordeRen.bodyscale.dto.AbstractRspDto;
import com.NordeRen.bodyscale.dto.req.AgreeFocusReq;
import com.NordeRen.bodyscale.dto.req.DelFocusMsgReq;
import com.NordeRen.bodyscale.dto.rsp.SuggestEntityRsp;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.regexp.view.RegexpLogoutDialog;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class UserMngNewMsgAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<FocusMeListModel> data;

	/**
	 * Holder of the row bound last; valuate writes through it, so getView must set it before
	 * calling valuate.
	 */
	private ViewHolder holder;
	private ImageLoader imageLoade;
	DisplayImageOptions options;
	/**
	 * Read once at construction; a later change to the stored session is not seen by this adapter.
	 */
	private String sessionId;

	public UserMngNewMsgAdapter(Context mContext, List<FocusMeListModel> mData) {
		context = mContext;
		data = mData;
		inflater = LayoutInflater.from(context);
		imageLoade = ImageLoader.getInstance();
		sessionId = MainSharedPreferences.getString(context, "sessionId", "");
	}

	@Override
	public int getCount() {
		// A null list shows zero rows instead of throwing.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view;

		// Inflates and tags a holder only for new rows; recycled rows get their holder back from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.user_mng_new_msg_item, null);
			holder.iv_head = (ImageView) view.findViewById(R.id.iv_head);
			holder.tv_user_name = (TextView) view
					.findViewById(R.id.tv_user_name);
			holder.msg = (TextView) view.findViewById(R.id.msg);
			holder.btn_agree_false = (Button) view.findViewById(R.id.ib_agree);
			holder.rl_bg = view.findViewById(R.id.rl_bg);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		//选择皮肤
		if (SkinUtil.getSwitch().equals("Classic.zip")){
			holder.rl_bg.setBackgroundResource(R.color.color_personal);
			SkinUtil.setTextColor(context.getResources().getColor(R.color.color_personal_left), holder.tv_user_name,holder.msg);
		}else {
			holder.rl_bg.setBackgroundResource(R.color.person_center_item_bg);
			SkinUtil.setTextColor(context.getResources().getColor(R.color.person_center_item_text_color), holder.tv_user_name,holder.msg);
		}
		final FocusMeListModel model = (FocusMeListModel) getItem(position);
		if (model != null) {
			valuate(model);
			// Listeners are attached again on every bind so they capture this row's model and
			// position, not a recycled row's.
			holder.btn_agree_false.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// Sends strZero as the status, the same value valuate shows as agreed. appType
					// is fixed at "2", and the sign is the session id followed by the message id,
					// e.g. "abc" and "17" give "abc17".
					AgreeFocusReq req = new AgreeFocusReq();
					req.setSessionId(sessionId);
					req.setmId(model.getmId());
					req.setStutas(ChronoKey.strZero);
					req.setAppType("2");
					req.setSign(sessionId + model.getmId());

					SuggestEntityRsp rsp = new SuggestEntityRsp();
					HttpForObject<AgreeFocusReq, SuggestEntityRsp> HTTP = new HttpForObject<AgreeFocusReq, SuggestEntityRsp>(
							context, req, rsp, "user/agreeFocus.htm");

					HTTP.setResultCallBack(new IHttpForObjectResult<AbstractRspDto>() {

						@Override
						public void success(List<AbstractRspDto> paramList,
								AbstractRspDto rsp) {
							// Setting the model's status keeps the agreed look when the row is
							// bound again. The clicked button is disabled and given the agreed
							// background at once.
							model.setStatus(ChronoKey.strZero);
							((Button) v)
									.setBackgroundResource(R.drawable.user_mng_yty);
							((Button) v).setEnabled(false);
							((Button) v).invalidate();
						}

						@Override
						public void fail(String paramString) {
							GlobalMethod.Toast(context, paramString);
						}
					});
					// Only the agree request shows a progress bar; the delete request below runs
					// without one.
					HTTP.setShowProgressBar(true);
					HTTP.execute();
				}
			});
			
			view.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					
					RegexpLogoutDialog dia1=new RegexpLogoutDialog(context, new RegexpLogoutDialog.OnHintDialog() {
						
						@Override
						public void onConfirm() {
							
							DelFocusMsgReq req = new DelFocusMsgReq();
							req.setSessionId(sessionId);
							req.setMid(model.getmId());
							req.setSign(sessionId + model.getmId());
							
							UserSettingRsp rsp = new UserSettingRsp();
							HttpForObject<DelFocusMsgReq, UserSettingRsp> HTTP = new HttpForObject<DelFocusMsgReq, UserSettingRsp>(
									context, req, rsp, "user/delFocusMsg.htm");

							HTTP.setResultCallBack(new IHttpForObjectResult<AbstractRspDto>() {

								@Override
								public void success(List<AbstractRspDto> paramList,
										AbstractRspDto rsp) {
									
									// Removes by the position captured at bind time, then redraws
									// the list.
									data.remove(position);
									notifyDataSetChanged();
								}

								@Override
								public void fail(String paramString) {
									GlobalMethod.Toast(context, paramString);
								}
							});
							HTTP.execute();
							
						}
						
						@Override
						public void onCancel() {
							
							
						}
					}, R.string.tips_delete_newmsg);
					
					dia1.show();
					// Returning false leaves the long press unconsumed, so the view can still
					// treat the release as a normal click.
					return false;
				}
			});
		}

		return view;
	}

	private void valuate(FocusMeListModel item) {

		try {
			// The network avatar is requested for sex 0 or 1 whatever the photo path is. A
			// non-numeric or null sex throws NumberFormatException and shows the female
			// placeholder.
			switch (Integer.valueOf(item.getSex())) {
			case 0:
				options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.user_mng_head)
				.showImageForEmptyUri(R.drawable.user_mng_head)
				.showImageOnFail(R.drawable.user_mng_head)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.displayer(new RoundedBitmapDisplayer(100)).build();
				
				String imge = "http://api.scalecloud.example" + item.getPhotopath();

				imageLoade.displayImage(imge, holder.iv_head, options);
				break;
			case 1:
				options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.user_mng_head_women)
				.showImageForEmptyUri(R.drawable.user_mng_head_women)
				.showImageOnFail(R.drawable.user_mng_head_women)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.displayer(new RoundedBitmapDisplayer(100)).build();
						

				String imge2 = "http://api.scalecloud.example" + item.getPhotopath();
				
				imageLoade.displayImage(imge2, holder.iv_head, options);
				break;
			}

		} catch (NumberFormatException e) {
			// 处理类型转换异常
			holder.iv_head.setImageResource(R.drawable.user_mng_head_women);
			e.printStackTrace();
		}
		// With no photo path, the local placeholder is set straight after the load request, chosen
		// by sex with the same fallback.
		if (item.getPhotopath() == null || "".equals(item.getPhotopath())) {
			try {
				switch (Integer.valueOf(item.getSex())) {
				case 0:
					holder.iv_head.setImageResource(R.drawable.user_mng_head);
					break;

				case 1:
					holder.iv_head
							.setImageResource(R.drawable.user_mng_head_women);
					break;
				}
			} catch (NumberFormatException e) {
				// 处理类型转换异常
				holder.iv_head.setImageResource(R.drawable.user_mng_head_women);
				e.printStackTrace();
			}
		}
		holder.tv_user_name.setText(item.getNickName());
		// strZero means agreed: the button is disabled, with agreed art and text. "2" means
		// pending: the button is enabled, with agree art and text.
		if (ChronoKey.strZero.equals(item.getStatus())) {

			// 已同意
			holder.btn_agree_false.setEnabled(false);
			holder.btn_agree_false.setBackgroundResource(R.drawable.user_mng_yty);
			holder.btn_agree_false.setText(context.getResources().getString(R.string.agreed));
			
		} else if ("2".equals(item.getStatus())) {
			holder.btn_agree_false.setEnabled(true);
			holder.btn_agree_false.setBackgroundResource(R.drawable.agree_button);
			holder.btn_agree_false.setText(context.getResources().getString(R.string.agree));
		}

	}

	/**
	 * View references kept in each row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView iv_head;
		TextView tv_user_name;
		TextView msg;
		Button btn_agree_false;
		View rl_bg;
	}

}
