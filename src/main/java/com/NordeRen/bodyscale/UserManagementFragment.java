package com.NordeRen.bodyscale;

import android.support.v4.app.Fragment;

/**
 * 左菜单 (R.id.ll_user_management): 菜单行在main_user_management_menu里, 由MainActivity查找并处理点击
 */
public class UserManagementFragment extends Fragment {
}
