/*
 * Feeds a list view with one day's body-scale measurements, one row per QueryMeasurementDataModel.
 * getView inflates a row, applies one of two skins only when the row is first created, then binds
 * each reading and colors it through installColor, which compares the readings against fixed bands
 * or DataJudge using sex, age and height from MainSharedPreferences. handlerView toggles the
 * per-row delete icon, and a click on it passes the row's id to the IHistoryDayDelete callback.
 * handlerData swaps in a new list. Every reading arrives as a string and is parsed here, so a
 * non-numeric value throws NumberFormatException while a row is drawn.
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
import com.NordeRen.bodyscale.db.model.QueryMeasurementDataModel;
import com.NordeRen.bodyscale.util.DataJudge;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainItemData;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;

import java.text.DecimalFormat;
import java.util.List;

public class HistoryDataDayAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Receives the id of the row whose delete icon was tapped; it is called without a null check,
	 * so the constructor must be given a non-null callback.
	 */
	private IHistoryDayDelete mIHDD;
	/**
	 * Shared by every row: when true, each bound row shows its delete icon. It starts false, so
	 * icons stay hidden until handlerView(true) is called.
	 */
	private boolean isDelete=false;

	public interface IHistoryDayDelete {
		void onDelete(String id);
	}

	/**
	 * Kept by reference, not copied, so getCount and getView read whatever this list holds when
	 * the view next asks; a null list makes getCount throw.
	 */
	private List<QueryMeasurementDataModel> mData;
	private LayoutInflater mInflater;

	public HistoryDataDayAdapter(Context context,
								 List<QueryMeasurementDataModel> data, IHistoryDayDelete iDelete) {
		this.mContext = context;
		this.mData = data;
		this.mIHDD = iDelete;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids are not stable across handlerData calls.
		return arg0;
	}

	/**
	 * Refreshing the list is what lets getView re-run for visible rows and apply the new icon
	 * visibility.
	 */
	public void handlerView(boolean isDelete) {
		this.isDelete = isDelete;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list outright and redraws; the old list is no longer read after this.
	 */
	public void handlerData(List<QueryMeasurementDataModel> newData) {
		this.mData = newData;
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById; only the value views are
	 * kept, since the skin-only views are styled once at creation.
	 */
	class ViewHolder {
		TextView mTvTime;
		TextView mTvWeight;
		TextView mTvBmi;
		TextView mTvFat;
		TextView mTvSubcutaneous;
		TextView mTvEntrailsFat;
		ImageView mIvDelete;
		TextView mTvMuscle;
		TextView mTvWater;
		TextView mTvMetabolism0;
		TextView mTvMetabolism1;
		TextView mTvBodyAge;
		TextView mTvBone;

	}

	@Override
	public View getView(int position, View view, final ViewGroup parent) {
		ViewHolder holder = null;
		// A null view means the list has no row to recycle, so a new one is inflated, skinned and
		// tagged with its holder.
		if (view == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the layout's root layout parameters are not
			// applied from the parent.
			view = mInflater.inflate(R.layout.adapter_history_data_day, null);
			holder.mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
			holder.mTvBmi = (TextView) view.findViewById(R.id.tv_bmi);
			holder.mTvBodyAge = (TextView) view
					.findViewById(R.id.tv_body_age);
			holder.mTvBone = (TextView) view.findViewById(R.id.tv_bone);
			holder.mTvEntrailsFat = (TextView) view
					.findViewById(R.id.tv_entrails_fat);
			holder.mTvFat = (TextView) view.findViewById(R.id.tv_fat);
			holder.mTvMetabolism0 = (TextView) view
					.findViewById(R.id.tv_metabolism0);
			holder.mTvMetabolism1 = (TextView) view
					.findViewById(R.id.tv_metabolism1);
			holder.mTvMuscle = (TextView) view.findViewById(R.id.tv_muscle);
			holder.mTvSubcutaneous = (TextView) view
					.findViewById(R.id.tv_subcutaneous);
			holder.mTvTime = (TextView) view.findViewById(R.id.tv_time);
			holder.mTvWater = (TextView) view.findViewById(R.id.tv_water);
			holder.mTvWeight = (TextView) view.findViewById(R.id.tv_weight);
			//切换皮肤所做的改变部分
			View	llItemBg=view.findViewById(R.id.ll_item_bg);
			View llCard=view.findViewById(R.id.ll_card);
			ImageView ivAlarm=(ImageView)view.findViewById(R.id.iv_alarm);
			TextView	tv1= (TextView) view.findViewById(R.id.tv1);
			TextView	tv2= (TextView) view.findViewById(R.id.tv2);
			TextView	tv3= (TextView) view.findViewById(R.id.tv3);
			TextView	tv4= (TextView) view.findViewById(R.id.tv4);
			TextView	tv5= (TextView) view.findViewById(R.id.tv5);
			TextView	tv6= (TextView) view.findViewById(R.id.tv6);
			TextView	tv7= (TextView) view.findViewById(R.id.tv7);
			TextView	tv8= (TextView) view.findViewById(R.id.tv8);
			TextView	tv9= (TextView) view.findViewById(R.id.tv9);
			TextView	tv10= (TextView) view.findViewById(R.id.tv10);
			TextView	tv11= (TextView) view.findViewById(R.id.tv11);
			// The skin is chosen by comparing SkinUtil.getSwitch() to "Classic.zip"; any other
			// value, including a different name, gets the second palette. Because this runs only
			// for newly inflated rows, a recycled row keeps the skin it was created with.
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				llItemBg.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg));
				llCard.setBackgroundResource(R.drawable.card);
				ivAlarm.setImageResource(R.drawable.data_day_alarm);
				holder.mTvTime.setTextColor(mContext.getResources().getColor(R.color.data_day_color));
				tv1.setTextColor(mContext.getResources().getColor(R.color.color_exercise_effect));
				tv2.setTextColor(mContext.getResources().getColor(R.color.color_exercise_effect));
				tv3.setTextColor(mContext.getResources().getColor(R.color.color_exercise_effect));
				tv4.setTextColor(mContext.getResources().getColor(R.color.color_exercise_effect));
				tv5.setTextColor(mContext.getResources().getColor(R.color.color_exercise_effect));
				tv6.setTextColor(mContext.getResources().getColor(R.color.color_exercise_effect));
				tv7.setTextColor(mContext.getResources().getColor(R.color.color_exercise_effect));
				tv8.setTextColor(mContext.getResources().getColor(R.color.color_exercise_effect));
				tv9.setTextColor(mContext.getResources().getColor(R.color.color_exercise_effect));
				tv10.setTextColor(mContext.getResources().getColor(R.color.color_exercise_effect));
				tv11.setTextColor(mContext.getResources().getColor(R.color.color_exercise_effect));
			}else{
				llItemBg.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg_blue));
				llCard.setBackgroundResource(R.drawable.card22);
				ivAlarm.setImageResource(R.drawable.data_day_alarm_dark);
				holder.mTvTime.setTextColor(mContext.getResources().getColor(R.color.person_center_item_text_color));
				tv1.setTextColor(mContext.getResources().getColor(R.color.white));
				tv2.setTextColor(mContext.getResources().getColor(R.color.white));
				tv3.setTextColor(mContext.getResources().getColor(R.color.white));
				tv4.setTextColor(mContext.getResources().getColor(R.color.white));
				tv5.setTextColor(mContext.getResources().getColor(R.color.white));
				tv6.setTextColor(mContext.getResources().getColor(R.color.white));
				tv7.setTextColor(mContext.getResources().getColor(R.color.white));
				tv8.setTextColor(mContext.getResources().getColor(R.color.white));
				tv9.setTextColor(mContext.getResources().getColor(R.color.white));
				tv10.setTextColor(mContext.getResources().getColor(R.color.white));
				tv11.setTextColor(mContext.getResources().getColor(R.color.white));
			}

			// Storing the holder is what lets the else branch below reuse the row without looking
			// up its views again.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Values are bound on every call, new or recycled, so stale text from a previous row is
		// always overwritten.
		final QueryMeasurementDataModel model = mData.get(position);
		holder.mTvBmi.setText(model.getBmi());
		holder.mTvBodyAge.setText(model.getBodyage());
		// Bone, fat, muscle, subcutaneous and water get a percent suffix and weight gets "kg",
		// while BMI, body age, visceral fat and metabolism are shown as stored.
		holder.mTvBone.setText(model.getBone() + "%");
		holder.mTvEntrailsFat.setText(model.getOffalfat());
		holder.mTvFat.setText(model.getFat() + "%");
		holder.mTvMetabolism0.setText(model.getMetabolism());
		// The second metabolism figure is computed from weight and fat rather than read from the
		// model; see getO.
		holder.mTvMetabolism1.setText(getO(model));
		holder.mTvMuscle.setText(model.getMuscle() + "%");
		holder.mTvSubcutaneous.setText(model.getSkinfat() + "%");
		holder.mTvWater.setText(model.getWater() + "%");
		holder.mTvWeight.setText(model.getWeight() + "kg");
		// Only the hour and minute of the check date are shown, since every row in this list
		// belongs to one day.
		holder.mTvTime.setText(GlobalMethod.getConvert("HH:mm",
				model.getCheckdate()));
		// Colors are set after the text and on every bind, so a recycled row takes the colors of
		// its new reading; a reading that falls in no band below keeps the color it already had.
		installColor(holder, model);
		if (isDelete) {
			holder.mIvDelete.setVisibility(View.VISIBLE);
		} else {
			holder.mIvDelete.setVisibility(View.INVISIBLE);
		}
		// The listener is replaced on each bind so that it captures this row's model; reusing the
		// old one would delete the wrong record.
		holder.mIvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mIHDD.onDelete(model.getId());
			}
		});
		return view;
	}

	/**
	 * 一天历史数据 着色
	 * 
	 */
	private void installColor(ViewHolder holder, QueryMeasurementDataModel model) {
		// Sex defaults to "0", age to "18" and height to "168" when not stored; age and height
		// must be numeric strings or parsing throws.
		String sex = MainSharedPreferences.getString(mContext, "sex", "0");
		int age = Integer.parseInt(MainSharedPreferences.getString(mContext, "age", "18"));
		double height = Double.parseDouble(MainSharedPreferences.getString(mContext, "stature", "168"));
		// All readings are parsed before any color is set, so one bad field leaves the whole row
		// uncolored from this call.
		double bmi = Double.parseDouble(model.getBmi());
		double fat = Double.parseDouble(model.getFat());
		double subcutaneous = Double.parseDouble(model.getSkinfat());
		double entrailsFat = Double.parseDouble(model.getOffalfat());
		int bodyAge = Integer.parseInt(model.getBodyage());
		double water = Double.parseDouble(model.getWater());
		double bone = Double.parseDouble(model.getBone());
		double metabolism = Double.parseDouble(model.getMetabolism());
		double muscle = Double.parseDouble(model.getMuscle());
		DataJudge dj = new DataJudge();
		// DataJudge maps a reading to a MainItemData whose getColor() is used as a color resource
		// id here.
		MainItemData dataColor = dj.getMetabolismYColorByDataJuge(Integer.parseInt(sex), age,
				metabolism);// 基础新陈代谢
		holder.mTvMetabolism0.setTextColor(mContext.getResources().getColor(
				dataColor.getColor()));
		// The computed figure from getO goes through the same metabolism judge as the stored one,
		// so both metabolism texts can be compared by color.
		dataColor = dj.getMetabolismYColorByDataJuge(Integer.parseInt(sex), age, Double
				.parseDouble(getO(model)));
		holder.mTvMetabolism1.setTextColor(mContext.getResources().getColor(
				dataColor.getColor()));
		dataColor = dj.getMuscleColorByDataJuge(Integer.parseInt(sex), height,
				muscle);// 肌肉
		holder.mTvMuscle.setTextColor(mContext.getResources().getColor(
				dataColor.getColor()));

		// BMI sets the color of both weight and BMI: for example 23.9 is green, 24 is yellow and
		// 28 or more is orange.
		if (bmi < 18.5) {
			holder.mTvWeight.setTextColor(mContext.getResources().getColor(
					R.color.data_color_blue));
			holder.mTvBmi.setTextColor(mContext.getResources().getColor(
					R.color.data_color_blue));
		} else if (bmi >= 18.5 && bmi < 24) {
			holder.mTvWeight.setTextColor(mContext.getResources().getColor(
					R.color.data_color_green));
			holder.mTvBmi.setTextColor(mContext.getResources().getColor(
					R.color.data_color_green));
		} else if (bmi >= 24 && bmi < 28) {
			holder.mTvWeight.setTextColor(mContext.getResources().getColor(
					R.color.data_color_yellow));
			holder.mTvBmi.setTextColor(mContext.getResources().getColor(
					R.color.data_color_yellow));
		} else if (bmi >= 28) {
			holder.mTvWeight.setTextColor(mContext.getResources().getColor(
					R.color.data_color_orange));
			holder.mTvBmi.setTextColor(mContext.getResources().getColor(
					R.color.data_color_orange));
		}

		// Visceral fat uses whole-number bands: up to 9 green, 10 to 14 yellow, 15 or more orange.
		if (entrailsFat <= 9) {
			holder.mTvEntrailsFat.setTextColor(mContext.getResources()
					.getColor(R.color.data_color_green));
		} else if (entrailsFat >= 10 && entrailsFat <= 14) {
			holder.mTvEntrailsFat.setTextColor(mContext.getResources()
					.getColor(R.color.data_color_yellow));
		} else if (entrailsFat >= 15) {
			holder.mTvEntrailsFat.setTextColor(mContext.getResources()
					.getColor(R.color.data_color_orange));
		}

		// Body age is compared with the age from preferences: a body age of 25 at age 30 is green,
		// 31 is yellow.
		if (bodyAge <= age) {
			holder.mTvBodyAge.setTextColor(mContext.getResources().getColor(
					R.color.data_color_green));
		} else {
			holder.mTvBodyAge.setTextColor(mContext.getResources().getColor(
					R.color.data_color_yellow));
		}

		// 体脂
		if (sex.equals("1")) {
			// Sex "1" selects one set of fat, water, subcutaneous and bone bands; any other value,
			// including the default "0", uses the set in the else branch. Age 30 or under uses the
			// first fat and water bands. For example, at age 25 a fat of 22 falls in the 21 to 25
			// band and is yellow.
			if (age <= 30) {
				if (fat < 13) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_blue));
				} else if (fat >= 13 && fat <= 21) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_green));
				} else if (fat > 21 && fat <= 25) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_yellow));
				} else if (fat > 25) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_orange));
				}
				if (water < 53.6) {
					holder.mTvWater.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_blue));
				} else if (water >= 53.6 && water <= 57) {
					holder.mTvWater.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_green));
				} else if (water > 57) {
					holder.mTvWater.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_yellow));
				}
			} else {
				// For sex "1" over 30, the yellow fat band is only from above 24 up to 25; at 26
				// it is orange.
				if (fat < 16) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_blue));
				} else if (fat >= 16 && fat <= 24) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_green));
				} else if (fat > 24 && fat <= 25) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_yellow));
				} else if (fat > 25) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_orange));
				}

				if (water < 53.3) {
					holder.mTvWater.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_blue));
				} else if (water >= 53.3 && water <= 55.6) {
					holder.mTvWater.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_green));
				} else if (water > 55.6) {
					holder.mTvWater.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_yellow));
				}
			}
			//皮下脂肪
			if (subcutaneous >= 0.1 && subcutaneous < 8.6) {
				holder.mTvSubcutaneous.setTextColor(mContext.getResources()
						.getColor(R.color.data_color_blue));
			} else if (subcutaneous >= 8.6 && subcutaneous <= 16.7) {
				holder.mTvSubcutaneous.setTextColor(mContext.getResources()
						.getColor(R.color.data_color_green));
			} else if (subcutaneous > 16.7 && subcutaneous <= 60) {
				holder.mTvSubcutaneous.setTextColor(mContext.getResources()
						.getColor(R.color.data_color_yellow));
			}

			// Bone for sex "1" is green only from 3.1 to 3.3, whatever the age.
			if (bone < 3.1) {
				holder.mTvBone.setTextColor(mContext.getResources().getColor(
						R.color.data_color_blue));
			} else if (bone >= 3.1 && bone <= 3.3) {
				holder.mTvBone.setTextColor(mContext.getResources().getColor(
						R.color.data_color_green));
			} else if (bone > 3.3) {
				holder.mTvBone.setTextColor(mContext.getResources().getColor(
						R.color.data_color_yellow));
			}

		} else {
			// For any sex value other than "1", the fat and water bands sit higher, for example
			// fat 16 to 25 is green at age 30 or under.
			if (age <= 30) {
				if (fat < 16) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_blue));
				} else if (fat >= 16 && fat <= 25) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_green));
				} else if (fat > 25 && fat <= 30) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_yellow));
				} else if (fat > 30) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_orange));
				}
				if (water < 49.5) {
					holder.mTvWater.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_blue));
				} else if (water >= 49.5 && water <= 52.9) {
					holder.mTvWater.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_green));
				} else if (water > 52.9) {
					holder.mTvWater.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_yellow));
				}
			} else {
				if (fat < 19) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_blue));
				} else if (fat >= 19 && fat <= 28) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_green));
				} else if (fat > 28 && fat <= 30) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_yellow));
				} else if (fat > 30) {
					holder.mTvFat.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_orange));
				}

				if (water < 48.1) {
					holder.mTvWater.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_blue));
				} else if (water >= 48.1 && water <= 51.5) {
					holder.mTvWater.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_green));
				} else if (water > 51.5) {
					holder.mTvWater.setTextColor(mContext.getResources()
							.getColor(R.color.data_color_yellow));
				}
			}
			// Subcutaneous bands here start from 0.1 and stop at 60, so a value outside that range
			// keeps its previous color.
			if (subcutaneous >= 0.1 && subcutaneous < 18.5) {
				holder.mTvSubcutaneous.setTextColor(mContext.getResources()
						.getColor(R.color.data_color_blue));
			} else if (subcutaneous >= 18.5 && subcutaneous <= 26.7) {
				holder.mTvSubcutaneous.setTextColor(mContext.getResources()
						.getColor(R.color.data_color_green));
			} else if (subcutaneous > 26.7 && subcutaneous <= 60) {
				holder.mTvSubcutaneous.setTextColor(mContext.getResources()
						.getColor(R.color.data_color_yellow));
			}
			// Bone is green only from 2.4 to 2.6 in this branch.
			if (bone < 2.4) {
				holder.mTvBone.setTextColor(mContext.getResources().getColor(
						R.color.data_color_blue));
			} else if (bone >= 2.4 && bone <= 2.6) {
				holder.mTvBone.setTextColor(mContext.getResources().getColor(
						R.color.data_color_green));
			} else if (bone > 2.6) {
				holder.mTvBone.setTextColor(mContext.getResources().getColor(
						R.color.data_color_yellow));
			}
		}

	}

	/**
	 * Public and static, so it can be called without an adapter. It returns a whole number as a
	 * string: 370 plus 21.6 times the fat-free weight. For weight 60 and fat 20, fat-free weight
	 * is 0.8 × 60 = 48, giving 370 + 1036.8 = 1406.8, which formats as "1407".
	 */
	public static String getO(QueryMeasurementDataModel queryMeasurementDataModel) {
		// Weight and fat must be numeric strings; fat is a percentage, so (100 - fat) / 100 is the
		// lean share of the weight.
		double tz = Double.parseDouble(queryMeasurementDataModel.getWeight());// 体重
		double tzl = Double.parseDouble(queryMeasurementDataModel.getFat());// 体脂
		// The "#" pattern drops the decimals, rounding with DecimalFormat's default half-even
		// mode.
		DecimalFormat decimalFormat = new DecimalFormat("#");
		// 按去脂体重估算代谢值
		return decimalFormat.format((370 + ((100 - tzl) / 100 * tz) * 21.6));
	}
}
