/*
 * Shows friends bound through another app, each with an avatar, a nickname and a button that
 * follows that friend. getView recycles rows through ViewHolder and stores the current holder in a
 * field. valuate then fills whatever holder that field points to, so it must run straight after
 * getView sets it. The button sends an AddFocusReq to "user/addFocus.htm" using the session id
 * read in the constructor and the stored "privacy" value, then toasts the server's answer.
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
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.AddFocusReq;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.regexp.entity.AppFriendsList;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 应用绑定好友适配器
 */
public class AppFriendsAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private List<AppFriendsList> data;
	private LayoutInflater inflater;
	
	/**
	 * Shared across getView calls; it points at the holder of the row being bound at that moment,
	 * which valuate relies on.
	 */
	private ViewHolder holder;
	DisplayImageOptions options;
	private ImageLoader imageLoade;
	
	/**
	 * Read once when the adapter is built, defaulting to an empty string; a later login is not
	 * seen by this adapter.
	 */
	private String sessionId;
	
	public AppFriendsAdapter(Context ctx,List<AppFriendsList> data){
		this.mContext = ctx;
		this.data = data;
		inflater = LayoutInflater.from(mContext);
		imageLoade = ImageLoader.getInstance();
		sessionId = MainSharedPreferences.getString(ctx, 
				"sessionId", "");
	}
	
	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return data != null ? data.size():0;
	}

	class ViewHolder{
		ImageView iv_friends_icon;
		TextView tv_friend_nickname;
		Button btn_add_friend;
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
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.recommend_friends_item, null);
			holder.iv_friends_icon = (ImageView) convertView.findViewById(R.id.iv_friends_icon);
			holder.tv_friend_nickname = (TextView) convertView.findViewById(R.id.tv_friend_nickname);
			holder.btn_add_friend = (Button) convertView.findViewById(R.id.btn_add_friend);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final AppFriendsList appFriendList = data.get(position);
		
		// A null entry is not bound, so the row keeps whatever its recycled view last showed.
		if (appFriendList != null)
			valuate(appFriendList);

		return convertView;
	}
	
	private void valuate(final AppFriendsList m){
		// Options are rebuilt on every bind: images are cached in memory and on disk, drawn with
		// rounded corners of radius 100, and show the default head while loading, for an empty URI
		// and on failure.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.user_mng_head)
				.showImageForEmptyUri(R.drawable.user_mng_head)
				.showImageOnFail(R.drawable.user_mng_head).cacheInMemory(true) // 加载图片时会在内存中加载缓存
				.cacheOnDisc(true) // 加载图片时会在磁盘中加载缓存
				.imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(100)).build();
		
		String path = m.getFigureurl_2();
		imageLoade.displayImage(path, holder.iv_friends_icon,options);
		
		holder.tv_friend_nickname.setText(m.getNickname());
		// The listener captures the entry m rather than the shared holder, so a later click still
		// follows the friend this row was bound to.
		holder.btn_add_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addFocus(m);
			}
		});
	}
	
	/**
	 * 关注好友
	 */
	private void addFocus(AppFriendsList m) {
		// Falls back to "-1" when no privacy value is stored. The same value goes out as the
		// request's right field.
		String right = MainSharedPreferences.getString(mContext,
				"privacy", "-1");
		AddFocusReq req = new AddFocusReq();
		req.setSessionId(sessionId);
		// The session id is also sent as the sign; the app type "2" and the special follow flag
		// "1" are fixed for every request.
		req.setSign(sessionId + "");
		req.setFocusOpenId(m.getOpenid());
		req.setAppType("2");
		req.setSpecFocusFlag("1");
		req.setmRight(right);
		HttpForObject<AddFocusReq, UserSettingRsp> httpObj = new HttpForObject<AddFocusReq, UserSettingRsp>(
				mContext, req, new UserSettingRsp(), "user/addFocus.htm");
		httpObj.setResultCallBack(new IHttpForObjectResult<UserSettingRsp>() {
			@Override
			public void success(List<UserSettingRsp> list, UserSettingRsp rsp) {
				GlobalMethod.Toast(mContext,mContext.getResources().getString(R.string.user_mng_sucess_addfocus));
			}

			@Override
			public void fail(String errStr) {
				GlobalMethod.Toast(mContext, errStr);
			}
		});
		// A progress bar is shown while the request runs. execute gets no arguments because the
		// request object already carries everything.
		httpObj.setShowProgressBar(true);
		httpObj.execute(new String[0]);
	}
}
