/*
 * Shows one user's stored body-scale measurements as a list grouped by day, newest first, with a
 * detail panel above the list for the selected measurement. onCreate reads the session and user id
 * from shared preferences, builds the adapter from the local measurement service, and scrolls to
 * the day passed in the "chartDate" extra. Tapping a row's circle selects it. The panel figures
 * are then coloured by ranges that depend on sex, age and height, and animated by background
 * counting threads that post to the main-thread handler. Deleting sends a request to the server,
 * removes the local record on success and blanks that row by its position.
 */
package com.NordeRen.bodyscale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.model.QueryMeasurementDataModel;
import com.NordeRen.bodyscale.db.service.QueryMeasurementDataService;
import com.NordeRen.bodyscale.dto.req.DeleteOneReq;
import com.NordeRen.bodyscale.dto.rsp.DeleteOneRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.CustomProgressDialog;
import com.NordeRen.bodyscale.view.DeleteOneDialog;
import com.NordeRen.bodyscale.view.HistoryDateCircle;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/****
 * 历史数据列表view
 */
@SuppressLint("NewApi")
public class HistoryDataListActivity extends Activity implements
        View.OnClickListener {
    /**
     * Read in onCreate and sent with each delete request. It is an empty string when none is
     * stored.
     */
    private String sessionId;
    /**
     * Set in initView and used as a string key to load measurements. It is -1 when no user id is
     * stored.
     */
    private int usrId;
    private TextView tz_tv, bmi_tv, tzl_tv, nzl_tv, ggzl_tv, jrbl_tv, shf_tv,
            jcdxl_tv, jcdxlo_tv, nzs_tv, date_tv, xtnl_tv;
    private int mListAdapterCount;
    private ListView mList;
    private mListAdapter mListAdapter_2;
    /**
     * List position of the selected row. The adapter constructor sets it from intentDate, a circle
     * tap sets it, and getView increments it when a deleted title row hands its title to the next
     * row.
     */
    public int bigPosition = 0;
    /**
     * A yyyy-MM-dd day string from the "chartDate" extra. When it is null, no title row matches
     * and bigPosition stays 0.
     */
    public String intentDate = null;
    private QueryMeasurementDataService dataService;
    private DeleteOneDialog deleteOneDialog;
    /**
     * Id of the measurement last written into the detail panel. DeleItem sends this id, so a
     * delete always targets the row currently shown.
     */
    private String thisItemId;
    private View delete;
    /**
     * Positions removed in this session. The adapter's data is never shrunk, so positions stay
     * stable and getView returns an empty view for each recorded one.
     */
    private List<Integer> deletedPosition = new ArrayList<Integer>();
    private int thisItemPosition;
    /**
     * Created on the main thread by this field initializer. The network callback and the counting
     * threads route all view changes through it.
     */
    private Handler handler = new Handler();
    private boolean stop;
    /**
     * Maps each detail text view to the newest thread counting into it. It is locked on itself
     * because worker threads read it while the main thread replaces entries.
     */
    private final HashMap<TextView, Thread> countThreads = new HashMap<TextView, Thread>();
    private LinearLayout errLayout;
    private String cHART_DATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skin is applied after setContentView so the inflated views exist to be restyled.
        setContentView(R.layout.activity_history_data_list);
        SkinUtil.skin(this);
        sessionId = MainSharedPreferences.getString(this,
                "sessionId", "");
        intentDate = getIntent().getStringExtra("chartDate");//进入这界面是不是直接通过chart点来进来的
        // initView must run before initData because the adapter constructor reads usrId and hides
        // the delete view.
        initView();
        initData();
    }

    private void initView() {
        usrId = MainSharedPreferences.getInteger(this, "userId", -1);

        delete = findViewById(R.id.history_delete_button);
        delete.setOnClickListener(this);
        findViewById(R.id.activity_history_headbar_left).setOnClickListener(
                this);

        // The header's right button switches to the chart screen; see onClick.
        ImageView img = (ImageView) findViewById(R.id.iv_history_btn);
        img.setVisibility(View.VISIBLE);
        img.setImageResource(R.drawable.history_list_quxian);
        img.setOnClickListener(this);

        mList = (ListView) findViewById(R.id.history_date_listview);
        date_tv = (TextView) findViewById(R.id.history_list_date);

        tz_tv = (TextView) findViewById(R.id.history_list_tz_text);
        bmi_tv = (TextView) findViewById(R.id.history_list_bmi_text);
        tzl_tv = (TextView) findViewById(R.id.history_list_tzl_text);
        nzl_tv = (TextView) findViewById(R.id.history_list_nzl_text);
        ggzl_tv = (TextView) findViewById(R.id.history_list_ggzl_text);
        jrbl_tv = (TextView) findViewById(R.id.history_list_jrbl_text);
        shf_tv = (TextView) findViewById(R.id.history_list_shf_text);
        jcdxl_tv = (TextView) findViewById(R.id.history_list_jcdxl_text);
        jcdxlo_tv = (TextView) findViewById(R.id.history_list_jcdxlo_text);
        nzs_tv = (TextView) findViewById(R.id.history_list_nzs_text);
        xtnl_tv = (TextView) findViewById(R.id.history_list_stnl_text);
        errLayout = (LinearLayout) findViewById(R.id.history_list_err);

    }

    /**
     * Page size. The list exposes at most currentItemSize rows and grows by this amount each time
     * it is scrolled to its end.
     */
    private int initItemLength = 20;
    private int currentItemSize = initItemLength;

    private void initData() {
        dataService = new QueryMeasurementDataService(this);
        mListAdapter_2 = new mListAdapter(dataService);
        mList.setAdapter(mListAdapter_2);
        // The adapter constructor has already moved bigPosition to the requested day, so this
        // jumps straight to that day's first row.
        mList.setSelection(bigPosition);//如果是有intent进来，则选择显示的position与对应的chart相同
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                System.out.println(totalItemCount);
                // Grows only when the last row is visible and the count equals the cap, meaning
                // the cap, not the data, ended the list. With 45 records: 20 rows, then 40, then
                // 60. At 60 getCount returns 45, and 45 never equals 60, so growth stops.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (firstVisibleItem + visibleItemCount == currentItemSize) {
                        // The dialog is shown and dismissed within the same main-thread call,
                        // around the count change.
                        final CustomProgressDialog createDialog = CustomProgressDialog
                                .createDialog(HistoryDataListActivity.this);
                        createDialog.show();

                        currentItemSize += initItemLength;
                        mListAdapter_2.notifyDataSetChanged();
                        createDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Lean mass is weight × (100 − fat%) / 100, and the result is 370 + 21.6 × lean mass,
     * formatted with no decimals. Example: weight 70 and fat 20 give lean mass 56, then 370 +
     * 1209.6 = 1579.6, formatted as "1580".
     */
    public static String getO(QueryMeasurementDataModel queryMeasurementDataModel) {
        double weight = Double.parseDouble(queryMeasurementDataModel
                .getWeight());
        double fat = Double.parseDouble(queryMeasurementDataModel.getFat());
        double lmw = (100 - fat) / 100 * weight;
        DecimalFormat decimalFormat = new DecimalFormat("#");
        return (decimalFormat.format(370D + 21.6D * lmw));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_history_headbar_left:
                finish();
                break;
            case R.id.iv_history_btn:
                // Shows a progress dialog, opens the chart screen and finishes this one, so going
                // back does not return here.
                CustomProgressDialog.createDialog(this).show();
                startActivity(new Intent(this, HistoryDataActivity.class));
                finish();
                break;
            case R.id.history_delete_button:
                // A new dialog is built on each press. The dismiss listener clears the field, so
                // the delete callback's null check skips dismissing a dialog that has already
                // closed.
                deleteOneDialog = new DeleteOneDialog(this);
                deleteOneDialog.setOnstateListener(new DeleteOneDialog.onStateListener() {

                    @Override
                    public void enter(int reason) {
                        DeleItem(reason);
                    }
                });
                deleteOneDialog.show();
                deleteOneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        deleteOneDialog = null;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 删除Item
     */
    private void DeleItem(int reason) {
        // thisItemId must hold a numeric id set by inflateTextView. Integer.parseInt throws for
        // anything else.
        DeleteOneReq reqDto = new DeleteOneReq();
        reqDto.setSessionId(sessionId);
        reqDto.setDataId(Integer.parseInt(thisItemId));
        // A reason of 0 leaves the request's reason unset.
        if (reason != 0) {
            reqDto.setReason(reason);
        }

        HttpForObject<DeleteOneReq, DeleteOneRsp> httpObj = new HttpForObject<DeleteOneReq, DeleteOneRsp>(
                this, reqDto, new DeleteOneRsp(), "/bodyscale/deleteData.htm");
        httpObj.setResultCallBack(new IHttpForObjectResult<DeleteOneRsp>() {
            @Override
            public void success(List<DeleteOneRsp> results, DeleteOneRsp result) {
                String re = result.getResult();
                String errorMsg = result.getErrorMsg();
                // Only a result of "1" counts as success. Any other value leaves the list and
                // local data unchanged, with no message.
                if (Integer.parseInt(re) == 1) {
                    // The local delete runs on the callback's thread; only the view changes are
                    // posted to the handler.
                    dataService.deleById(thisItemId);//删除本地数据
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (deleteOneDialog != null) {
                                deleteOneDialog.dismiss();
                            }
                            // bigPosition is recorded because the deleted id came from the row
                            // last shown in the panel. notifyDataSetChanged then reruns getView,
                            // which blanks that position.
                            deletedPosition.add(bigPosition);
                            mListAdapter_2.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void fail(String errStr) {
                GlobalMethod.Toast(HistoryDataListActivity.this, errStr);
            }
        });
        httpObj.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        ChronoKey.isChartClick = true;
    }

    /**
     * Turns the flat measurement list into one bean per record, sorted newest first. The newest
     * record of each day is flagged as a title row and carries the date header.
     */
    class mListAdapter extends BaseAdapter {

        /**
         * Uses US symbols so the decimal separator is always a dot. getView formats a value and
         * then parses it back with Double.parseDouble, which needs the dot.
         */
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        private List<QueryMeasurementDataModel> allData;
        /**
         * Maps each yyyy-MM-dd day to the measurements taken on that day. Records whose date does
         * not parse are grouped under the resource error string.
         */
        private HashMap<String, List<QueryMeasurementDataModel>> trimData;
        private ArrayList<String> keyset;
        /**
         * Flattened beans in display order. getView indexes this list directly by position.
         */
        private ArrayList<queryMeasurementDataModelBean> lists;
        private ArrayList<QueryMeasurementDataModel> listshow;
        private ArrayList<queryMeasurementDataModelBean> lists2trim;

        mListAdapter(QueryMeasurementDataService dataService) {
            // Loaded once. Later deletes never change allData, so getCount stays the same and
            // deleted rows are hidden by position instead.
            allData = dataService.getAllById(usrId + "");

            if (allData.size() == 0) {
                delete.setVisibility(View.GONE);
            }
            //把数据按照日期存起来
            trimData = new HashMap<String, List<QueryMeasurementDataModel>>();
            // For each record, the existing day keys are scanned. A match appends the record to
            // that day's list; otherwise a new single-item list is stored under the day.
            for (int i = 0; i < allData.size(); i++) {
                boolean can = true;//无重复
                QueryMeasurementDataModel queryMeasurementDataModel = allData
                        .get(i);
                Set<String> keySet = trimData.keySet();
                for (String string : keySet) {
                    if (string.equals(dateToString(
                            queryMeasurementDataModel.getCheckdate(),
                            "yyyy-MM-dd"))) {
                        can = false;
                        List<QueryMeasurementDataModel> list = trimData
                                .get(string);
                        list.add(queryMeasurementDataModel);
                        break;
                    }
                }
                if (can) {
                    String string = dateToString(
                            queryMeasurementDataModel.getCheckdate(),
                            "yyyy-MM-dd");
                    ArrayList<QueryMeasurementDataModel> itemData = new ArrayList<QueryMeasurementDataModel>();
                    itemData.add(queryMeasurementDataModel);
                    trimData.put((dateToString(
                            queryMeasurementDataModel.getCheckdate(),
                            "yyyy-MM-dd")), itemData);
                }
            }
            // HashMap iteration order is unspecified, so the day order here is arbitrary until
            // lists is sorted below.
            Set<String> keySet = trimData.keySet();
            lists = new ArrayList<HistoryDataListActivity.queryMeasurementDataModelBean>();
            listshow = new ArrayList<QueryMeasurementDataModel>();
            lists2trim = new ArrayList<HistoryDataListActivity.queryMeasurementDataModelBean>();
            keyset = new ArrayList<String>();
            for (String string : keySet) {
                keyset.add(string);
                List<QueryMeasurementDataModel> list = trimData.get(string);
                for (QueryMeasurementDataModel queryMeasurementDataModel : list) {
                    listshow.add(queryMeasurementDataModel);
                }
                // Comp puts each day's latest measurement first, so index 0, which gets the title
                // flag, is the newest of that day.
                Collections.sort(list, new Comp());
                for (int i = 0; i < list.size(); i++) {
                    queryMeasurementDataModelBean b = new queryMeasurementDataModelBean();
                    if (i == 0) {
                        b.setTitle(true);
                    }
                    b.setQ(list.get(i));
                    lists.add(b);
                }
            }
            // Sorted newest first across all days, so each day's title bean comes first within its
            // day. Example: day A at 09:00 and 18:00, day B at 08:00. When B is the later day the
            // rows are B08:00(title), A18:00(title), A09:00.
            Collections.sort(lists);//排序
            //如果有从chart点进来的,则默认显示点击时间
            for (int i = 0; i < lists.size(); i++) {
                queryMeasurementDataModelBean q = lists.get(i);
                if (q.isTitle()) {
                    if (dateToString(q.getQ().getCheckdate(), "yyyy-MM-dd").equals(
                            intentDate)) {
                        if (intentDate != null) bigPosition = i;
                    }
                }
            }

        }

        @Override
        public int getCount() {
            // Capped by the paging size, so at most currentItemSize rows are built.
            mListAdapterCount = allData.size();
            return mListAdapterCount > currentItemSize ? currentItemSize
                    : mListAdapterCount;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a record. Rows read their data from lists
            // inside getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The circle currently enlarged. It is kept so the next tap can shrink it.
         */
        private HistoryDateCircle circle = null;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so each row starts
            // from the layout defaults and its selection state is rebuilt from bigPosition.
            View inflate = View.inflate(getApplicationContext(),
                    R.layout.history_date_list_item, null);

            final HistoryDateCircle cir = (HistoryDateCircle) inflate
                    .findViewById(R.id.history_Date_Circle);
            queryMeasurementDataModelBean bean = lists.get(position);
            final QueryMeasurementDataModel q = bean.getQ();

            // For a deleted position that was a title, the title flag moves to the next bean and
            // bigPosition advances. When no next bean exists, lists.get throws and the panel is
            // reset to the placeholder text instead.
            for (Integer integer : deletedPosition) {
                if (integer == position) {
                    if (bean.isTitle()) {
                        bean.setTitle(false);
                        try {
                            bigPosition++;//删除的是选中的
                            queryMeasurementDataModelBean nextBean = lists
                                    .get(position + 1);
                            nextBean.setTitle(true);
                        } catch (Exception e) {
                            mListAdapter_2.notifyDataSetChanged();
                            resetShowPage();
                        }
                    }
                    return new View(HistoryDataListActivity.this);
                }
            }

            // The index comes from visceral fat, BMI, body age and the logged-in user's age. It is
            // rounded to one decimal by format-then-parse before being stored in the circle.
            double ryfit = GlobalMethod.getRyfitIndex(
                    Double.parseDouble(q.getOffalfat()),
                    Double.parseDouble(q.getBmi()),
                    Double.parseDouble(q.getBodyage()),
                    Integer.parseInt(GlobalMethod.getLoginDataModel(
                            HistoryDataListActivity.this).getAge()));

            cir.setNum(Double.parseDouble(decimalFormat.format(ryfit)));

            // For the top row, the error layout is hidden only when the index truncated to an int
            // is from 1 to 100. Example: 100.7 becomes 100 and hides it; 0.5 becomes 0 and shows
            // it.
            if (position == 0) {
                if ((int) GlobalMethod.getRyfitIndex(
                        Double.parseDouble(q.getOffalfat()),
                        Double.parseDouble(q.getBmi()),
                        Double.parseDouble(q.getBodyage()),
                        Integer.parseInt(GlobalMethod.getLoginDataModel(
                                HistoryDataListActivity.this).getAge())) > 0) {
                    if ((int) GlobalMethod.getRyfitIndex(
                            Double.parseDouble(q.getOffalfat()),
                            Double.parseDouble(q.getBmi()),
                            Double.parseDouble(q.getBodyage()),
                            Integer.parseInt(GlobalMethod.getLoginDataModel(
                                    HistoryDataListActivity.this).getAge())) <= 100) {
                        errLayout.setVisibility(View.GONE);
                    } else {
                        errLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    errLayout.setVisibility(View.VISIBLE);
                }
                View Dateline = showDate(
                        inflate,
                        dateToString(q.getCheckdate(), "MM"),
                        dateToString(q.getCheckdate(), "dd"));
                ViewGroup.LayoutParams lineLayoutParams = Dateline.getLayoutParams();
                // LayoutParams height is in pixels, so the top row's head line becomes 128 px
                // tall.
                lineLayoutParams.height = 128;
                Dateline.setLayoutParams(lineLayoutParams);

            }

            if (bean.isTitle()) {
                showDate(inflate,
                        dateToString(q.getCheckdate(), "MM"),
                        dateToString(q.getCheckdate(), "dd"));
            }

            // The selected row fills the panel, enlarges its circle and becomes the remembered
            // circle.
            if (position == bigPosition) {
                inflateTextView(q);
                cir.beLarge();
                circle = cir;
            }
            cir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击每一个历史list-item展示相应的结果
                    thisItemPosition = position;
                    double num = cir.getNum();
                    // num may be -9 from circleWrong, so an incomplete record always shows the
                    // error layout when tapped.
                    if (num < 0 || num > 100) {
                        if (errLayout.getVisibility() != View.VISIBLE)
                            errLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (errLayout.getVisibility() != View.GONE)
                            errLayout.setVisibility(View.GONE);
                    }
                    // Set before the identity check below, so tapping the selected circle again
                    // still updates bigPosition.
                    bigPosition = position;
                    //如果点的是当前选中的circle则什么也不做
                    if (circle != cir) {
                        if (circle != null) {
                            circle.beSmall();
                        }
                        cir.beLarge();
                        circle = cir;
                        inflateTextView(q);
                    }
                }
            });
            // Runs after setNum so that its -9 overrides the computed index.
            circleWrong(q, cir);
            return inflate;
        }

        /**
         * Marks the circle -9 when body age, BMI or fat is exactly zero. This places it outside
         * the 0–100 range that the tap handler treats as valid.
         */
        private void circleWrong(QueryMeasurementDataModel q,
                                 HistoryDateCircle cir) {
            double xtnl = Double.parseDouble(q.getBodyage());
            double bmi = Double.parseDouble(q.getBmi());
            double tzl = Double.parseDouble(q.getFat());
            if (xtnl == 0 || bmi == 0 || tzl == 0) {
                cir.setNum(-9);
            }
        }

        /**
         * Resets colours, then turns each figure green when it falls in its healthy range, records
         * the row's id for deletion, and starts a counting animation for every figure.
         */
        private void inflateTextView(QueryMeasurementDataModel queryMeasurementDataModel) {
            clearTextColor();
            String colorGreen = "#439d12";
            date_tv.setText(dateToString(queryMeasurementDataModel
                    .getCheckdate(), "HH:mm"));

            double bmi = Double.parseDouble(queryMeasurementDataModel.getBmi());
            double tzl = Double.parseDouble(queryMeasurementDataModel.getFat());
            double nzl = Double.parseDouble(queryMeasurementDataModel
                    .getSkinfat());
            double ggzl = Double.parseDouble(queryMeasurementDataModel
                    .getBone());
            double jrbl = Double.parseDouble(queryMeasurementDataModel
                    .getMuscle());
            double shf = Double
                    .parseDouble(queryMeasurementDataModel.getWater());
            Double.parseDouble(queryMeasurementDataModel
                    .getMetabolism());
            double nzzf = Double.parseDouble(queryMeasurementDataModel
                    .getOffalfat());
            Double.parseDouble(queryMeasurementDataModel
                    .getBodyage());

            QueryLoginDataModel model = GlobalMethod
                    .getLoginDataModel(HistoryDataListActivity.this);
            //性别
            int usrSex;
            if (model.getSex().equals("男")) {
                usrSex = 1;
            } else {
                usrSex = 1;
            }
            // The final value is the sex string parsed as an int. Fat and water ranges apply only
            // to 1 or 0, while the skin-fat, bone and muscle checks treat any value other than 1
            // with the second range set.
            usrSex = Integer.parseInt(model.getSex());
            int usrAge = Integer.parseInt(model.getAge());//年龄
            int usrHeight = Integer.parseInt(model.getHeight());//身高
            //身体质量系数
            if (18.5 <= bmi && bmi < 24) {
                bmi_tv.setTextColor(Color.parseColor(colorGreen));
            }
            //体脂率
            if (usrSex == 1) {
                // moreAge is strict, so age 30 uses the younger ranges. Example: sex 1, fat 15 is
                // green at age 30 (14–20) but red at 31 (17–23).
                if (moreAge(usrAge, 30)) {
                    if (tzl >= 17 && tzl <= 23) {
                        tzl_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                } else {
                    if (tzl >= 14 && tzl <= 20) {
                        tzl_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                }
            } else if (usrSex == 0) {
                if (moreAge(usrAge, 30)) {
                    if (tzl >= 20 && tzl <= 27) {
                        tzl_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                } else {
                    if (tzl >= 17 && tzl <= 24) {
                        tzl_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                }
            }
            //皮下脂肪
            if (usrSex == 1) {
                if (nzl >= 8.6 && nzl <= 16.7) {
                    nzl_tv.setTextColor(Color.parseColor(colorGreen));
                }
            } else {
                if (nzl >= 18.5 && nzl <= 26.7) {
                    nzl_tv.setTextColor(Color.parseColor(colorGreen));
                }
            }
            //骨量
            if (usrSex == 1) {
                if (ggzl >= 3.1 && ggzl <= 3.3) {
                    ggzl_tv.setTextColor(Color.parseColor(colorGreen));
                }
            } else {
                if (ggzl >= 2.4 && ggzl <= 2.6) {
                    ggzl_tv.setTextColor(Color.parseColor(colorGreen));
                }
            }
            //肌肉总量
            if (usrSex == 1) {
                // Muscle bands by parsed height in cm: below 160, 160 to 170 inclusive, above 170.
                // The second set of ranges uses 150 and 160 as its limits.
                if (usrHeight < 160) {
                    if (jrbl >= 38.5 && jrbl <= 46.5) {
                        jrbl_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                }
                if (usrHeight >= 160 && usrHeight <= 170) {
                    if (jrbl >= 44.0 && jrbl <= 52.400000000000006) {
                        jrbl_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                }
                if (usrHeight > 170) {
                    if (jrbl >= 49.4 && jrbl <= 59.4) {
                        jrbl_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                }
            } else {
                if (usrHeight < 150) {
                    if (jrbl >= 29.099999999999998 && jrbl <= 34.699999999999996) {
                        jrbl_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                }
                if (usrHeight >= 150 && usrHeight <= 160) {
                    if (jrbl >= 32.900000000000006 && jrbl <= 37.5) {
                        jrbl_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                }
                if (usrHeight > 160) {
                    if (jrbl >= 36.5 && jrbl <= 42.5) {
                        jrbl_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                }
            }
            //身体水分
            if (usrSex == 1) {
                if (moreAge(usrAge, 30)) {
                    if (shf >= 53.3 && shf <= 55.6) {
                        shf_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                } else {
                    if (shf >= 53.6 && shf <= 57.0) {
                        shf_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                }
            } else if (usrSex == 0) {
                if (moreAge(usrAge, 30)) {
                    if (shf >= 48.1 && shf <= 51.5) {
                        shf_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                } else {
                    if (shf >= 49.5 && shf <= 52.9) {
                        shf_tv.setTextColor(Color.parseColor(colorGreen));
                    }
                }
            }
            //内脏脂肪
            if (nzzf < 9.0) {
                nzs_tv.setTextColor(Color.parseColor(colorGreen));
            }

            // Body age is always green. clearTextColor does not touch this view, so only
            // resetShowPage turns it red.
            xtnl_tv.setTextColor(Color.parseColor(colorGreen));


            // This row becomes the target of the next delete.
            thisItemId = queryMeasurementDataModel.getId();

            // Figures are rounded to one decimal with a dot separator before counting, so 65.43
            // animates to 65.4. Metabolism and body age are rounded to whole numbers.
            DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
            DecimalFormat decimalFormat2 = new DecimalFormat("#");
            String formatTz = decimalFormat.format(Double
                    .parseDouble(queryMeasurementDataModel.getWeight()));
            String formatBmi = decimalFormat.format(Double
                    .parseDouble(queryMeasurementDataModel.getBmi()));
            String formatTzl = decimalFormat.format(Double
                    .parseDouble(queryMeasurementDataModel.getFat()));
            String formatNzl = decimalFormat.format(Double
                    .parseDouble(queryMeasurementDataModel.getSkinfat()));
            String formatGgzl = decimalFormat.format(Double
                    .parseDouble(queryMeasurementDataModel.getBone()));
            String formatJrbl = decimalFormat.format(Double
                    .parseDouble(queryMeasurementDataModel.getMuscle()));
            String formatShf = decimalFormat.format(Double
                    .parseDouble(queryMeasurementDataModel.getWater()));
            String formatNzs = decimalFormat.format(Double
                    .parseDouble(queryMeasurementDataModel.getOffalfat()));
            String jcdx = decimalFormat2.format(Double
                    .parseDouble(queryMeasurementDataModel.getMetabolism()));
            String stnl = decimalFormat2.format(Double
                    .parseDouble(queryMeasurementDataModel.getBodyage()));

            // A suffix of "1" makes thread2big show whole numbers with no suffix; any other suffix
            // is appended, and BMI and visceral fat use a single space.
            runBigThread(Double.parseDouble(formatTz), "KG", tz_tv);
            runBigThread(Double.parseDouble(formatBmi), " ", bmi_tv);
            runBigThread(Double.parseDouble(formatTzl), "%", tzl_tv);
            runBigThread(Double.parseDouble(formatNzl), "%", nzl_tv);
            runBigThread(Double.parseDouble(formatGgzl), "%", ggzl_tv);
            runBigThread(Double.parseDouble(formatJrbl), "%", jrbl_tv);
            runBigThread(Double.parseDouble(formatShf), "%", shf_tv);
            runBigThread(Double.parseDouble(formatNzs), " ", nzs_tv);
            runBigThread(Double.parseDouble(jcdx), "1", jcdxl_tv);
            runBigThread(
                    Double.parseDouble(getO(queryMeasurementDataModel)), "1",
                    jcdxlo_tv);
            runBigThread(Double.parseDouble(stnl), "1", xtnl_tv);
        }

        /**
         * Strictly greater, so age equal to compareAge counts as not older.
         */
        private boolean moreAge(int age, int compareAge) {
            return age > compareAge;
        }

        /**
         * Inclusive, the complement of moreAge.
         */
        private boolean lessAge(int age, int compareAge) {
            return age <= compareAge;
        }

        //清除字体颜色
        private void clearTextColor() {
            // Resets nine figures to red. jcdxlo_tv and xtnl_tv keep their previous colour.
            String TextColorRed = "#fc4646";
            tz_tv.setTextColor(Color.parseColor(TextColorRed));
            bmi_tv.setTextColor(Color.parseColor(TextColorRed));
            tzl_tv.setTextColor(Color.parseColor(TextColorRed));
            nzl_tv.setTextColor(Color.parseColor(TextColorRed));
            ggzl_tv.setTextColor(Color.parseColor(TextColorRed));
            jrbl_tv.setTextColor(Color.parseColor(TextColorRed));
            shf_tv.setTextColor(Color.parseColor(TextColorRed));
            jcdxl_tv.setTextColor(Color.parseColor(TextColorRed));
            nzs_tv.setTextColor(Color.parseColor(TextColorRed));
        }

        /**
         * Shows the row's date header with the given month and day and hides the plain circle
         * line. It returns the header line so the caller can resize it.
         */
        private View showDate(View inflate, String month, String day) {
            View CircleLine = inflate.findViewById(R.id.history_Date_Circle_line);
            View Dateline = inflate
                    .findViewById(R.id.history_date_list_item_head_line);
            TextView circle_text_month = (TextView) inflate
                    .findViewById(R.id.history_circle_text_month);
            TextView circle_text_day = (TextView) inflate
                    .findViewById(R.id.history_circle_text_day);
            circle_text_month.setText(month);
            circle_text_day.setText(day);
            inflate.findViewById(R.id.history_date_list_item_head).setVisibility(
                    View.VISIBLE);
            CircleLine.setVisibility(View.GONE);
            return Dateline;
        }

        /**
         * Sorts in place, largest first, by swapping whenever a later element is bigger. Example:
         * [3, 5, 1] swaps 3 and 5 and ends as [5, 3, 1].
         */
        public void sort(int[] targetArr) {
            int temp = 0;
            for (int i = 0; i < targetArr.length; i++) {
                for (int j = i; j < targetArr.length; j++) {
                    if (targetArr[i] < targetArr[j]) { // 比较交换整数
                        temp = targetArr[i];
                        targetArr[i] = targetArr[j];
                        targetArr[j] = temp;
                    }
                }
            }
        }

        /**
         * Check dates are parsed with the pattern yyyy-MM-dd HH:mm:ss, using the 24-hour field HH.
         * If parsing fails, the error string from resources is returned in place of a date.
         */
        private String dateToString(String date, String formatString) {
            String result = null;
            SimpleDateFormat formatDate = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat formatDate2 = new SimpleDateFormat(formatString);
            try {
                Date parse = formatDate.parse(date);
                result = formatDate2.format(parse);
            } catch (ParseException e) {
                result = getResources().getString(R.string.wrong_list_history);
            }
            return result;
        }


    }

    /**
     * Orders measurements newest first: it returns a positive value when the left one is earlier
     * and -1 when it is later. Unparsable dates compare as equal after printing the stack trace.
     */
    class Comp implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            QueryMeasurementDataModel ls = (QueryMeasurementDataModel) lhs;
            QueryMeasurementDataModel rs = (QueryMeasurementDataModel) rhs;
            SimpleDateFormat formatDate = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            long t1;
            try {
                t1 = formatDate.parse(ls.getCheckdate()).getTime();
                long t2 = formatDate.parse(rs.getCheckdate()).getTime();
                // The difference is taken on longs, so millisecond timestamps cannot overflow the
                // subtraction.
                return (t1 - t2) < 0 ? 11 : (t1 - t2) == 0 ? 0 : -1;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        }

    }

    /**
     * One list row: a measurement plus a flag marking it as its day's title row, which makes
     * getView show the date header.
     */
    class queryMeasurementDataModelBean implements
            Comparable<queryMeasurementDataModelBean> {
        private QueryMeasurementDataModel q;
        private boolean isTitle;

        public QueryMeasurementDataModel getQ() {
            return q;
        }

        public void setQ(QueryMeasurementDataModel q) {
            this.q = q;
        }

        public boolean isTitle() {
            return isTitle;
        }

        public void setTitle(boolean isTitle) {
            this.isTitle = isTitle;
        }

        @Override
        public int compareTo(queryMeasurementDataModelBean another) {
            SimpleDateFormat formatDate = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            long t1;
            try {
                t1 = formatDate.parse(getQ().getCheckdate()).getTime();
                long t2 = formatDate.parse(another.getQ().getCheckdate())
                        .getTime();
                // Same newest-first ordering as Comp, so Collections.sort on lists puts later
                // measurements at lower positions.
                int i = (int) ((t1 - t2) < 0 ? 11 : (t1 - t2) == 0 ? 0 : -1);
                return i;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        }

    }

    /**
     * Starts a background counter for one view. The map entry is written before the thread starts,
     * so the thread's first isLatestCount check already sees itself.
     */
    private void runBigThread(final double d, final String last, final TextView v) {
        // stop is one flag shared by every counting thread. It is set here before the thread
        // starts and cleared once that thread begins, so a running loop ends early if stop is set
        // again after that, or once a newer thread counts into the same view.
        stop = true;
        Thread thread = new Thread() {
            @Override
            public void run() {
                thread2big(d, last, v);
            }
        };
        synchronized (countThreads) {
            countThreads.put(v, thread);
        }
        thread.start();
    }

    /**
     * Compares by identity, so only the thread most recently registered for v passes.
     */
    private boolean isLatestCount(TextView v, Thread t) {
        synchronized (countThreads) {
            return countThreads.get(v) == t;
        }
    }

    /**
     * Posts the exact value at once, then counts from 0 toward the integer part, sleeping 10 ms
     * per step and posting each step. Example: 65.4 with "KG" steps by 1, shows 0KG up to 63KG,
     * and at i = 64 shows 65.4KG. A value below 1 never enters the loop.
     */
    private void thread2big(final double d, final String last, final TextView v) {
        stop = false;
        final Thread self = Thread.currentThread();
        final double dd = d;
        final int ii = (int) d;
        final TextView vv = v;
        // Large values step by 20 to keep the animation short. Metabolism 1450 takes 73 steps (0,
        // 20, …, 1440), and the last step shows 1450.
        final int sum = (ii > 200) ? 20 : 1;

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isLatestCount(vv, self)) {
                    return;
                }
                if (last.equals("1")) {
                    // The "1" mode truncates with an int cast, so 1579.9 would show 1579.
                    vv.setText(new StringBuilder().append((int) dd).toString()
                    );
                } else {
                    vv.setText(new StringBuilder().append(dd).append(last)
                                    .toString()
                    );
                }

            }
        });

        for (int i = 0; i < ii; i += sum) {
            final double iii = i;
            if (stop || !isLatestCount(vv, self)) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Each posted step checks again that this thread is still the newest, so steps queued
            // before a new selection are dropped.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isLatestCount(vv, self)) {
                        return;
                    }
                    // The exact value is shown again when the counter reaches its last step.
                    if (iii + sum >= ii) {
                        if (last.equals("1")) {
                            vv.setText(new StringBuilder().append((int) dd)
                                    .toString()
                            );
                        } else {
                            vv.setText(new StringBuilder().append(dd)
                                    .append(last).toString()
                            );
                        }
                    } else {
                        if (last.equals("1")) {
                            vv.setText(new StringBuilder().append((int) iii)
                                    .toString()
                            );
                        } else {
                            // Intermediate steps print as doubles, so weight shows 12.0KG while
                            // counting.
                            vv.setText(new StringBuilder().append(iii)
                                    .append(last).toString()
                            );
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces every panel figure with the placeholder text and turns body age red. It is called
     * when a deleted last title row has no next row to take its place.
     */
    private void resetShowPage() {
        tz_tv.setText("暂无数据");
        bmi_tv.setText("暂无数据");
        tzl_tv.setText("暂无数据");
        nzl_tv.setText("暂无数据");
        ggzl_tv.setText("暂无数据");
        jrbl_tv.setText("暂无数据");
        shf_tv.setText("暂无数据");
        jcdxl_tv.setText("暂无数据");
        jcdxlo_tv.setText("暂无数据");
        nzs_tv.setText("暂无数据");
        xtnl_tv.setText("暂无数据");
        xtnl_tv.setTextColor(Color.parseColor("#fc4646"));
    }

}
