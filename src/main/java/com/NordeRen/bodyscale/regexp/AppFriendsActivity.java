/*
 * Shows the recommend-to-friends screen: it sets the layout, applies the skin background image to
 * the title bar and looks up the friends list view, which nothing here fills with items.
 */
package com.NordeRen.bodyscale.regexp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.skin.SkinUtil;

/**
 * 推荐给好友
 */
public class AppFriendsActivity extends Activity {
    private Context mContext;
    private ListView mAppFriends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_friends);

        //换肤
        SkinUtil.setBackGround(this, R.id.recommend_friend_title, "beijing@2x.png");
        mContext = this;

        //初始化界面
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Only the list view is looked up; no adapter or listener is attached to it.
        mAppFriends = (ListView) findViewById(R.id.lv_recommend_friend);
    }
}
