/*
 * Lets the user pick a height on a vertical scrolling ruler that runs from 220 down to 100, then
 * registers an account, updates member info or goes straight to the main screen, depending on
 * stored flags. The ScrollView's pixel offset becomes a ruler value through mCoefficient, and a
 * Handler and Runnable pair animates the scroll so it settles on the whole value held in
 * mDataStature. mDataStature stores the height minus 100, so 65 stands for 165. Network steps
 * chain through callbacks: registration leads to a login-data query, and a member update leads to
 * either a settings request or a fresh login. isNext records that a next step was taken, so
 * onPause can drop this page's record.
 */
package com.NordeRen.bodyscale.regexp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.NordeRen.bodyscale.MainActivity;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataDevcodeService;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.dto.req.QueryLoginDataReq;
import com.NordeRen.bodyscale.dto.req.RegisterReq;
import com.NordeRen.bodyscale.dto.req.UpdateMemberInfoReq;
import com.NordeRen.bodyscale.dto.req.UserSettingReq;
import com.NordeRen.bodyscale.dto.rsp.QueryLoginDataDevcodeRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryLoginDataRsp;
import com.NordeRen.bodyscale.dto.rsp.RegisterRsp;
import com.NordeRen.bodyscale.dto.rsp.SetSuggestRsp;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.LoginUtil;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.TestData;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.RulerVerticalSlideView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 身高选择页面
 *
 */

@SuppressWarnings("deprecation")
public class RegexpSelectStatureActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

    private TextView mBack;
    private TextView mNext;
    /**
     * Shows the chosen height as a whole number; its text is also read back and parsed as the
     * height sent to the server, so it must stay an integer string.
     */
    private TextView mTvStature;

    private ScrollView mSvSlideRuler; // 滑动视图
    private RulerVerticalSlideView mRsvRuler; // 自定义滑动刻度尺

    // 滑动条宽度和高度
    private int mSvWidth;
    /**
     * Pixel size given to the ScrollView in initView and passed to the ruler; mSvHeight also
     * enters the coefficient calculation in the runnable.
     */
    private int mSvHeight;

    /**
     * Filled in initView from 220 down to 100, which gives 121 entries; its size divides the
     * ruler's scroll travel into steps.
     */
    private List<Integer> mDatas = new ArrayList<Integer>(); // 滑动条数据

    private int mCurNumber; // 滑动时当前位置下的数据
    /**
     * Holds the height minus 100, not the height itself: 65 stands for a displayed 165. onCreate
     * replaces the 60 before the ruler is built.
     */
    private float mDataStature = 60; // 身高初始数据值
    /**
     * Pixels per ruler step; it stays zero until the runnable first runs, and every run recomputes
     * it.
     */
    private float mCoefficient; // 每滑动1单位，刻度尺数值变化系数

    /**
     * The pattern "#0" prints values with no fraction, which keeps the label parseable by
     * Integer.parseInt.
     */
    private DecimalFormat mDf;

    private Context mContext;

    /**
     * Delay in milliseconds between snap steps; handleMessage counts it down to 2 and holds it
     * there.
     */
    int mSpeed = 5;

    /**
     * Set once a next step starts (visitor entry, direct entry or a successful request), so
     * onPause removes the page record.
     */
    private boolean isNext = false;
    private int mHeadResource;// 性别对应头像资源

    private ImageView mIvSex;

    /**
     * Response object handed to the member-update request and filled by it.
     */
    private SetSuggestRsp mSetSuggestRsp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regexp_stature);
        SkinUtil.skin(this);
        // Registers this page with SaveAndDestoryPageUtil; onPause removes the record again only
        // after isNext is set.
        SaveAndDestoryPageUtil.setPageActivity(this);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        mContext = this;

        // 计算滑动条宽度和高度
        mSvWidth = (int) (GlobalMethod.getDisplayWidth(this) * 0.22); // 按屏幕宽度计算
        // For example, a 1080 by 1920 display gives a ruler area of 237 by 1075 pixels, since the
        // int cast drops the fractions.
        mSvHeight = (int) (GlobalMethod.getDisplayHeight(this) * 0.56); // 按屏幕高度计算

        // An extra of 0, which is also the default when it is absent, selects the
        // regexp_stature_person_wen image in initView; any other value selects the men image.
        mHeadResource = getIntent().getIntExtra("mHeadResource", 0);

        // A stored sex of "0", which is also the default, starts the ruler at 165; any other value
        // starts it at 175.
        if (MainSharedPreferences.getString(this, "sex", "0").equals("0")) {
            mDataStature = 65;// 身高初始数据值
        } else {
            mDataStature = 75;
        }
        // initView needs mSvWidth, mSvHeight and mDataStature, so it runs only after they are set
        // above.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 友盟统计
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // 初始化
    private void initView() {
        mBack = (TextView) this.findViewById(R.id.tv_back);
        mNext = (TextView) this.findViewById(R.id.tv_next);
        mTvStature = (TextView) this.findViewById(R.id.tv_stature);
        mSvSlideRuler = (ScrollView) this.findViewById(R.id.sv_ruler);
        mRsvRuler = (RulerVerticalSlideView) this.findViewById(R.id.rvsv_ruler);

        mIvSex = (ImageView) findViewById(R.id.iv_sex);

        // 设置头像
        if (mHeadResource == 0) {
            mIvSex.setImageResource(R.drawable.regexp_stature_person_wen);
        } else {
            mIvSex.setImageResource(R.drawable.regexp_stature_person_men);

        }

        mBack.setOnClickListener(this);
        mNext.setOnClickListener(this);

        mSvSlideRuler.setLayoutParams(new LinearLayout.LayoutParams(mSvWidth, mSvHeight));
        mDf = new DecimalFormat("#0");
        // 刻度尺赋值
        for (int i = 220; i >= 100; i--) {
            // Descending order puts 220 at the top, so a scroll offset of 0 means 220 and each
            // step further down lowers the value by one.
            mDatas.add(i);
        }
        // The ruler is drawn with the same pixel size the ScrollView was given, so its steps line
        // up with the scroll offset.
        mRsvRuler.setDataResource(mDatas, mSvWidth, mSvHeight);
        // Adds the 100 offset back, so the ruler marks the displayed height, for example 165.
        mRsvRuler.setCurrentLocation((int) mDataStature + 100);

        // 绑定监听事件
        mSvSlideRuler.setOnTouchListener(this);
        // 调整位置
        handler.postDelayed(runnable, 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
            case R.id.tv_back:
                finish();
                break;
            // 下一步
            case R.id.tv_next:
                // The label always holds a whole number from mDf, so the Integer.parseInt calls on
                // this text further down succeed.
                String stature = mTvStature.getText().toString();
                MainSharedPreferences.addString(mContext, "stature", stature);

                // 游客
                if (MainSharedPreferences.getBoolean(this, "isvisit", false)) {
                    // Visitor path: the current userId is kept under TestData.USER_ID before
                    // userId is reset to -1 and sessionId is cleared, then the main screen opens.
                    isNext = true;
                    MainSharedPreferences.addInteger(mContext, TestData.USER_ID,
                            MainSharedPreferences.getInteger(mContext, "userId", -1));

                    MainSharedPreferences.addString(this, "sessionId", "");
                    MainSharedPreferences.addInteger(this, "userId", -1);

                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                else {
                    // Registration happens only when isadd is set and ChronoKey.ISOTHERUSER is -1;
                    // this branch returns, so none of the update branches below run.
                    if (MainSharedPreferences.getBoolean(this, "isadd", false) && ChronoKey.ISOTHERUSER == -1) { // 注冊
                        mPhoto = MainSharedPreferences.getString(this, "loginName", "");// 手机号
                        String authCode = MainSharedPreferences.getString(this, "checkcode", "");// 验证码
                        password = MainSharedPreferences.getString(this, "loginPwd", "");
                        String sex = MainSharedPreferences.getString(this, "sex", "0");
                        String height = mTvStature.getText().toString();
                        MainSharedPreferences.getString(this, "age", "22");
                        String birthday = MainSharedPreferences.getString(this, "birthday", "1990-01-01");
                        String nickname = MainSharedPreferences.getString(this, "cname", "");
                        String photo = MainSharedPreferences.getString(this, "photoPath", "");
                        RegisterReq registerReq = new RegisterReq();
                        registerReq.setLoginName(mPhoto);
                        registerReq.setPassword(password);
                        registerReq.setSex(sex);
                        registerReq.setWeight(MainSharedPreferences.getString(this, "weight", "1"));
                        registerReq.setHeight(height);
                        registerReq.setAge(birthday);
                        registerReq.setValidCode(authCode);
                        registerReq.setMode("1");
                        registerReq.setPlan("2");
                        // Parsing cannot fail here because the height text comes from the
                        // DecimalFormat label.
                        int hei = Integer.parseInt(height);
                        // Target weight is (height - 70) * 0.6 for sex "0" and (height - 80) * 0.7
                        // otherwise, rounded half up, then passed through GlobalMethod.getWeight.
                        // For example, 165 with sex "0" gives 57, and 180 with any other sex gives
                        // 70.
                        if (sex.equals("0")) {
                            int wei = new BigDecimal((hei - 70) * 0.6).setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            int mDataWeight = GlobalMethod.getWeight(Integer.parseInt(sex), wei);
                            registerReq.setTarget(mDataWeight + "");
                        } else {
                            int wei = new BigDecimal((hei - 80) * 0.7).setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            int mDataWeight = GlobalMethod.getWeight(Integer.parseInt(sex), wei);
                            registerReq.setTarget(mDataWeight + "");
                        }
                        registerReq.setPrivacy("1");
                        registerReq.setNickName(nickname);
                        registerReq.setPhotoPath(photo);
                        registerRsp = new RegisterRsp();
                        HttpForObject<RegisterReq, RegisterRsp> httpObj = new HttpForObject<RegisterReq, RegisterRsp>(this,
                                registerReq, registerRsp, "registerBodyscale.htm");
                        httpObj.setResultCallBack(registerResult);
                        httpObj.setShowProgressBar(true);
                        // The request runs with a progress bar; registerResult continues the chain
                        // with the login-data query.
                        httpObj.execute();
                        return;
                    }

                    // When ChronoKey.ISOTHERUSER is not -1, the new height and the stored profile
                    // fields are sent, with cname used for both name fields; updateResult then
                    // sends the settings request.
                    if (ChronoKey.ISOTHERUSER != -1) {
                        UpdateMemberInfoReq updateMemberInfoReq = new UpdateMemberInfoReq();
                        String sex = MainSharedPreferences.getString(mContext, "sex", "");
                        updateMemberInfoReq.setSessionId(MainSharedPreferences.getString(this, "sessionId", ""));
                        updateMemberInfoReq.setSex(sex);
                        updateMemberInfoReq.setAge(MainSharedPreferences.getString(mContext, "age", ""));
                        updateMemberInfoReq.setBirthday(MainSharedPreferences.getString(mContext, "birthday", ""));
                        updateMemberInfoReq.setHeight(stature);
                        updateMemberInfoReq.setChnName(MainSharedPreferences.getString(mContext, "cname", ""));
                        updateMemberInfoReq.setNickname(MainSharedPreferences.getString(mContext, "cname", ""));
                        mSetSuggestRsp = new SetSuggestRsp();
                        HttpForObject<UpdateMemberInfoReq, SetSuggestRsp> httpObj = new HttpForObject<UpdateMemberInfoReq, SetSuggestRsp>(
                                this, updateMemberInfoReq, mSetSuggestRsp, "user/updateMemberInfo.htm");
                        httpObj.setResultCallBack(updateResult);
                        httpObj.setShowProgressBar(true);
                        httpObj.execute();
                    } else if (MainSharedPreferences.getBoolean(mContext, "isLogin", false)) {
                        UpdateMemberInfoReq updateMemberInfoReq = new UpdateMemberInfoReq();
                        String sex = MainSharedPreferences.getString(mContext, "sex", "");
                        updateMemberInfoReq.setSessionId(MainSharedPreferences.getString(this, "sessionId", ""));
                        updateMemberInfoReq.setSex(sex);
                        updateMemberInfoReq.setAge(MainSharedPreferences.getString(mContext, "age", ""));
                        updateMemberInfoReq.setBirthday(MainSharedPreferences.getString(mContext, "birthday", ""));
                        updateMemberInfoReq.setHeight(stature);
                        mSetSuggestRsp = new SetSuggestRsp();
                        HttpForObject<UpdateMemberInfoReq, SetSuggestRsp> httpObj = new HttpForObject<UpdateMemberInfoReq, SetSuggestRsp>(
                                this, updateMemberInfoReq, mSetSuggestRsp, "user/updateMemberInfo.htm");
                        httpObj.setResultCallBack(updateResult);
                        httpObj.setShowProgressBar(true);
                        httpObj.execute();
                    } else {
                        // When no request is needed, the stored account ids are cleared and the
                        // main screen opens directly.
                        isNext = true;
                        if (ChronoKey.ISOTHERUSER == -1) {
                            MainSharedPreferences.addInteger(this, "userId", -1);
                            MainSharedPreferences.addString(this, "sessionId", "");
                        }
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下
                break;

            case MotionEvent.ACTION_MOVE:

                // While the finger moves, any queued snap is cancelled so it does not fight the
                // drag.
                switch (v.getId()) {
                // 滑动手指获取当前偏移值
                    case R.id.sv_ruler:
                        // 移动时重置,移除任务
                        handler.removeCallbacks(runnable);
                        // Removing before adding keeps a single registration even though
                        // ACTION_MOVE fires many times. The listener stays attached after the
                        // finger lifts, so scrolls made while snapping also update mDataStature
                        // and the label.
                        ViewTreeObserver vto = mSvSlideRuler.getViewTreeObserver();
                        vto.removeOnScrollChangedListener(onScrollChangedListener);
                        vto.addOnScrollChangedListener(onScrollChangedListener);
                        break;
                }
                break;

            // On release the runnable is queued after 1 ms to settle the ruler on the nearest
            // whole value.
            case MotionEvent.ACTION_UP:
                // 抬起 调整位置
                handler.postDelayed(runnable, 1);

                break;
        }
        // Returning false leaves the ScrollView to handle the scrolling itself.
        return false;
    }

    // 获取当前偏移值,计算当前数据
    ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

        // Converts the pixel offset into whole ruler steps by dividing by mCoefficient and
        // rounding half up; the steps count down from 220.
        @Override
        public void onScrollChanged() {
            // 获取像素滑动距离
            mCurNumber = mSvSlideRuler.getScrollY();
            // 换算为刻度尺数值
            float curHeight = mCurNumber / mCoefficient;
            // 去整数
            int currentNumber = new BigDecimal(curHeight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            // For example, with mCoefficient 6 a scrollY of 330 gives 55 steps, so the ruler marks
            // 165, mDataStature becomes 65 and the label shows 165.
            mRsvRuler.setCurrentLocation(220 - currentNumber);

            // Stored with the 100 offset removed, so handleMessage can rebuild the pixel target
            // from it.
            mDataStature = 220 - (currentNumber + 100);
            mTvStature.setText(String.valueOf(mDf.format(220 - currentNumber)));

        }
    };

    // 调整位置
    Handler handler = new Handler() {

        // Each message 0 moves the scroll toward the pixel position of mDataStature, where target
        // = (220 - (mDataStature + 100)) * mCoefficient; 65 with coefficient 6 gives 330.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 当前数值对应的像素偏移值
                    float scrollY = (220 - (mDataStature + 100)) * mCoefficient;
                    // 偏移值误差小于1，直接定位
                    if (Math.abs(mSvSlideRuler.getScrollY() - scrollY) < 1 || mSvSlideRuler.getScrollY() == scrollY) {
                        // Within one pixel the scroll jumps exactly to the target, shows the value
                        // and ends the repeat chain.
                        mSvSlideRuler.scrollTo(0, (int) scrollY);
                        mTvStature.setText(String.valueOf(mDf.format(mDataStature + 100)));
                        // 移除任务
                        handler.removeCallbacks(runnable);
                    } else {
                        // 动态调整位置

                        mSvSlideRuler.scrollBy(0,
                                GlobalMethod.calculationOfElasticity((int) scrollY, mSvSlideRuler.getScrollY(), 5));
                        // Otherwise it moves by a step that GlobalMethod.calculationOfElasticity
                        // computes from the target and current offsets, then refreshes the label.
                        mTvStature.setText(String.valueOf(mDf.format(mDataStature + 100)));
                        // 重复调用
                        handler.postDelayed(runnable, mSpeed--);
                        // The runnable is reposted with the current mSpeed and then mSpeed drops
                        // by one, so the delays run 5, 4, 3, 2 and then stay at 2, because
                        // reaching 1 resets it to 2.
                        if (mSpeed == 1) {
                            mSpeed = 2;
                        }
                    }
                    break;
            }
        };
    };

    // 任务调整
    Runnable runnable = new Runnable() {

        // Recomputes mCoefficient from the ruler's current height before each snap step. The
        // scroll travel is the ruler height minus the ScrollView height plus one
        // RulerVerticalSlideView.dataOrdinaryHeight.
        @Override
        public void run() {
            // 定义需偏移量
            long detHeight = mRsvRuler.getHeight() - (mSvHeight - RulerVerticalSlideView.dataOrdinaryHeight);
            // Both operands are whole numbers, so the fraction is dropped before the result is
            // stored in the float; for example, a travel of 1000 over 121 values gives 8.
            mCoefficient = detHeight / mDatas.size();
            // 调用handler
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Filled in the registration branch of onClick; registerResult reuses mPhoto when it stores
     * loginName.
     */
    private String mPhoto;
    private String password;
    private RegisterRsp registerRsp;

    /**
     * 身高体重注册结果回调
     */
    private IHttpForObjectResult<RegisterRsp> registerResult = new IHttpForObjectResult<RegisterRsp>() {

        // Saves the new sessionId and userId, then queries bodyscale/queryLoginData.htm with that
        // session; queryResult finishes the login.
        @Override
        public void success(List<RegisterRsp> results, RegisterRsp result) {
            registerRsp = result;
            QueryLoginDataReq queryLoginDataReq = new QueryLoginDataReq();
            queryLoginDataReq.setSessionId(registerRsp.getSessionId());
            MainSharedPreferences.addString(RegexpSelectStatureActivity.this, "sessionId", registerRsp.getSessionId());
            MainSharedPreferences.addInteger(RegexpSelectStatureActivity.this, "userId", registerRsp.getUserId());
            MainSharedPreferences.addString(RegexpSelectStatureActivity.this, "loginName", mPhoto);
            mQueryLoginDataRsp = new QueryLoginDataRsp();
            HttpForObject<QueryLoginDataReq, QueryLoginDataRsp> httpObj = new HttpForObject<QueryLoginDataReq, QueryLoginDataRsp>(
                    RegexpSelectStatureActivity.this, queryLoginDataReq, mQueryLoginDataRsp,
                    "bodyscale/queryLoginData.htm");
            httpObj.setResultCallBack(queryResult);
            httpObj.setShowProgressBar(true);
            httpObj.execute();
        }

        @Override
        public void fail(String errStr) {
            // On failure only a toast appears, so the user stays on this page and can press next
            // again.
            GlobalMethod.Toast(mContext, errStr);
        }
    };

    private QueryLoginDataRsp mQueryLoginDataRsp;

    /**
     * 查询最新用户信息登录
     */
    IHttpForObjectResult<QueryLoginDataRsp> queryResult = new IHttpForObjectResult<QueryLoginDataRsp>() {
        @Override
        public void success(List<QueryLoginDataRsp> results, QueryLoginDataRsp result) {
            isNext = true;
            mQueryLoginDataRsp = result;
            MainSharedPreferences.addString(RegexpSelectStatureActivity.this, "url", mQueryLoginDataRsp.getUrl());
            QueryLoginDataModel queryLoginDataModel = new QueryLoginDataModel();
            queryLoginDataModel.setAge(mQueryLoginDataRsp.getAge());
            queryLoginDataModel.setBirthday(mQueryLoginDataRsp.getBirthday());
            queryLoginDataModel.setCheckdate(mQueryLoginDataRsp.getCheckdate());
            queryLoginDataModel.setCname(mQueryLoginDataRsp.getCname());
            queryLoginDataModel.setCountpraise(mQueryLoginDataRsp.getCountpraise());
            queryLoginDataModel.setFat(mQueryLoginDataRsp.getFat());
            queryLoginDataModel.setHeight(mQueryLoginDataRsp.getHeight());
            queryLoginDataModel.setLoginid(mQueryLoginDataRsp.getLoginid());
            queryLoginDataModel.setLoginPwd(MainSharedPreferences.getString(RegexpSelectStatureActivity.this,
                    "loginPwd", ""));
            queryLoginDataModel.setNickname(mQueryLoginDataRsp.getNickname());
            queryLoginDataModel.setPhotopath(mQueryLoginDataRsp.getPhotopath());
            queryLoginDataModel.setSex(mQueryLoginDataRsp.getSex());
            queryLoginDataModel.setWeight(mQueryLoginDataRsp.getWeight());
            queryLoginDataModel.setIsLocalUser("1");
            queryLoginDataModel.setMode(mQueryLoginDataRsp.getMode());
            queryLoginDataModel.setUserId(MainSharedPreferences
                    .getInteger(RegexpSelectStatureActivity.this, "userId", -1) + "");
            QueryLoginDataService queryLoginDataService = new QueryLoginDataService(RegexpSelectStatureActivity.this);
            queryLoginDataService.saveOrUpdateLastLogin(queryLoginDataModel);
            List<QueryLoginDataDevcodeRsp> devcodeRspList = mQueryLoginDataRsp.getDataList();
            // Device codes are saved only when the list is present and not empty.
            if (devcodeRspList != null && devcodeRspList.size() > 0) {
                QueryLoginDataDevcodeService queryLoginDataDevcodeService = new QueryLoginDataDevcodeService(
                        RegexpSelectStatureActivity.this);
                String userId = MainSharedPreferences.getInteger(RegexpSelectStatureActivity.this, "userId", 0) + "";
                queryLoginDataDevcodeService.saveOrUpdateDevcodes(devcodeRspList, userId);
            }
            Intent selectIntent = new Intent(RegexpSelectStatureActivity.this, MainActivity.class);
            startActivity(selectIntent);
            ChronoKey.ISLOGIN = true;
        }

        @Override
        public void fail(String errStr) {
            GlobalMethod.Toast(RegexpSelectStatureActivity.this, errStr);
        }
    };

    /**
     * 身高体重完善回调
     */
    private IHttpForObjectResult<SetSuggestRsp> updateResult = new IHttpForObjectResult<SetSuggestRsp>() {

        @Override
        public void success(List<SetSuggestRsp> results, SetSuggestRsp result) {
            // For ChronoKey.ISOTHERUSER other than -1, the target weight is computed with the same
            // rule as registration, from the displayed height, and sent to bodyscale/setting.htm;
            // settingResult continues.
            if (ChronoKey.ISOTHERUSER != -1) {
                UserSettingReq userSettingReq = new UserSettingReq();
                userSettingReq.setSessionId(MainSharedPreferences.getString(RegexpSelectStatureActivity.this,
                        "sessionId", ""));
                userSettingReq.setMode("1");
                userSettingReq.setPlan("2");
                String stature = mTvStature.getText().toString();
                String sex = MainSharedPreferences.getString(mContext, "sex", "");
                int hei = Integer.parseInt(stature);
                if (sex.equals("0")) {
                    int wei = new BigDecimal((hei - 70) * 0.6).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int mDataWeight = GlobalMethod.getWeight(Integer.parseInt(sex), wei);
                    userSettingReq.setTarget(mDataWeight + "");
                } else {
                    int wei = new BigDecimal((hei - 80) * 0.7).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int mDataWeight = GlobalMethod.getWeight(Integer.parseInt(sex), wei);
                    userSettingReq.setTarget(mDataWeight + "");
                }
                userSettingReq.setPrivacy("1");
                mUserSettingRsp = new UserSettingRsp();
                HttpForObject<UserSettingReq, UserSettingRsp> httpObj = new HttpForObject<UserSettingReq, UserSettingRsp>(
                        RegexpSelectStatureActivity.this, userSettingReq, mUserSettingRsp,
                        "bodyscale/setting.htm");
                httpObj.setResultCallBack(settingResult);
                httpObj.setShowProgressBar(true);
                httpObj.execute();
            } else {
                // A logged-in user is logged in again with the stored name and password; the
                // isLogin flag is cleared before the login starts.
                if (MainSharedPreferences.getBoolean(mContext, "isLogin", false)) {
                    isNext = true;
                    MainSharedPreferences.addBoolean(mContext, "isLogin", false);
                    LoginUtil loginUtil = new LoginUtil(mContext);
                    String loginName = MainSharedPreferences.getString(mContext, "loginName", "");
                    String loginPwd = MainSharedPreferences.getString(mContext, "loginPwd", "");
                    loginUtil.toLogin(new LoginUtil.LoginListener() {
                        @Override
                        public void error(String error) {
                        }
                    }, loginName, loginPwd, true, true);
                }
            }
        }

        @Override
        public void fail(String errStr) {
            // Failure shows the server message and leaves isNext unchanged, so the page record is
            // kept.
            GlobalMethod.Toast(RegexpSelectStatureActivity.this, errStr);
        }
    };

    private UserSettingRsp mUserSettingRsp;

    /**
     * 用户信息配置
     */
    private IHttpForObjectResult<UserSettingRsp> settingResult = new IHttpForObjectResult<UserSettingRsp>() {

        @Override
        public void success(List<UserSettingRsp> results, UserSettingRsp result) {
            // Marks the flow as a registration through ChronoKey.LOGINORREGISTER before LoginUtil
            // queries the login data with the stored session.
            isNext = true;
            LoginUtil loginUtil = new LoginUtil(mContext);
            ChronoKey.LOGINORREGISTER = "register";
            loginUtil.queryLoginData(MainSharedPreferences.getString(RegexpSelectStatureActivity.this, "sessionId", ""));
        }

        @Override
        public void fail(String errStr) {
            GlobalMethod.Toast(RegexpSelectStatureActivity.this, errStr);
        }
    };

    /**
     * 已进入下一步时，离开页面移除页面记录
     */
    @Override
    protected void onPause() {
        // If the user leaves without starting a next step, for example through tv_back, the page
        // record stays.
        super.onPause();
        if (isNext) {
            SaveAndDestoryPageUtil.deletePageActivity();
        }
        MobclickAgent.onPause(this); // 友盟统计
    }
}
