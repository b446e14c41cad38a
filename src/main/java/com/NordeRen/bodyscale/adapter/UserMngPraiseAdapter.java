/*
 * Binds a list of praise records to rows that show an avatar, a nickname, a time and a praise
 * button, and lets the user send a praise from a row. getView inflates each row, fills the shared
 * BaseView holder with that row's views and calls valuate to fill them from one PraiseListModel.
 * valuate picks strings, colours, drawables and the avatar placeholder by the record's sex and
 * status. A click on a praise button posts to the submitPraise endpoint, and on success the row
 * and its model are switched to the praised state.
 */
package com.NordeRen.bodyscale.adapter;

import android.content.Context;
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
import com.NordeRen.bodyscale.db.model.PraiseListModel;
import com.NordeRen.bodyscale.dto.req.SubmitPraiseReq;
import com.NordeRen.bodyscale.dto.rsp.SuggestEntityRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

@SuppressWarnings("rawtypes")
public class UserMngPraiseAdapter extends BaseAdapter {

	private List<PraiseListModel> data;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoade;
	/**
	 * A single holder shared by all rows; each getView call overwrites its fields, so it only
	 * refers to the row most recently built.
	 */
	private BaseView bv;
	/**
	 * Rebuilt on every valuate call with the placeholder drawable for that record's sex.
	 */
	DisplayImageOptions options;
	/**
	 * Read once at construction and sent as both session id and sign in every praise request.
	 */
	private String sessionId;
	private String userId;
	/**
	 * Chosen by the caller; only the value 3 has an effect, hiding the praise button.
	 */
	private int type;

	public UserMngPraiseAdapter(Context context, List<PraiseListModel> data,
			int type) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
		bv = new BaseView();
		imageLoade = ImageLoader.getInstance();
		sessionId = MainSharedPreferences.getString(context, "sessionId", "");
		// A missing stored id gives -1, which becomes the string "-1".
		userId = MainSharedPreferences.getInteger(context, "userId", -1) + "";
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list rather than throwing.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so a listener set on
		// an earlier row never carries over to this one.
		convertView = inflater.inflate(R.layout.user_mng_praise_me_item, null);
		bv.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
		bv.tv_user_name = (TextView) convertView
				.findViewById(R.id.tv_user_name);
		bv.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
		bv.ll_praise = (LinearLayout) convertView.findViewById(R.id.ll_praises);
		bv.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

		switch (type) {
		case 3:
			bv.ll_praise.setVisibility(View.GONE);
			break;
		}

		PraiseListModel model = (PraiseListModel) getItem(position);
		valuate(model);
		return convertView;
	}

	/**
	 * Status values other than ChronoKey.strOne get no click listener, so only unpraised rows can
	 * send a praise. A sex value other than 0 or 1 matches no case, so the praise views keep their
	 * layout defaults and no remote avatar is requested.
	 */
	private void valuate(final PraiseListModel m) {
		String path;
		try {
			// A null or non-numeric sex throws NumberFormatException, handled by the catch below.
			switch (Integer.valueOf(m.getUserSex())) {
			case 0:
				if (ChronoKey.strZero.equals(m.getStatus())) {
					bv.tv_praise.setTextColor(context.getResources().getColor(
							R.color.color_praised));
					bv.tv_praise.setText(context.getResources().getString(
							R.string.user_mng_praise1));
					bv.ll_praise
							.setBackgroundResource(R.drawable.user_mng_praised);
				}
				if (ChronoKey.strOne.equals(m.getStatus())) {
					bv.tv_praise.setTextColor(context.getResources().getColor(
							R.color.color_praise));
					bv.tv_praise.setText(context.getResources().getString(
							R.string.user_mng_praise_women));
					bv.ll_praise
							.setBackgroundResource(R.drawable.user_mng_praises);
					// Example: sex "1" with status ChronoKey.strOne shows the user_mng_praise_man
					// text, and a tap submits a praise for m.getMemid(); after success the model
					// holds ChronoKey.strZero, so the next bind of this record shows the praised
					// look with no listener.
					bv.ll_praise.setOnClickListener(new View.OnClickListener() {

						@SuppressWarnings("unchecked")
						@Override
						public void onClick(final View v) {
							SubmitPraiseReq reqDto = new SubmitPraiseReq();
							reqDto.setSessionId(sessionId);
							// The sign field carries the same value as the session id.
							reqDto.setSign(sessionId);
							reqDto.setUserId(m.getMemid());
							reqDto.setType("1");
							HttpForObject<SubmitPraiseReq, SuggestEntityRsp> httpObj = new HttpForObject<SubmitPraiseReq, SuggestEntityRsp>(
									context, reqDto, new SuggestEntityRsp(),
									"bodyscale/submitPraise.htm");
							httpObj.setResultCallBack(new IHttpForObjectResult<SuggestEntityRsp>() {
								@Override
								public void success(List<SuggestEntityRsp> t,
										SuggestEntityRsp rspDto) {
									// bv may point at another row by the time the response
									// arrives, so it is rebound to the clicked view v before the
									// views are updated.
									bv.ll_praise = (LinearLayout) v;
									bv.tv_praise = (TextView) v
											.findViewById(R.id.tv_praise);
									bv.tv_praise
											.setText(context
													.getResources()
													.getString(
															R.string.user_mng_praise1));
									bv.tv_praise.setTextColor(context
											.getResources().getColor(
													R.color.color_praised));
									bv.ll_praise
											.setBackgroundResource(R.drawable.user_mng_praised);
									// Updating the model keeps the praised state when the list
									// rebinds this row later.
									m.setStatus(ChronoKey.strZero);
									// Stops further taps on this row from sending a second praise.
									bv.ll_praise.setClickable(false);
									bv.tv_praise.invalidate();
									bv.ll_praise.invalidate();
								}

								@Override
								public void fail(String errStr) {
									GlobalMethod.Toast(context, errStr);
								}
							});
							// Requests are only sent once execute is called, after the callback
							// and the progress option are set.
							httpObj.setShowProgressBar(true);
							httpObj.execute();
						}
					});
				}
				// The stub, empty-URI and failure images are all the same placeholder, so the
				// avatar never shows blank while loading or after an error.
				options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.user_mng_head)
						.showImageForEmptyUri(R.drawable.user_mng_head)
						.showImageOnFail(R.drawable.user_mng_head)
						.cacheInMemory(true).cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.displayer(new RoundedBitmapDisplayer(100)).build();
				path = "http://api.scale-service.example" + m.getPhotopath();
				imageLoade.displayImage(path, bv.iv_head, options);
				break;
			case 1:
				if ("0".equals(m.getStatus())) {
					bv.tv_praise.setTextColor(context.getResources().getColor(
							R.color.color_praised));
					bv.tv_praise.setText(context.getResources().getString(
							R.string.user_mng_praise1));
					bv.ll_praise
							.setBackgroundResource(R.drawable.user_mng_praised);
				}
				if (ChronoKey.strOne.equals(m.getStatus())) {
					bv.tv_praise.setTextColor(context.getResources().getColor(
							R.color.color_praise));
					bv.tv_praise.setText(context.getResources().getString(
							R.string.user_mng_praise_man));
					bv.ll_praise
							.setBackgroundResource(R.drawable.user_mng_praises);
					bv.ll_praise.setOnClickListener(new View.OnClickListener() {

						@SuppressWarnings("unchecked")
						@Override
						public void onClick(final View v) {
							SubmitPraiseReq reqDto = new SubmitPraiseReq();
							reqDto.setSessionId(sessionId);
							reqDto.setSign(sessionId);
							reqDto.setUserId(m.getMemid());
							reqDto.setType("1");
							HttpForObject<SubmitPraiseReq, SuggestEntityRsp> httpObj = new HttpForObject<SubmitPraiseReq, SuggestEntityRsp>(
									context, reqDto, new SuggestEntityRsp(),
									"bodyscale/submitPraise.htm");
							httpObj.setResultCallBack(new IHttpForObjectResult<SuggestEntityRsp>() {
								@Override
								public void success(List<SuggestEntityRsp> t,
										SuggestEntityRsp rspDto) {
									bv.ll_praise = (LinearLayout) v;
									bv.tv_praise = (TextView) v
											.findViewById(R.id.tv_praise);
									bv.tv_praise
											.setText(context
													.getResources()
													.getString(
															R.string.user_mng_praise1));
									bv.tv_praise.setTextColor(context
											.getResources().getColor(
													R.color.color_praised));
									bv.ll_praise
											.setBackgroundResource(R.drawable.user_mng_praised);
									m.setStatus(ChronoKey.strZero);
									bv.ll_praise.setClickable(false);
									bv.tv_praise.invalidate();
									bv.ll_praise.invalidate();

								}

								@Override
								public void fail(String errStr) {
									GlobalMethod.Toast(context, errStr);
								}
							});
							httpObj.setShowProgressBar(true);
							httpObj.execute();
						}
					});
				}
				options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.user_mng_head_women)
						.showImageForEmptyUri(R.drawable.user_mng_head_women)
						.showImageOnFail(R.drawable.user_mng_head_women)
						.cacheInMemory(true).cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.displayer(new RoundedBitmapDisplayer(100)).build();
				path = "http://api.scale-service.example" + m.getPhotopath();
				imageLoade.displayImage(path, bv.iv_head, options);
				break;
			}
		} catch (NumberFormatException e) {
			bv.iv_head.setImageResource(R.drawable.user_mng_head_women);
			e.printStackTrace();
		}
		// Without a photo path the placeholder is set directly by sex; the sex is parsed again
		// here, since the first attempt may have failed.
		if (m.getPhotopath() == null || "".equals(m.getPhotopath())) {
			try {
				switch (Integer.valueOf(m.getUserSex())) {
				case 0:
					bv.iv_head.setImageResource(R.drawable.user_mng_head);
					break;
				case 1:
					bv.iv_head.setImageResource(R.drawable.user_mng_head_women);
					break;
				}
			} catch (NumberFormatException e) {
				bv.iv_head.setImageResource(R.drawable.user_mng_head_women);
				e.printStackTrace();
			}

		}
		// Name and time are set for every record, including those whose sex could not be parsed.
		bv.tv_user_name.setText(m.getNikeName());
		bv.tv_time.setText(m.getCreatetime());
	}

	/**
	 * Holds the views of one inflated row so that valuate and the click callbacks can reach them.
	 */
	class BaseView {
		ImageView iv_head;
		TextView tv_praise;
		TextView tv_user_name;
		TextView tv_time;
		LinearLayout ll_praise;
	}

}
