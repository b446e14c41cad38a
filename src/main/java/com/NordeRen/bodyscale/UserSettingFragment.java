package com.NordeRen.bodyscale;

import android.support.v4.app.Fragment;

/**
 * 右菜单 (R.id.ll_user_settings): 菜单行在main_user_settings_menu里, 由MainActivity查找并处理点击
 */
public class UserSettingFragment extends Fragment {
}
