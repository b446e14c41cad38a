package com.NordeRen.bodyscale;

/**
 * Resource identifiers. The nested string, style and styleable holders map resource
 * names to their integer ids.
 */
public final class R {

	public static final class string {
		public static final int setting_privacy_hint = 2131165477;
		public static final int setting_privacy_oneself_visible = 2131165481;
		public static final int setting_privacy_operate_hint = 2131165483;
		public static final int setting_remind_period = 2131165770;
		public static final int setting_reset = 2131165506;
		public static final int setting_select_pattern = 2131165494;
		public static final int setting_system = 2131165501;
		public static final int setting_target = 2131165393;
		public static final int setting_target_hint = 2131165465;
		public static final int setting_twice_a_day = 2131165496;
		public static final int setting_twice_a_month = 2131165498;
		public static final int setting_twice_a_week = 2131165499;
		public static final int setting_unite = 2131165493;
		public static final int setting_user_suggest = 2131165394;
		public static final int shaozuoxiuxi = 2131165808;
		public static final int share = 2131165474;
		public static final int share_ = 2131165748;
		public static final int share_deyonghu = 2131165359;
		public static final int share_err = 2131165713;
		public static final int share_jiang = 2131165356;
		public static final int share_jibaile = 2131165358;
		public static final int share_zai = 2131165355;
		public static final int share_zeng = 2131165357;
		public static final int shixiangtizhengshuj = 2131165755;
		public static final int shouchuang = 2131165752;
		public static final int six = 2131165305;
		public static final int skeletal_weight = 2131165269;
		public static final int skin_blue = 2131165382;
		public static final int skin_white = 2131165381;
		public static final int skinny = 2131165238;
		public static final int slender = 2131165239;
		public static final int slim = 2131165248;
		public static final int standard = 2131165246;
		public static final int standards = 2131165719;
		public static final int stature = 2131165476;
		public static final int subcutaneous_fat = 2131165274;
		public static final int subcutaneous_fat_index = 2131165265;
		public static final int subline = 2131165724;
		public static final int success_to_update = 2131165551;
		public static final int suggest = 2131165416;
		public static final int suggest_apply = 2131165576;
		public static final int surprise = 2131165743;
		public static final int sunday = 2131165292;
		public static final int sweep_prompt = 2131165545;
		public static final int t_cancel = 2131165583;
		public static final int taibangle = 2131165807;
		public static final int target = 2131165396;
		public static final int target_fat = 2131165397;
		public static final int target_line = 2131165725;
		public static final int target_muscle = 2131165398;
		public static final int task_finished = 2131165784;
		public static final int tel_num = 2131165528;
		public static final int tel_num_not_correct = 2131165529;
		public static final int test_day = 2131165232;
		public static final int test_ecaluation = 2131165234;
		public static final int theme = 2131165648;
		public static final int theme_set = 2131165649;
		public static final int third_party_id = 2131165829;
		public static final int three = 2131165302;
		public static final int thursday = 2131165296;
		public static final int tips_add_attention = 2131165584;
		public static final int tips_cancel = 2131165582;
		public static final int tips_change = 2131165423;
		public static final int tips_check = 2131165818;
		public static final int tips_delete_newmsg = 2131165623;
		public static final int tips_exit = 2131165813;
		public static final int tips_goon = 2131165815;
		public static final int tips_individuality = 2131165819;
		public static final int tips_input_user_name = 2131165422;
		public static final int tips_not_null = 2131165291;
		public static final int tips_qrcode = 2131165598;
		public static final int tips_reset = 2131165737;
		public static final int tips_restart = 2131165816;
		public static final int tips_stop = 2131165814;
		public static final int trend = 2131165307;
		public static final int tuesday = 2131165294;
		public static final int two = 2131165301;
		public static final int unknown = 2131165377;
		public static final int unknown_device = 2131165258;
		public static final int user_age = 2131165404;
		public static final int user_birthday = 2131165405;
		public static final int user_gender = 2131165401;
		public static final int user_gender_man = 2131165406;
		public static final int user_gender_woman = 2131165407;
		public static final int user_head_protrait = 2131165490;
		public static final int user_m_add_new_user = 2131165522;
		public static final int user_m_my_friends = 2131165526;
		public static final int user_m_user_device = 2131165525;
		public static final int user_m_user_local = 2131165524;
		public static final int user_manage = 2131165489;
		public static final int user_mng_add = 2131165523;
		public static final int user_mng_cancel_attention = 2131165580;
		public static final int user_mng_cancel_attention_succeed = 2131165581;
		public static final int user_mng_delete_user = 2131165540;
		public static final int user_mng_fail_addfocus = 2131165600;
		public static final int user_mng_fail_login = 2131165544;
		public static final int user_mng_friends = 2131165578;
		public static final int user_mng_last_time = 2131165537;
		public static final int user_mng_login_pwd_not_enough = 2131165543;
		public static final int user_mng_login_pwd_not_null = 2131165542;
		public static final int user_mng_name_restrain = 2131165575;
		public static final int user_mng_never_weight = 2131165555;
		public static final int user_mng_no_priase = 2131165607;
		public static final int user_mng_no_reminde = 2131165609;
		public static final int user_mng_praise1 = 2131165606;
		public static final int user_mng_praise_man = 2131165604;
		public static final int user_mng_praise_women = 2131165605;
		public static final int user_mng_qr_code = 2131165539;
		public static final int user_mng_reminde_somebody = 2131165608;
		public static final int user_mng_set_power = 2131165579;
		public static final int user_mng_sucess_addfocus = 2131165599;
		public static final int user_mng_update_age = 2131165541;
		public static final int user_mng_update_pwd = 2131165538;
		public static final int user_mng_user_fat = 2131165536;
		public static final int user_mng_user_weight = 2131165532;
		public static final int user_mng_weight = 2131165533;
		public static final int user_name = 2131165400;
		public static final int user_never_login = 2131165577;
		public static final int user_set_help = 2131165417;
		public static final int user_set_send = 2131165409;
		public static final int user_setting_help = 2131165593;
		public static final int user_stature = 2131165402;
		public static final int user_stature_num = 2131165403;
		public static final int user_suggest = 2131165556;
		public static final int user_zan = 2131165534;
		public static final int username = 2131165590;
		public static final int version_number = 2131165512;
		public static final int versions_update = 2131165420;
		public static final int video_play_end = 2131165742;
		public static final int video_play_giveup = 2131165739;
		public static final int video_play_start = 2131165740;
		public static final int video_play_stop = 2131165741;
		public static final int visceral_fat = 2131165273;
		public static final int visceral_fat_index = 2131165266;
		public static final int visit_model = 2131165628;
		public static final int vitamio_init_decoders = 2131165191;
		public static final int vitamio_library_app_name = 2131165190;
		public static final int water_content = 2131165270;
		public static final int wechat = 2131165425;
		public static final int wechat_url = 2131165553;
		public static final int wechatpay = 2131165679;
		public static final int wednesday = 2131165295;
		public static final int week = 2131165466;
		public static final int weibo_id = 2131165827;
		public static final int weibosdk_demo_code_text_hint = 2131165331;
		public static final int weibosdk_demo_obtain_token_hint = 2131165326;
		public static final int weibosdk_demo_obtain_token_via_code = 2131165323;
		public static final int weibosdk_demo_obtain_token_via_code_hint = 2131165328;
		public static final int weibosdk_demo_obtain_token_via_signature = 2131165322;
		public static final int weibosdk_demo_obtain_token_via_sso = 2131165321;
		public static final int weibosdk_demo_obtain_token_via_sso_hint = 2131165327;
		public static final int weibosdk_demo_step_to_obtain_code = 2131165329;
		public static final int weibosdk_demo_step_to_obtain_token = 2131165330;
		public static final int weibosdk_demo_toast_auth_canceled = 2131165337;
		public static final int weibosdk_demo_toast_auth_failed = 2131165336;
		public static final int weibosdk_demo_toast_auth_success = 2131165335;
		public static final int weibosdk_demo_toast_obtain_code_failed = 2131165339;
		public static final int weibosdk_demo_toast_obtain_code_success = 2131165338;
		public static final int weibosdk_demo_toast_obtain_token_failed = 2131165341;
		public static final int weibosdk_demo_toast_obtain_token_success = 2131165340;
		public static final int weibosdk_demo_token_has_existed = 2131165325;
		public static final int weibosdk_demo_token_info = 2131165324;
		public static final int weibosdk_demo_token_text_hint = 2131165332;
		public static final int weibosdk_demo_token_to_string_format = 2131165333;
		public static final int weibosdk_demo_token_to_string_format_1 = 2131165334;
		public static final int weigh = 2131165472;
		public static final int weigh_plan_fitness_expert = 2131165455;
		public static final int weigh_plan_health_expert = 2131165457;
		public static final int weigh_plan_hint = 2131165464;
		public static final int weigh_plan_lose_weight_expert = 2131165456;
		public static final int weight = 2131165262;
		public static final int weight_plan = 2131165785;
		public static final int weixin_id = 2131165826;
		public static final int wrong_list_history = 2131165847;
		public static final int xuantx_nandu = 2131165789;
		public static final int xuantx_nandu_jiandan = 2131165790;
		public static final int xuantx_nandu_kunnan = 2131165792;
		public static final int xuantx_nandu_shizhong = 2131165791;
		public static final int xuantx_tx = 2131165787;
		public static final int xuantx_tx_text = 2131165788;
		public static final int xuantx_yundongliang = 2131165793;
		public static final int xuantx_yundongliang_30 = 2131165794;
		public static final int xuantx_yundongliang_60 = 2131165795;
		public static final int xuantx_yundongliang_90 = 2131165796;
		public static final int year = 2131165469;
		public static final int yunchen = 2131165747;
		public static final int zi = 2131165653;
	}

	public static final class style {
		public static final int AlertDialog = 2131230730;
		public static final int AppBaseTheme = 2131230720;
		public static final int AppTheme = 2131230721;
		public static final int CalendarCell = 2131230725;
		public static final int CalendarCell_CalendarDate = 2131230727;
		public static final int CalendarCell_DayHeader = 2131230726;
		public static final int CalendarTitle = 2131230724;
		public static final int CustomDialog = 2131230743;
		public static final int CustomProgressDialog = 2131230744;
		public static final int ListViewStyle = 2131230742;
		public static final int MediaController_SeekBar = 2131230728;
		public static final int MediaController_Text = 2131230729;
		public static final int ProgressBar_Mini = 2131230745;
		public static final int chat_content_date_style = 2131230740;
		public static final int chat_text_date_style = 2131230739;
		public static final int chat_text_name_style = 2131230741;
		public static final int com_sina_weibo_sdk_loginview_default_style = 2131230722;
		public static final int com_sina_weibo_sdk_loginview_silver_style = 2131230723;
		public static final int dialog = 2131230738;
		public static final int home_body_line = 2131230732;
		public static final int home_body_pic = 2131230733;
		public static final int popwin_anim_style = 2131230746;
		public static final int radioButtonStyle = 2131230737;
		public static final int regexp_popwindow_anim_style = 2131230731;
		public static final int setting_icon = 2131230735;
		public static final int setting_list_linearLayout = 2131230734;
		public static final int setting_text = 2131230736;
	}

	public static final class styleable {
		public static final int[] CalendarPickerView = { android.R.attr.background, 2130771968,
				2130771969, 2130771970, 2130771971, 2130771972 };
		public static final int CalendarPickerView_android_background = 0;
		public static final int CalendarPickerView_dayBackground = 2;
		public static final int CalendarPickerView_dayTextColor = 3;
		public static final int CalendarPickerView_dividerColor = 1;
		public static final int CalendarPickerView_headerTextColor = 5;
		public static final int CalendarPickerView_titleTextColor = 4;

		public static final int[] Circle = { 2130772000, 2130772001,
				2130772002, 2130772003 };
		public static final int Circle_circleBackground = 0;
		public static final int Circle_firstChildPosition = 1;
		public static final int Circle_isRotating = 3;
		public static final int Circle_rotateToCenter = 2;

		public static final int[] CircleImageView = { 2130772004 };
		public static final int CircleImageView_name = 0;

		public static final int[] CropImageView = { 2130772010, 2130772011, 2130772012,
				2130772013, 2130772014 };
		public static final int CropImageView_aspectRatioX = 2;
		public static final int CropImageView_aspectRatioY = 3;
		public static final int CropImageView_fixAspectRatio = 1;
		public static final int CropImageView_guidelines = 0;
		public static final int CropImageView_imageResource = 4;

		public static final int[] FlagView = { 2130772007, 2130772008, 2130772009 };
		public static final int FlagView_tvColor = 0;
		public static final int FlagView_tvHeight = 1;
		public static final int FlagView_tvWidth = 2;

		public static final int[] MyRadioButton = { 2130771994 };
		public static final int MyRadioButton_pic = 0;

		public static final int[] RectangleView = { 2130772005, 2130772006 };
		public static final int RectangleView_textColor = 0;
		public static final int RectangleView_textSize = 1;

		public static final int[] RoundAngleImageView = { 2130771998, 2130771999 };
		public static final int RoundAngleImageView_roundHeight = 1;
		public static final int RoundAngleImageView_roundWidth = 0;

		public static final int[] SlidingMenu = { 2130771980, 2130771981, 2130771982,
				2130771983, 2130771984, 2130771985, 2130771986,
				2130771987, 2130771988, 2130771989, 2130771990, 2130771991,
				2130771992, 2130771993 };
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_mode = 0;
		public static final int SlidingMenu_selectorDrawable = 13;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;

		public static final int[] ToggleButton = { 2130772015, 2130772016, 2130772017,
				2130772018, 2130772019 };
		public static final int ToggleButton_borderWidth = 0;
		public static final int ToggleButton_offBorderColor = 1;
		public static final int ToggleButton_offColor = 2;
		public static final int ToggleButton_onColor = 3;
		public static final int ToggleButton_spotColor = 4;

		public static final int[] calendar_cell = { 2130771973, 2130771974,
				2130771975, 2130771976, 2130771977, 2130771978,
				2130771979 };
		public static final int calendar_cell_state_current_month = 1;
		public static final int calendar_cell_state_highlighted = 6;
		public static final int calendar_cell_state_range_first = 3;
		public static final int calendar_cell_state_range_last = 5;
		public static final int calendar_cell_state_range_middle = 4;
		public static final int calendar_cell_state_selectable = 0;
		public static final int calendar_cell_state_today = 2;

		public static final int[] roundedimageview = { 2130771995, 2130771996,
				2130771997 };
		public static final int roundedimageview_border_inside_color = 1;
		public static final int roundedimageview_border_outside_color = 2;
		public static final int roundedimageview_border_thickness = 0;
	}
}
