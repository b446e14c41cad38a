/*
 * Shows one row for each followed user in a list and wires the row's actions. getView inflates or
 * recycles a row, colours its text for the active skin and calls valuateOf2 to fill in the avatar,
 * praise count and latest measurements. A tap on the row opens FriendsActivity with the user's
 * metrics as extras. The praise button and the remind button (after a confirm dialog) both post to
 * the same submitPraise endpoint with different type codes, signed with the sessionId read once in
 * the constructor. A successful praise also raises the shown count and writes the new count into
 * the backing list.
 */
package com.NordeRen.bodyscale.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.FocusListModel;
import com.NordeRen.bodyscale.dto.req.SubmitPraiseReq;
import com.NordeRen.bodyscale.dto.rsp.SuggestEntityRsp;
import com.NordeRen.bodyscale.regexp.view.RegexpLogoutDialog;
import com.NordeRen.bodyscale.usermanagement.FriendsActivity;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HealthAtMeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FocusListModel> data;
	private ImageLoader imageLoade;
	private Context context = null;
	/**
	 * Holds the holder of the row most recently bound; valuateOf2 writes through this field and
	 * not through a parameter, so getView must set it before calling that method.
	 */
	private BaseView bv = null;
	DisplayImageOptions options;
	/**
	 * Read from preferences only once, so a session that changes after the adapter is built is not
	 * picked up; it is sent both as the session id and as the sign.
	 */
	private String sessionId="";

	public HealthAtMeAdapter(Context context, List<FocusListModel> modelList) {
		this.context = context;
		this.data = modelList;
		this.inflater = LayoutInflater.from(this.context);
		imageLoade = ImageLoader.getInstance();
		sessionId=MainSharedPreferences.getString(context, "sessionId", "");
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any data arrives.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.main_user_management_menu_localdevice, null);
			bv = new BaseView();
			bv.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			bv.img_icon = (ImageView) convertView.findViewById(R.id.img_self);
			bv.tv_user_weight = (TextView) convertView.findViewById(R.id.tv_user_weight);
			bv.tv_user_axunge = (TextView) convertView.findViewById(R.id.tv_user_axunge);
			bv.tv_last = (TextView) convertView.findViewById(R.id.tv_last);
			bv.img_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			bv.ll_friends=(LinearLayout) convertView.findViewById(R.id.ll_friends);
			bv.img_praise = (LinearLayout) convertView.findViewById(R.id.ll_praise);
			bv.tv_praise=(TextView)convertView.findViewById(R.id.tv_praise_num);
			bv.tv_remind=(TextView)convertView.findViewById(R.id.tv_reminde);
			bv.ll_power=(LinearLayout)convertView.findViewById(R.id.ll_power);
			bv.ll_reminde=(LinearLayout)convertView.findViewById(R.id.ll_reminde);
			// Forced visible because this row layout is shared with other screens, which may hide
			// the friends area.
			bv.ll_friends.setVisibility(View.VISIBLE);
			convertView.setTag(bv);

		} else {
			bv = (BaseView) convertView.getTag();
		}

		// Colours are set again on every bind because rows are recycled. The "Classic.zip" skin
		// uses the dark palette and any other skin uses white or person-centre colours.
		if (SkinUtil.getSwitch().equals("Classic.zip")) {
			bv.tv_user_name.setTextColor(context.getResources().getColor(R.color.about_darkgray));		
			bv.tv_user_weight.setTextColor(context.getResources().getColor(R.color.color_user_mng_font));		
			bv.tv_user_axunge.setTextColor(context.getResources().getColor(R.color.color_user_mng_font));		
			bv.tv_user_axunge.setTextColor(context.getResources().getColor(R.color.color_user_mng_font));		
			bv.tv_last.setTextColor(context.getResources().getColor(R.color.color_user_mng_font));		
			bv.tv_praise.setTextColor(context
					.getResources().getColor(R.color.about_darkgray));
			bv.tv_remind.setTextColor(context
					.getResources().getColor(R.color.about_darkgray));
		} else {
			bv.tv_user_name.setTextColor(context
					.getResources().getColor(R.color.white));
			bv.tv_user_weight.setTextColor(context
					.getResources().getColor(R.color.person_center_item_text_color));
			bv.tv_user_axunge.setTextColor(context
					.getResources().getColor(R.color.person_center_item_text_color));
			bv.tv_user_axunge.setTextColor(context
					.getResources().getColor(R.color.person_center_item_text_color));
			bv.tv_last.setTextColor(context
					.getResources().getColor(R.color.person_center_item_text_color));
			bv.tv_praise.setTextColor(context
					.getResources().getColor(R.color.white));
			bv.tv_remind.setTextColor(context
					.getResources().getColor(R.color.white));

		}
		final FocusListModel model = (FocusListModel) getItem(position);
		// Must run after bv points to this row's holder, since valuateOf2 writes into bv.
		valuateOf2(model);
		
		String right=model.getMright();
		// When the user's right equals ChronoKey.strZero, the power area and the last-check text
		// are hidden; otherwise both are shown again, which undoes a hide left over from a
		// recycled row.
		if(ChronoKey.strZero.equals(right)){
			bv.ll_power.setVisibility(View.GONE);
			bv.tv_last.setVisibility(View.GONE);
		}else{
			bv.ll_power.setVisibility(View.VISIBLE);
			bv.tv_last.setVisibility(View.VISIBLE);
		}
		// The listener is replaced on every bind, so a recycled row always opens the model it
		// shows now; the extras carry the full set of metrics so FriendsActivity can show them
		// without loading them itself.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, FriendsActivity.class);
				intent.putExtra("friendId", model.getMid());
				intent.putExtra("sex", model.getSex());
				intent.putExtra("photoPath", model.getPhotopath());
				intent.putExtra("friendName", model.getNikeName());
				intent.putExtra("privacy", model.getMright_att());
				intent.putExtra("mright", model.getMright());
				
				intent.putExtra("weight", model.getWeight());
				intent.putExtra("bmi", model.getBmi());
				intent.putExtra("fat", model.getFat());
				intent.putExtra("skinfat", model.getSkinfat());
				intent.putExtra("offalfat", model.getOffalfat());
				intent.putExtra("muscle", model.getMuscle());
				intent.putExtra("metabolism", model.getMetabolism());
				intent.putExtra("water", model.getWater());
				intent.putExtra("bone", model.getBone());
				intent.putExtra("bodyage", model.getBodyage());
				intent.putExtra("checkdate", model.getCheckdate());
				intent.putExtra("ryfit", model.getRyfit());
				context.startActivity(intent);
			}
		});
		//点赞
		bv.img_praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				//点赞统计
				MobclickAgent.onEvent(context, "dianzan");
				SubmitPraiseReq reqDto=new SubmitPraiseReq();
				reqDto.setSessionId(sessionId);
				reqDto.setSign(sessionId);
				reqDto.setUserId(model.getMemidatt());
				// Type "1" marks a praise; the remind action posts to the same endpoint with type
				// "3".
				reqDto.setType("1");
				HttpForObject<SubmitPraiseReq,SuggestEntityRsp> httpObj=new HttpForObject<SubmitPraiseReq,SuggestEntityRsp>(context,reqDto, new SuggestEntityRsp(),"bodyscale/submitPraise.htm");
				httpObj.setResultCallBack(new IHttpForObjectResult<SuggestEntityRsp>() {
					
					@Override
					public void success(List<SuggestEntityRsp> rspList,SuggestEntityRsp obj) {
						// v is the clicked praise layout, so this search looks only inside it for
						// the count label and not in the whole row.
						TextView tvPraise=(TextView)v.findViewById(R.id.tv_praise_num);
						String priNum="";
						int praiseNum=0;
						try {
							priNum=""+tvPraise.getText();
							// Takes the number between the parentheses of the current label.
							// Example: a label ending "(12)" gives 12, and the label then shows
							// 13. If that text is not a number, praiseNum stays 0 and the label
							// shows 1.
							priNum=priNum.substring(priNum.indexOf("(")+1, priNum.indexOf(")"));
							praiseNum=Integer.valueOf(priNum +"");
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						String format = context.getResources().getString(R.string.user_zan);
						String priase =String.format(format, praiseNum+1);
						tvPraise.setText(priase);
						tvPraise.invalidate();
						
						// Writes the new count into every entry with the same memidatt, so a later
						// rebind of that row shows the raised count and not the old server value.
						for(int i=0;i<data.size();i++){
							FocusListModel newMol=data.get(i);
							if(newMol.getMemidatt().equals(model.getMemidatt())){
								newMol.setCoutpraise((praiseNum+1)+"");
							}
							data.set(i, newMol);
						}
					}
					
					@Override
					public void fail(String rspStr) {
						GlobalMethod.Toast(context, rspStr);
					}
				});
				httpObj.execute();
			}
		});
		//催一催
		bv.ll_reminde.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "tixing");
				
				// The confirm dialog names the user by nickname; nothing is sent unless the user
				// confirms.
				String str=context.getResources().getString(R.string.user_mng_reminde_somebody);
				String ress=String.format(str, model.getNikeName());
				RegexpLogoutDialog dialog=new RegexpLogoutDialog(context, new RegexpLogoutDialog.OnHintDialog() {
					
					@Override
					public void onConfirm() {
						SubmitPraiseReq reqDto=new SubmitPraiseReq();
						reqDto.setSessionId(sessionId);
						reqDto.setSign(sessionId);
						reqDto.setUserId(model.getMemidatt());
						reqDto.setType("3");
						
						HttpForObject<SubmitPraiseReq,SuggestEntityRsp> httpObj=new HttpForObject<SubmitPraiseReq,SuggestEntityRsp>(context,reqDto, new SuggestEntityRsp(),"bodyscale/submitPraise.htm");
						httpObj.setResultCallBack(new IHttpForObjectResult<SuggestEntityRsp>() {
							
							@Override
							public void success(List<SuggestEntityRsp> rspList,SuggestEntityRsp obj) {
								GlobalMethod.Toast(context, context.getResources().getString(R.string.reminde_success));
							}
							
							@Override
							public void fail(String rspStr) {
								GlobalMethod.Toast(context, rspStr);
							}
						});
						httpObj.execute();
						
					}
					
					@Override
					public void onCancel() {
					}
				}, ress);
				dialog.show();
			}
		});

		return convertView;
	}

	/**
	 * Row view holder stored in the row's tag.
	 */
	class BaseView {
		ImageView img_icon;
		TextView tv_user_name, tv_user_weight, tv_user_axunge, tv_last,tv_praise,tv_remind;
		ImageView img_arrow,img_remind;
		LinearLayout img_praise,ll_group_text,ll_friends,ll_power,ll_reminde;
		
	}
	
	private void valuateOf2(FocusListModel m) {
		// Only rows whose status equals ChronoKey.strZero are filled here; for others the avatar,
		// praise and measurement views keep whatever the recycled row last showed.
		if(ChronoKey.strZero.equals(m.getStatus())){
			if (m.getPhotopath() != null && !"".equals(m.getPhotopath())) {
				try {
					// Sex "0" and "1" pick the male or female placeholder, which is shown while
					// loading, for an empty URI and on failure. Any other number leaves the image
					// as it was, and non-numeric or null sex throws NumberFormatException and
					// falls back to the female placeholder.
					switch (Integer.valueOf(m.getSex())) {
					case 0:// 男
						options = new DisplayImageOptions.Builder()
								.showStubImage(R.drawable.user_mng_head)
								.showImageForEmptyUri(R.drawable.user_mng_head)
								.showImageOnFail(R.drawable.user_mng_head)
								.cacheInMemory(true).cacheOnDisc(true)
								.imageScaleType(ImageScaleType.EXACTLY)
								.displayer(new RoundedBitmapDisplayer(100))
								.imageScaleType(ImageScaleType.EXACTLY).build();
						// The stored photo path is relative, so it is appended to the server base;
						// both cases cache in memory and on disk and round the corners with radius
						// 100.
						String url = "http://api.weighdata.example" + m.getPhotopath();
						imageLoade.displayImage(url, bv.img_icon, options);
						break;
					case 1:// 女
						options = new DisplayImageOptions.Builder()
								.showStubImage(R.drawable.user_mng_head_women)
								.showImageForEmptyUri(R.drawable.user_mng_head_women)
								.showImageOnFail(R.drawable.user_mng_head_women)
								.cacheInMemory(true).cacheOnDisc(true)
								.displayer(new RoundedBitmapDisplayer(100))
								.imageScaleType(ImageScaleType.EXACTLY).build();
						String url2 = "http://api.weighdata.example" + m.getPhotopath();
						imageLoade.displayImage(url2, bv.img_icon, options);
						break;
					}
				} catch (NumberFormatException e) {
					bv.img_icon.setImageResource(R.drawable.user_mng_head_women);
					e.printStackTrace();
				}
				
			} else {
				// With no photo path, the placeholder matching the sex is set directly, using the
				// same rules for unknown and non-numeric values.
				try {
					switch (Integer.valueOf(m.getSex())) {
					case 0:// 男
						bv.img_icon.setImageResource(R.drawable.user_mng_head);
						break;
					case 1:// 女
						bv.img_icon.setImageResource(R.drawable.user_mng_head_women);
						break;
					}
				} catch (NumberFormatException e) {
					bv.img_icon.setImageResource(R.drawable.user_mng_head_women);
					e.printStackTrace();
				}
				
			}
			String format = context.getResources().getString(R.string.user_zan);
			String priase =String.format(format, m.getCoutpraise());
			bv.tv_praise.setText(priase);
			bv.tv_user_name.setText(m.getNikeName());
			
			
			// The values null, empty and the literal string "null" are all treated as missing;
			// weight and fat then show 0, and the check date shows the never-weighed text.
			if(m.getRyfit()!=null && !"".equals(m.getRyfit()) && !"null".equals(m.getRyfit())){
				bv.tv_user_weight.setText(String.format(context.getResources().getString(R.string.ryfit_data), m.getRyfit()));
				}else{
					bv.tv_user_weight.setText(String.format(context.getResources().getString(R.string.ryfit_data), 0));
				}
			if(m.getFat()!=null && !"".equals(m.getFat()) && !"null".equals(m.getFat())){
				bv.tv_user_axunge.setText(String.format(context.getResources().getString(R.string.user_mng_user_fat), m.getFat()));
			}else{
				bv.tv_user_axunge.setText(String.format(context.getResources().getString(R.string.user_mng_user_fat), 0));
			}
			if(m.getCheckdate()!=null && !"".equals(m.getCheckdate()) && !"null".equals(m.getCheckdate())){
				bv.tv_last.setText(String.format(context.getResources().getString(R.string.user_mng_last_time), m.getCheckdate()));
			}else{
				bv.tv_last.setText(String.format(context.getResources().getString(R.string.user_mng_last_time), context.getResources().getString(R.string.user_mng_never_weight)));
			}
		}
	}
}
