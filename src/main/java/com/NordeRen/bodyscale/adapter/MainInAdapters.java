/*
 * Builds one row per body-composition test result, showing the metric name, the value coloured by
 * its rating, and a scale image with a marker on the rated segment. getView reads the "position"
 * key of each map to pick the metric and parses the "number" string as its value. It asks
 * DataJudge for the segment index and colour, then passes a background bitmap to
 * getPromptByNumber, which draws the marker and any threshold labels. Built rows are cached by
 * position in listView until clearListView empties the cache. Skin choice through
 * GlobalMethod.isBlueSkin and the stored age, sex, height and weight all shape the result.
 */
package com.NordeRen.bodyscale.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.MainBodyFragments;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.DataJudge;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainItemData;
import com.mars.internet.tools.LogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for body test data
 *
 */
public class MainInAdapters extends BaseAdapter {
    /**
     * Rows cached by list position: index i holds the row built for position i, and entries are
     * only appended in position order.
     */
    private List<View> listView;
    private Context context;
    private List<Map<String, Object>> listTest;
    private LayoutInflater inflater;
    /**
     * A sex value of 1 selects the m_ drawables and male thresholds; any other value selects the
     * w_ ones.
     */
    private int age, sex;
    private double height;//Height cm
    /**
     * Read by the bone and weight-based BMR cases; replaced with MainBodyFragments.bmWeight each
     * time a new row is built, so 170 applies only if no row has been built yet.
     */
    private double weight = 170;//body weight kg

    /**
     * @param context Context
     * @param listTest Test data
     * @param age Age
     * @param height Height
     * @param sex Gender
     */
    public MainInAdapters(Context context, List<Map<String, Object>> listTest,
                          int age, double height, int sex) {
        this.context = context;
        this.listTest = listTest;
        this.age = age;
        this.sex = sex;
        this.height = height;
        // The inflater is created once here so every row built by getView reuses it.
        inflater = LayoutInflater.from(context);
        listView = new ArrayList<View>();
    }

    @Override
    public int getCount() {
        return listTest.size();
    }


    @Override
    public Object getItem(int arg0) {
        return listTest.get(arg0);
    }


    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Clear Cache
     */
    public void clearListView() {
        // After clearing, the next getView call for each position builds a fresh row and re-reads
        // the weight, skin and data.
        listView.clear();
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        LogManager.i("position:" + arg0);
        // A cached row for this position is returned as-is, so changes to listTest, the skin or
        // the weight do not show until clearListView is called; the recycled view in arg1 is not
        // used.
        if (listView.size() >= arg0 + 1) {
            return listView.get(arg0);
        } else if (listView.size() == listTest.size()) {
            LogManager.i("listview:" + arg0);
            return listView.get(arg0);
        } else {
            // Reached only when a new row must be built, so the weight is taken at that moment and
            // applies to rows built afterwards.
            weight = MainBodyFragments.bmWeight;
        }

        View view = inflater.inflate(R.layout.main_liste_item, null);
        ViewHolder holder = new ViewHolder();
        holder.tvNumber = (TextView) view.findViewById(R.id.tv_index);//data
        holder.tvText = (TextView) view.findViewById(R.id.tv_text);//title name
        holder.ivImage = (ImageView) view.findViewById(R.id.iv_deta);//The result
        holder.mLlItemBg = view.findViewById(R.id.ll_item_bg);
        view.setTag(holder);

        // The blue skin uses a separate row background and white title text; other skins use the
        // gray colour resource.
        if (GlobalMethod.isBlueSkin()) {
            holder.mLlItemBg.setBackgroundResource(R.drawable.main_buttom_beij2_blue);
            holder.tvText.setTextColor(Color.WHITE);
        } else {
            holder.mLlItemBg.setBackgroundResource(R.drawable.main_buttom_beij2);
            holder.tvText.setTextColor(context.getResources().getColor(R.color.main_gray_color));
        }

        Map<String, Object> listMap = listTest.get(arg0);
        // This BMI scale is what remains if "position" matches none of the cases below.
        Bitmap myBitmap;
        if (GlobalMethod.isBlueSkin()) {
            myBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.main_deta_prompt_bmi_blue);
        } else {
            myBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.main_deta_prompt_bmi);
        }

        DataJudge dataJudge = new DataJudge();
        // Segment index 0 and colour 0 stay in place if no case matches.
        MainItemData itemData = new MainItemData(0, 0);
        switch ((Integer) listMap.get("position")) {
            case 0:    //Weight
                // Weight limits are the weights at BMI 18.5, 24 and 28 for the stored height,
                // giving four segments with those values drawn as labels.
                itemData = dataJudge.getColorByDataJudge(Double.parseDouble((String) listMap.get("number")), getWeightByBmi(18.5), getWeightByBmi(24), getWeightByBmi(28));
                myBitmap = getPromptByNumber(BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_weight_blue : R.drawable.main_deta_prompt_weight), 4, itemData.getCrrentNumber(), new double[]{getWeightByBmi(18.5), getWeightByBmi(24), getWeightByBmi(28)});
                holder.tvNumber.setText((String) listMap.get("number") + "kg");
                break;
            case 1: //BMI
                // The BMI value is judged against the fixed limits 18.5, 24 and 28; no labels are
                // drawn because they are printed in the background image.
                itemData = dataJudge.getColorByDataJudge(Double.parseDouble((String) listMap.get("number")), 18.5, 24, 28);
                myBitmap = getPromptByNumber(BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_bmi_blue : R.drawable.main_deta_prompt_bmi), 4, itemData.getCrrentNumber(), null);
                holder.tvNumber.setText((String) listMap.get("number"));
                break;
            case 2: //body fat
                // Background varies by sex and by age up to 30 versus above, giving four image
                // variants in each skin.
                itemData = dataJudge.getFatColorByDataJuge(sex, age, Double.parseDouble((String) listMap.get("number")));
                if (sex == 1) {
                    if (age <= 30) {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_m_fat1_blue : R.drawable.main_deta_prompt_m_fat1);
                    } else {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_m_fat2_blue : R.drawable.main_deta_prompt_m_fat2);
                    }
                } else {
                    if (age <= 30) {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_w_fat1_blue : R.drawable.main_deta_prompt_w_fat1);
                    } else {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_w_fat2_blue : R.drawable.main_deta_prompt_w_fat2);
                    }
                }
                myBitmap = getPromptByNumber(myBitmap, 4, itemData.getCrrentNumber(), null);
                holder.tvNumber.setText((String) listMap.get("number") + "%");
                break;
            case 3://Body moisture
                itemData = dataJudge.getWaterColorByDataJuge(sex, age, Double.parseDouble((String) listMap.get("number")));
                if (sex == 1) {
                    if (age <= 30) {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_m_water1_blue : R.drawable.main_deta_prompt_m_water1);
                    } else {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_m_water2_blue : R.drawable.main_deta_prompt_m_water2);
                    }
                } else {
                    if (age <= 30) {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_w_water1_blue : R.drawable.main_deta_prompt_w_water1);
                    } else {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_w_water2_blue : R.drawable.main_deta_prompt_w_water2);
                    }
                }
                // Water scales have three segments, unlike the four used for body fat.
                myBitmap = getPromptByNumber(myBitmap, 3, itemData.getCrrentNumber(), null);
                holder.tvNumber.setText((String) listMap.get("number") + "%");
                break;
            case 4://Muscle
                itemData = dataJudge.getMuscleColorByDataJuge(sex, height, Double.parseDouble((String) listMap.get("number")));
                if (sex == 1) {
                    // Male height bands are below 160, 160 up to below 171, and 171 or more;
                    // female bands below are below 150, 150 up to below 161, and 161 or more.
                    if (160 > height) {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_m_muscle1_blue : R.drawable.main_deta_prompt_m_muscle1);
                    } else if (159 < height && height < 171) {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_m_muscle2_blue : R.drawable.main_deta_prompt_m_muscle2);
                    } else {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_m_muscle3_blue : R.drawable.main_deta_prompt_m_muscle3);
                    }
                } else {
                    if (150 > height) {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_w_muscle1_blue : R.drawable.main_deta_prompt_w_muscle1);
                    } else if (149 < height && height < 161) {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_w_muscle2_blue : R.drawable.main_deta_prompt_w_muscle2);
                    } else {
                        myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_w_muscle3_blue : R.drawable.main_deta_prompt_w_muscle3);
                    }
                }
                myBitmap = getPromptByNumber(myBitmap, 3, itemData.getCrrentNumber(), null);
                holder.tvNumber.setText((String) listMap.get("number") + "%");
                break;
            case 5://bone composition
                itemData = dataJudge.getBoneColorByDataJuge(sex, weight, Double.parseDouble((String) listMap.get("number")));
                if (sex == 1) {
                    // The thresholds depend on the current weight; e.g. weight 62 gives 310/62 =
                    // 5.0 and 330/62 ≈ 5.32, which getPromptByNumber prints as two "%" labels.
                    myBitmap = getPromptByNumber(BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_bone_blue : R.drawable.main_deta_prompt_bone), 3, itemData.getCrrentNumber(), new double[]{310 / weight, 330 / weight});
                } else {
                    myBitmap = getPromptByNumber(BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_bone_blue : R.drawable.main_deta_prompt_bone), 3, itemData.getCrrentNumber(), new double[]{240 / weight, 260 / weight});
                }
                holder.tvNumber.setText((String) listMap.get("number") + "%");
                break;
            case 6: //BMR
                itemData = dataJudge.getMetabolismYColorByDataJuge(sex, age, Double.parseDouble((String) listMap.get("number")));
                int standardBmr = 0;
                // The age bands cover every integer age: under 12, 12–14, 15–17, 18–29, 30–49,
                // 50–69 and 70 or more, so standardBmr is never left at 0 for an integer age.
                if (age < 12) {
                    standardBmr = 1330;
                } else if (11 < age && age < 15) {
                    standardBmr = 1490;
                } else if (14 < age && age < 18) {
                    standardBmr = 1580;
                } else if (17 < age && age < 30) {
                    standardBmr = 1510;
                } else if (29 < age && age < 50) {
                    standardBmr = 1530;
                } else if (49 < age && age < 70) {
                    standardBmr = 1400;
                } else if (69 < age) {
                    standardBmr = 1280;
                }
                // The standard value is printed on the image by getMetabolismBitmap, and the scale
                // has two segments.
                myBitmap = getPromptByNumber(getMetabolismBitmap(standardBmr), 2, itemData.getCrrentNumber(), null);
                holder.tvNumber.setText((String) listMap.get("number"));
                break;
            case 7://BMR by weight
                itemData = dataJudge.getMetabolismOColorByDataJuge(sex, age, weight, Double.parseDouble((String) listMap.get("number")));
                standardBmr = 0;
                if (age < 18) {
                    // The cast truncates; e.g. weight 60 at age 25 takes the next band, 60 × 15.3
                    // + 679 = 1597.
                    standardBmr = (int) (weight * 17.5 + 651);
                } else if (17 < age && age < 30) {
                    standardBmr = (int) (weight * 15.3 + 679);
                } else if (29 < age) {
                    standardBmr = (int) (weight * 11.6 + 879);
                }
                myBitmap = getPromptByNumber(getMetabolismBitmap(standardBmr), 2, itemData.getCrrentNumber(), null);
                holder.tvNumber.setText((String) listMap.get("number"));
                break;
            case 8://The subcutaneous fat rate
                itemData = dataJudge.getSkinFatColorByDataJuge(sex, Double.parseDouble((String) listMap.get("number")));
                if (sex == 1) {
                    myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_m_sfr_blue : R.drawable.main_deta_prompt_m_sfr);
                } else {
                    myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_w_sfr_blue : R.drawable.main_deta_prompt_w_sfr);
                }
                myBitmap = getPromptByNumber(myBitmap, 3, itemData.getCrrentNumber(), null);
                holder.tvNumber.setText((String) listMap.get("number") + "%");
                break;
            case 9://Visceral fat
                // Visceral fat is judged against the fixed limits 9 and 15 on a three-segment
                // scale.
                itemData = dataJudge.getOffalaColorByDataJudge(Double.parseDouble((String) listMap.get("number")), 9, 15);
                myBitmap = BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_offalafat_blue : R.drawable.main_deta_prompt_offalafat);
                myBitmap = getPromptByNumber(myBitmap, 3, itemData.getCrrentNumber(), null);
                holder.tvNumber.setText((String) listMap.get("number"));
                break;
            case 10://The metabolic age
                itemData = dataJudge.getColorByDataJudge(Double.parseDouble((String) listMap.get("number")), age);
                // The single label is the user's own age, drawn as an integer between the two
                // segments.
                myBitmap = getPromptByNumber(BitmapFactory.decodeResource(context.getResources(), GlobalMethod.isBlueSkin() ? R.drawable.main_deta_prompt_bodyage_blue : R.drawable.main_deta_prompt_bodyage), 2, itemData.getCrrentNumber(), new double[]{age});
                holder.tvNumber.setText((String) listMap.get("number"));
                break;
        }

        holder.tvText.setText(DataJudge.getStringByIndex((Integer) listMap
                .get("position")));
        // itemData.getColor() is treated as a colour resource id, not a colour value.
        holder.tvNumber.setTextColor(context.getResources()
                .getColor(itemData.getColor()));
        holder.ivImage.setImageBitmap(myBitmap);

        // Caching only when the cache length equals the position keeps index i matched to position
        // i; a row built out of order is returned but not stored.
        if (listView.size() == arg0) {
            listView.add(view);
        }
        return view;
    }

    /**
     * Graphic Mark
     *
     * @param background Background icon
     * @param number Number of segments in the background
     * @param crrentNumber Index of the segment to mark
     * @param numList Threshold values drawn as labels, may be null
     * @return the marked bitmap
     */
    private Bitmap getPromptByNumber(Bitmap background, int number, int crrentNumber, double[] numList) {
        // Generate a bitmap (bitmap) WxH this size
        Bitmap photoMark = Bitmap.createBitmap(background.getWidth(),
                background.getHeight(), Config.ARGB_8888);
        // Create a drawing tool
        Canvas canvas = new Canvas(photoMark);
        // Returns a new ARGB_8888 bitmap the size of the background, with the mark icon drawn at
        // the top of segment crrentNumber and optional labels on the segment borders.
        Paint paint = new Paint();
        paint.setAntiAlias(true);// Anti-aliasing
        // Background icon
        canvas.drawBitmap(background, 0, 0, paint);
        // Location icon
        Bitmap mapMark = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.main_deta_prompt_mark);
        // Calculate the width of each block
        float cellWidth = photoMark.getWidth() / number;
        // Centres the mark in its cell. cellWidth comes from integer division; e.g. width 400, 4
        // segments and a mark 20 wide give cellWidth 100, offset 40, and for segment 2, x = 240.
        float poor = (cellWidth - mapMark.getWidth()) / 2;
        float x = crrentNumber * cellWidth + poor;
        canvas.drawBitmap(mapMark, x, 0, paint);

        paint.setColor(GlobalMethod.isBlueSkin() ? Color.WHITE : context
                .getResources().getColor(R.color.main_gray_color));
        // Labels use the same size and skin-dependent colour as the metabolism label, and the font
        // height serves as the text baseline so the text sits at the top edge.
        paint.setTextSize(GlobalMethod.getDisplayByNumber(context, 16));
        FontMetrics fm = paint.getFontMetrics();
        int fontDateHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int fontDateWidth;

        if (numList != null && numList.length > 0) {
            String drawString;
            float drawNWidth, poorParseWidth, drawHeight = fontDateHeight;
            int n = numList.length;
            // The width is split into n + 1 parts so the n labels centre on the inner borders;
            // e.g. width 400 with three labels centres them at x = 100, 200 and 300.
            poorParseWidth = photoMark.getWidth() / (n + 1);
            for (int i = 0; i < numList.length; i++) {
                // The label format depends on how many thresholds there are: two are formatted
                // with "#.#" plus "%", one is cast to an int, and any other count uses the default
                // double text.
                if (numList.length == 2) {
                    drawString = GlobalMethod.getDToSDeci("#.#", numList[i]) + "%";
                } else if (numList.length == 1) {
                    drawString = (int) numList[i] + "";
                } else {
                    drawString = numList[i] + "";
                }
                fontDateWidth = (int) paint.measureText(drawString);
                // Subtracting half the measured text width centres label i on the border at (i +
                // 1) × poorParseWidth.
                drawNWidth = i * poorParseWidth + (poorParseWidth - fontDateWidth / 2.0F);
                canvas.drawText(drawString, drawNWidth, drawHeight, paint);
            }
        }
        //save all canvas.
        canvas.save(Canvas.ALL_SAVE_FLAG);
        // Restore
        canvas.restore();
        return photoMark;
    }

    /**
     * Draws the given standard BMR followed by the main_sm_unit string, centred horizontally at
     * the top of the skin's BMR background, and returns the result as a new bitmap.
     */
    private Bitmap getMetabolismBitmap(int number) {
        Bitmap backgroudMap = BitmapFactory.decodeResource(context
                        .getResources(),
                GlobalMethod.isBlueSkin() ? R.drawable.main_date_prompt_bmr_blue : R.drawable.main_date_prompt_bmr);

        Bitmap photoMark = Bitmap.createBitmap(backgroudMap.getWidth(),
                backgroudMap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(photoMark);
        Paint paint = new Paint();
        paint.setAntiAlias(true);// Anti-aliasing
        canvas.drawBitmap(backgroudMap, 0, 0, paint);

        String drawString = String.valueOf(number) + context.getString(R.string.main_sm_unit);
        paint.setColor(GlobalMethod.isBlueSkin() ? Color.WHITE : context
                .getResources().getColor(R.color.main_gray_color));
        paint.setTextSize(GlobalMethod.getDisplayByNumber(context, 16));
        FontMetrics fm = paint.getFontMetrics();
        // The ascent-to-descent height is used as the baseline y, so the text starts just below
        // the top edge.
        int fontDateHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int fontDateWidth = (int) paint.measureText(drawString);
        canvas.drawText(
                drawString,
                (photoMark.getWidth() - fontDateWidth) / 2.0F,
                fontDateHeight, paint);

        //save all canvas.
        canvas.save(Canvas.ALL_SAVE_FLAG);
        // Restore
        canvas.restore();
        return photoMark;
    }

    private double getWeightByBmi(double bmi) {
        // Converts a BMI to a weight for the stored height in centimetres, as bmi × (height/100)²;
        // e.g. BMI 24 at 170 cm gives 69.36 before it is formatted with "#.#" and parsed back to a
        // double.
        return Double.parseDouble(GlobalMethod.getDToSDeci("#.#", (bmi / 10000) * (height * height)));
    }

    /**
     * Holds the four views of one row and is attached as the row's tag.
     */
    class ViewHolder {
        private TextView tvNumber;
        private TextView tvText;
        private ImageView ivImage;
        private View mLlItemBg;
    }


}
