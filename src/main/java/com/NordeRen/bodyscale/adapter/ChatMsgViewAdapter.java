/*
 * Renders conversation messages as chat bubbles. A status equal to ChronoKey.strOne gives a
 * received bubble on the left; any other status gives an own bubble on the right. getItemViewType
 * and getViewTypeCount make ListView recycle rows only between bubbles of the same side. getView
 * depends on this, because it inflates a layout only when convertView is null. For every row,
 * getView also looks up the logged-in user's stored record by userId and picks the head image from
 * its sex and photo path, so both sides show that user's head.
 */
package com.NordeRen.bodyscale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.dto.rsp.SuggestEntityRsp;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天适配器
 */
public class ChatMsgViewAdapter extends BaseAdapter {
	/**
	 * 自己内部的类型定义
	 */
	public  interface IMsgViewType{        
		int IMVT_COM_MSG = 0;//收到对方的消息
		int IMVT_TO_MSG = 1;//自己发送出去的消息
	}
	 
	private List<SuggestEntityRsp> coll;//消息对象列表

	private Context ctx;
	
	private LayoutInflater mInflater;
	
	DisplayImageOptions options;
	private ImageLoader imageLoade;

	public ChatMsgViewAdapter(Context context, List<SuggestEntityRsp> coll) {
		ctx = context;
		this.coll = coll;
		mInflater = LayoutInflater.from(context);
		imageLoade = ImageLoader.getInstance();
	}

	public int getCount() {
		return coll.size();
	}

	public Object getItem(int position) {
		return coll.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
 
	//得到项类型
	public int getItemViewType(int position) {
		// Only a status equal to ChronoKey.strOne is a received message; ChronoKey.strZero and any
		// unrecognised status both map to the sent type.
		SuggestEntityRsp entity = coll.get(position);
		
		if(ChronoKey.strZero.equals(entity.getStauts())){
			return IMsgViewType.IMVT_TO_MSG;
		}else if(ChronoKey.strOne.equals(entity.getStauts())){
			return IMsgViewType.IMVT_COM_MSG;
		}else{
			return IMsgViewType.IMVT_TO_MSG;
		}
	}

	//返回项类型的总数
	public int getViewTypeCount() {
		// Two types, matching the left and right bubble layouts.
		return 2;
	}

	//Item类型不同数据的处理
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestEntityRsp entity = coll.get(position);
		
		boolean isComMsg = false;
		// A status that is not a number leaves isComMsg false, which picks the right-hand layout
		// just as getItemViewType does; a numeric status other than 0 or 1 also stays false.
		try {
			if (Integer.valueOf(entity.getStauts()) == 0) {
				isComMsg = false;
			}else if (Integer.valueOf(entity.getStauts()) == 1){
				isComMsg = true;
			}
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		// A fresh holder is made on every call and the tag is never read back, so the views are
		// looked up again on each bind.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			if (isComMsg) {
				convertView = mInflater.inflate(R.layout.sug_chatting_item_msg_text_left, null);
			} else {
				convertView = mInflater.inflate(R.layout.sug_chatting_item_msg_text_right,null);
			}
		}
		
		viewHolder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
		viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
		viewHolder.isComMsg = isComMsg;
		viewHolder.mUserHead = (ImageView)convertView.findViewById(R.id.iv_userhead);
		
		// The user table is queried on every row bind. The first match is used; with no match, an
		// empty model is used, which then falls to the no-photo branch.
		QueryLoginDataService qldService = new QueryLoginDataService(ctx);
		Map<String,String> props = new HashMap<String, String>();
		props.put("user_id",MainSharedPreferences.getInteger(ctx, "userId", -1)+"");
		List<QueryLoginDataModel> models = qldService.findByProps(props);

		QueryLoginDataModel model = new QueryLoginDataModel();
		if(models!=null && models.size()>0){
			model = models.get(0);
		}

		/**如果有头像,看性别来计算使用的图片*/
		if(model.getPhotopath()!=null && !"".equals(model.getPhotopath()) && 
				!"null".equals(model.getPhotopath())){
			try {
				// Integer.valueOf throws NumberFormatException for null or non-numeric text, which
				// the catch turns into the female default head. Any other number sets no image, so
				// a recycled row keeps its previous head.
				switch(Integer.valueOf(model.getSex())){
					case 0://男
						options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.user_mng_head)
							.showImageForEmptyUri(R.drawable.user_mng_head)
							.showImageOnFail(R.drawable.user_mng_head)
							.cacheInMemory(true) // 加载图片时会在内存中加载缓存
							.cacheOnDisc(true) // 加载图片时会在磁盘中加载缓存
							.imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(100))
							.build();
						String path = "http://api.weighcloud.example"
								+model.getPhotopath();
						imageLoade.displayImage(path, viewHolder.mUserHead,options);
						break;
					case 1://女
						options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.user_mng_head_women)
							.showImageForEmptyUri(R.drawable.user_mng_head_women)
							.showImageOnFail(R.drawable.user_mng_head_women)
							.cacheInMemory(true) // 加载图片时会在内存中加载缓存
							.cacheOnDisc(true) // 加载图片时会在磁盘中加载缓存
							.imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(100))
							.build();
						String path1 = "http://api.weighcloud.example"
								+model.getPhotopath();
						imageLoade.displayImage(path1, viewHolder.mUserHead,options);
						break;
				}
			} catch (NumberFormatException e) {
				viewHolder.mUserHead.setImageResource(R.drawable.user_mng_head_women);
				e.printStackTrace();
			}
		}else{
			/**没有头像时*/
			try {
				switch(Integer.valueOf(model.getSex())){
					case 0://男
						viewHolder.mUserHead.setImageResource(R.drawable.user_mng_head);
						break;
					case 1://女
						viewHolder.mUserHead.setImageResource(R.drawable.user_mng_head_women);
						break;
				}
			} catch (NumberFormatException e) {
				viewHolder.mUserHead.setImageResource(R.drawable.user_mng_head_women);
				e.printStackTrace();
			}
		}

		// Set after binding but never read back by getView.
		convertView.setTag(viewHolder);
		viewHolder.tvSendTime.setText(entity.getCreatetime());
		viewHolder.tvContent.setText(entity.getContent());
		return convertView;
	}

	static class ViewHolder {
		public TextView tvSendTime;
		public TextView tvUserName;
		public TextView tvContent;
		public boolean isComMsg = true;
		public ImageView mUserHead;
	}
}
