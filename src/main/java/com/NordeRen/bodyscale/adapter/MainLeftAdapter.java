/*
 * Feeds a ListView with timed notices, one row per QueryNoticeRsp2. The constructor scans the list
 * once to find the entry whose HH:mm time is closest to the current clock time and stores its
 * index in smallPosition. getView gives that row the highlighted icon and gives every other row
 * the plain icon for the active skin. Row colours and frames depend on whether
 * SkinUtil.getSwitch() equals "Classic.zip". Content containing "$" turns the icon into a button
 * that opens TimeTipsWebViewActivity with the text between the first and last "$". The position
 * accessors at the end read the same list for callers.
 */
package com.NordeRen.bodyscale.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.TimeTipsWebViewActivity;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.dto.rsp.QueryNoticeRsp2;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDetailSprot;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainLeftAdapter extends BaseAdapter {

	private Context mContext;

	private List<QueryNoticeRsp2> data;
	private LayoutInflater inflater;
	/**
	 * Index of the row closest to now. It keeps its starting value of 1000 when the list is empty
	 * or the first time fails to parse, and then no row of a list shorter than 1001 items is
	 * highlighted.
	 */
	private int smallPosition;
	/**
	 * Smallest absolute time gap in milliseconds found so far. It starts far above the largest gap
	 * two times of one day can have (23:59 minus 00:00 is 86,340,000 ms), so the first parsed
	 * entry always replaces it.
	 */
	private long gapValue;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LinearLayout llListItme;

	public MainLeftAdapter(Context context, List<QueryNoticeRsp2> data) {
		this.mContext = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.smallPosition = 1000;
		this.gapValue = 10000000000000000l;
		// Formatting the current time and parsing it back with the same HH:mm pattern drops the
		// date and seconds. Both sides then sit on the same base day, and their difference is only
		// the distance in minutes of the day. Example: now 08:10 with entries 07:00 and 08:30
		// gives gaps of 70 and 20 minutes, so index 1 wins.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");// 字符串时间转Date类型时间
		Calendar ca = Calendar.getInstance();
		try {
			Date currentDate = sdf.parse(sdf.format(ca.getTime()));
			// 找出时间最接近当前时刻的条目
			for (int i = 0; i < getCount(); i++) {
				// Every entry time must be an HH:mm string. An unparsable one throws
				// ParseException, which ends the whole scan and keeps the best index found before
				// it.
				Date date = sdf.parse(data.get(i).getTime());
				long gap = currentDate.getTime() - date.getTime();
				gap = Math.abs(gap);
				// Strict less-than keeps the earlier index on ties. Example: at 12:00, entries at
				// 11:30 and 12:30 both differ by 30 minutes, so the 11:30 entry stays selected.
				if (gap < this.gapValue) {
					this.gapValue = gap;
					this.smallPosition = i;
					Log.e("mainlefttime", "current = " + currentDate + " date= "
							+ date);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.e("mainleftAdapter", "position = " + smallPosition + " gap= "
				+ this.gapValue);

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the constructor loop runs zero times.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int id) {

		return id;
	}

	/**
	 * 布局的操作都放在这个方法中
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views from R.layout.main_left_list_item are inflated once and their children are cached
		// in a ViewHolder stored as the tag. A recycled convertView reuses that holder and only
		// has its contents rebound.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_left_list_item, null);
			holder = new ViewHolder();
			holder.llFront = (LinearLayout) convertView
					.findViewById(R.id.ll_front);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvDescribtion = (TextView) convertView
					.findViewById(R.id.tv_describtion);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.ivContent = (ImageView) convertView
					.findViewById(R.id.iv_content);
			holder.llContent = (LinearLayout) convertView
					.findViewById(R.id.ll_content);

			holder.img_renwu = (ImageView) convertView
					.findViewById(R.id.img_renwu);
			holder.img_layout = convertView.findViewById(R.id.renwu_layout);
			holder.img_weather = (ImageView) convertView
					.findViewById(R.id.imgweather);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These four views are looked up again on every call instead of being cached in the
		// holder.
		View xiaotieshi = convertView.findViewById(R.id.tips_xiaotieshi);
		LinearLayout llItmeC = (LinearLayout) convertView
				.findViewById(R.id.ll_list_itme_c);
		ImageView imageView1 = (ImageView) convertView
				.findViewById(R.id.imageView1);
		ImageView imageView2 = (ImageView) convertView
				.findViewById(R.id.iv_dotPress);

		// The "Classic.zip" skin uses the plain frame, the personal-left text colour and the
		// default dot and clock images. Any other skin value gets the blue frame, white text and
		// blue images.
		if (SkinUtil.getSwitch().equals("Classic.zip")) {
			llItmeC.setBackground(mContext.getResources().getDrawable(
					R.drawable.main_left_frame));
			holder.tvTime.setTextColor(mContext.getResources().getColor(
					R.color.color_personal_left));
			holder.tvDescribtion.setTextColor(mContext.getResources().getColor(
					R.color.color_personal_left));
			imageView1.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.shijian));
			imageView2.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.main_left_round_not_press));
		} else {
			llItmeC.setBackground(mContext.getResources().getDrawable(
					R.drawable.main_left_frame_blue));
			holder.tvTime.setTextColor(mContext.getResources().getColor(
					R.color.white));
			holder.tvDescribtion.setTextColor(mContext.getResources().getColor(
					R.color.white));
			imageView1.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.shijian_blue));
			imageView2.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.main_left_round_not_press_blue));
		}

		// The skin-package background for the tips area is applied only when a skin switch value
		// is set.
		if (SkinUtil.getSwitch() != null) {
			SkinUtil.setBackGround(xiaotieshi, "bodyFatSelectCell_bg@2x.png");
		}

		if (convertView != null) {
			// Only the last row gets explicit layout params on llFront: 1 by 30 pixels with
			// margins of 1, 30, 1 and 30.
			if (position == data.size() - 1) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1,
						30);
				lp.leftMargin = 1;
				lp.topMargin = 30;
				lp.rightMargin = 1;
				lp.bottomMargin = 30;
				holder.llFront.setLayoutParams(lp);
			}

			QueryNoticeRsp2 rsp = data.get(position);
			holder.tvTime.setText(rsp.getTime());
			holder.tvDescribtion.setText(rsp.getContent());
			final String type = rsp.getNoticetype();

			// The task marker shows only for notices that carry a sport list. IsFinish "1" shows
			// the done image, "0" shows the not-done image, and anything else shows the generic
			// task image. INVISIBLE keeps the marker's space so rows stay aligned.
			if (rsp.getSportList() != null) {
				holder.img_layout.setVisibility(View.VISIBLE);
				if ("1".equals(rsp.getIsFinish())) {
					holder.img_renwu.setImageResource(R.drawable.wancheng);
				} else if ("0".equals(rsp.getIsFinish())) {
					holder.img_renwu.setImageResource(R.drawable.weiwanc);
				} else {
					holder.img_renwu.setImageResource(R.drawable.renwu_);
				}
			} else {
				holder.img_layout.setVisibility(View.INVISIBLE);
			}

			// The weather image is the service host plus the notice's picurl. It is cached in
			// memory and on disc and scaled exactly to the view.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
					.build();
			imageLoader.displayImage("http://api.scaleservice.example"
					+ rsp.getPicurl(), holder.img_weather, options);

			// Each notice type (ChronoKey.strOne, then "2" to "10") picks an icon pair. The row at
			// smallPosition takes the highlighted icon, from the skin package through
			// SkinUtil.setBackGround when a switch is set or from a bundled drawable otherwise.
			// Other rows take the classic or the "_2" blue variant. An unmatched type leaves
			// whatever icon the recycled view already had.
			if (type != null) {
				if (type.equals(ChronoKey.strOne)) {
					if (position == this.smallPosition) {
						if (SkinUtil.getSwitch() != null) {
							SkinUtil.setBackGround(holder.ivIcon,
									"icon/noticeType10.png");
						} else {
							holder.ivIcon.setImageResource(R.drawable.get_up);
						}
					} else {
						if (SkinUtil.getSwitch().equals("Classic.zip")) {
							holder.ivIcon.setImageResource(R.drawable.get_up2);
						} else {
							holder.ivIcon
									.setImageResource(R.drawable.get_up2_2);
						}
					}

				} else if (type.equals("2")) {
					if (position == this.smallPosition) {
						if (SkinUtil.getSwitch() != null) {
							SkinUtil.setBackGround(holder.ivIcon,
									"icon/noticeType20.png");
						} else {
							holder.ivIcon
									.setImageResource(R.drawable.drinking);
						}
					} else {
						if (SkinUtil.getSwitch().equals("Classic.zip")) {
							holder.ivIcon
									.setImageResource(R.drawable.drinking2);
						} else {
							holder.ivIcon
									.setImageResource(R.drawable.drinking2_2);
						}
					}

				} else if (type.equals("3")) {
					if (position == this.smallPosition) {
						if (SkinUtil.getSwitch() != null) {
							SkinUtil.setBackGround(holder.ivIcon,
									"icon/noticeType30.png");
						} else {
							holder.ivIcon.setImageResource(R.drawable.diet);
						}
					} else {
						if (SkinUtil.getSwitch().equals("Classic.zip")) {
							holder.ivIcon.setImageResource(R.drawable.diet2);
						} else {
							holder.ivIcon.setImageResource(R.drawable.diet2_2);
						}
					}

				} else if (type.equals("4")) {
					if (position == this.smallPosition) {
						if (SkinUtil.getSwitch() != null) {
							SkinUtil.setBackGround(holder.ivIcon,
									"icon/noticeType40.png");
						} else {
							holder.ivIcon
									.setImageResource(R.drawable.measurement);
						}
					} else {
						if (SkinUtil.getSwitch().equals("Classic.zip")) {
							holder.ivIcon
									.setImageResource(R.drawable.measurement2);
						} else {
							holder.ivIcon
									.setImageResource(R.drawable.measurement2_2);
						}
					}

				} else if (type.equals("5")) {
					// Type "5" always uses the bundled highlighted drawable. The getSwitch result
					// here is discarded.
					if (position == this.smallPosition) {
						SkinUtil.getSwitch();
						holder.ivIcon.setImageResource(R.drawable.bgsyd2);
					} else {
						if (SkinUtil.getSwitch().equals("Classic.zip")) {
							holder.ivIcon.setImageResource(R.drawable.bgsyd0);
						} else {
							holder.ivIcon.setImageResource(R.drawable.bgsyd0_2);
						}
					}

				} else if (type.equals("6")) {
					if (position == this.smallPosition) {
						if (SkinUtil.getSwitch() != null) {
							SkinUtil.setBackGround(holder.ivIcon,
									"icon/noticeType60.png");
						} else {
							holder.ivIcon.setImageResource(R.drawable.rest);
						}
					} else {
						if (SkinUtil.getSwitch().equals("Classic.zip")) {
							holder.ivIcon.setImageResource(R.drawable.rest2);
						} else {
							holder.ivIcon.setImageResource(R.drawable.rest2_2);
						}
					}

				} else if (type.equals("7")) {
					if (position == this.smallPosition) {
						if (SkinUtil.getSwitch() != null) {
							SkinUtil.setBackGround(holder.ivIcon,
									"icon/noticeType70.png");
						} else {
							holder.ivIcon
									.setImageResource(R.drawable.take_a_bath);
						}
					} else {
						if (SkinUtil.getSwitch().equals("Classic.zip")) {
							holder.ivIcon
									.setImageResource(R.drawable.take_a_bath2);
						} else {
							holder.ivIcon
									.setImageResource(R.drawable.take_a_bath2_2);
						}
					}

				} else if (type.equals("8")) {
					if (position == this.smallPosition) {
						if (SkinUtil.getSwitch() != null) {
							SkinUtil.setBackGround(holder.ivIcon,
									"icon/noticeType80.png");
						} else {
							holder.ivIcon.setImageResource(R.drawable.sleep);
						}
					} else {
						if (SkinUtil.getSwitch().equals("Classic.zip")) {
							holder.ivIcon.setImageResource(R.drawable.sleep2);
						} else {
							holder.ivIcon.setImageResource(R.drawable.sleep2_2);
						}
					}

				} else if (type.equals("9")) {
					// Types "9" and "10" replace the description with the action name before the
					// icon is chosen.
					holder.tvDescribtion.setText(rsp.getActionName());
					if (position == this.smallPosition) {
						if (SkinUtil.getSwitch() != null) {
							SkinUtil.setBackGround(holder.ivIcon,
									"icon/noticeType90.png");
						} else {
							holder.ivIcon.setImageResource(R.drawable.force);
						}
					} else {
						if (SkinUtil.getSwitch().equals("Classic.zip")) {
							holder.ivIcon.setImageResource(R.drawable.force2);
						} else {
							holder.ivIcon.setImageResource(R.drawable.force2_2);
						}
					}

				} else if (type.equals("10")) {
					holder.tvDescribtion.setText(rsp.getActionName());
					if (position == this.smallPosition) {
						if (SkinUtil.getSwitch() != null) {
							SkinUtil.setBackGround(holder.ivIcon,
									"icon/noticeType100.png");
						} else {
							holder.ivIcon
									.setImageResource(R.drawable.exercise);
						}
					} else {
						if (SkinUtil.getSwitch().equals("Classic.zip")) {
							holder.ivIcon
									.setImageResource(R.drawable.exercise2);
						} else {
							holder.ivIcon
									.setImageResource(R.drawable.exercise2_2);
						}
					}

				}
			}
			// Content must be non-null. bl is the index of its first "$"; -1 means plain text.
			final String contentUrl = rsp.getContent();
			final int bl = contentUrl.indexOf("$");
			Log.e("adapterURL", contentUrl);
			if (bl == -1) {
				holder.llContent.setVisibility(View.GONE);
				holder.tvContent.setText(rsp.getContent());
				// Clearing the listener and clickability matters because a recycled icon may still
				// hold the click handler of an earlier linked row.
				holder.ivIcon.setOnClickListener(null);
				holder.ivIcon.setClickable(false);
			} else {
				holder.llContent.setVisibility(View.GONE);
				// The description becomes the action name, a colon, and the content up to the
				// character before the first "$". Example: "Stretch $tips.html$" has bl = 8, so
				// the text is actionName + ":Stretch", with the space before "$" dropped.
				holder.tvDescribtion.setText(rsp.getActionName() + ":"
						+ contentUrl.substring(0, bl - 1));
				// The play button, with its pressed state, replaces the notice icon only when a
				// skin switch is set. Otherwise the type icon chosen above stays.
				if (SkinUtil.getSwitch() != null) {
					int resId = R.drawable.blue_play_btn;
					int resPressId = R.drawable.blue_play_btn_p;
					this.setContent(holder.ivIcon, resId, resPressId);
				}

				// 点击图标打开内容中 $...$ 之间的页面
				holder.ivIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(mContext,
								TimeTipsWebViewActivity.class);
						// The page passed on is the text strictly between the first and last "$".
						// For "Stretch $tips.html$" that is substring(9, 18), giving "tips.html".
						it.putExtra("webView_page", contentUrl.substring(
								bl + 1, contentUrl.lastIndexOf("$")));
						mContext.startActivity(it);
					}
				});
			}

		}

		return convertView;
	}

	static class ViewHolder {
		View img_layout;
		ImageView img_renwu, img_weather;
		LinearLayout llFront;
		TextView tvTime;
		TextView tvDescribtion;
		ImageView ivIcon;
		TextView tvContent;
		ImageView ivContent;
		LinearLayout llContent;
	}

	/**
	 * Each position accessor reads straight from the backing list, so the position must be a valid
	 * index there.
	 */
	public List<QueryTaskDetailSprot> getSportList(int position) {
		return data.get(position).getSportList();
	}

	public String getNoticetype(int position) {
		return data.get(position).getNoticetype();
	}

	public String getIsfinish(int position) {
		return data.get(position).getIsFinish();
	}

	/**
	 * Builds a StateListDrawable in which focused, selected and pressed states show the pressed
	 * image. The empty state set is added last because the first matching entry wins, which makes
	 * it the fallback for every other state.
	 */
	private void setContent(ImageView img, int resId, int resPressId) {
		Drawable dw_normal = mContext.getResources().getDrawable(resId);
		Drawable dw_press = mContext.getResources().getDrawable(resPressId);
		StateListDrawable sd = new StateListDrawable();
		sd.addState(new int[] { android.R.attr.state_focused }, dw_press);
		sd.addState(new int[] { android.R.attr.state_selected }, dw_press);
		sd.addState(new int[] { android.R.attr.state_pressed }, dw_press);
		sd.addState(new int[] {}, dw_normal);
		img.setImageDrawable(sd);
	}
}
