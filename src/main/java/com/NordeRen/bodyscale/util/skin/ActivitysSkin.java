/*
 * Recolours the views of an already inflated activity so that they match either the classic skin
 * or the blue skin. The first constructor turns the listed view ids blue. The second constructor
 * picks the nested skin class, or classes, whose names contain the activity's simple class name,
 * creates them by reflection and calls change on each. Each nested skin runs initView to look up
 * its views through the shared static act and then setColor. Most skins choose colours by testing
 * whether SkinUtil.getSwitch() equals "Classic.zip"; a few ask GlobalMethod.isBlueSkin() instead.
 * Because every setDefault is empty, passing false for isColor leaves the views as they are.
 */
package com.NordeRen.bodyscale.util.skin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.squareup.timessquare.CircleText;

/**
 * The annotation turns off Android lint's resource-as-colour check for the outer class and for
 * every nested skin it contains.
 */
@SuppressLint("ResourceAsColor")
public class ActivitysSkin {
	/**
	 * This is the activity whose views every nested skin finds with findViewById. Each constructor
	 * overwrites it, so it always points to the activity most recently passed in. The nested skins
	 * hold no activity of their own and read this field each time.
	 */
	public static Activity act;

	/** 非经典皮肤时，将指定view背景设为蓝色 */
	public ActivitysSkin(Activity act, int... id) {
		// The static field is assigned before the loop, so it is set even when the id list is
		// empty and no view is touched.
		ActivitysSkin.act = act;
		// Each id is handled on its own, and the skin name is read again for every id instead of
		// once before the loop. An empty id list skips the loop entirely.
		for (int i : id) {
			// Only the exact name "Classic.zip" leaves the views alone. Any other value returned
			// by SkinUtil.getSwitch() turns every listed view blue, whatever skin that value
			// names.
			if (!SkinUtil.getSwitch().equals("Classic.zip")) {
				// Each id must belong to a view in the activity's current content. findViewById
				// returns null for an id that is absent, and the next call would then throw.
				View view = act.findViewById(i);
				// setBackgroundResource with a colour resource replaces the old background with a
				// plain colour, so any previous drawable or padding effect from that background is
				// lost.
				view.setBackgroundResource(R.color.app_bg_blue);
			}
		}

	}

	/** 按当前Activity找到对应皮肤类并变换颜色 */
	public ActivitysSkin(Activity act, boolean isColor) {
		// The static field must be set before findClazz runs. The skins created there read act in
		// their field initialisers (TimeTipsActivitySkin builds its LayoutInflater from it) and in
		// every initView.
		ActivitysSkin.act = act;
		// isColor is passed through unchanged. With true, each matched skin applies its classic or
		// blue colours. With false, the matched skins only look up their views, because their
		// setDefault methods do nothing.
		findClazz(act,isColor);
	}

	/** 找到对应类（内部类名包含Activity类名） */
	private void findClazz(final Activity act, boolean isColor) {

		// getDeclaredClasses returns every member class declared in ActivitysSkin, the abstract
		// BaseSkin included. When several skins match, they run in the order this array gives.
		Class<?> clazzs[] = getClass().getDeclaredClasses();
		// The loop continues after a match, so every nested class whose name qualifies is applied,
		// not just the first one.
		for(Class<?> c:clazzs){
			try {
				// The test below is a substring test, not an equality test. An inner class named
				// without the Skin suffix, such as RegexpRegisterOneActivity, still matches its
				// activity.
				String name = c.getSimpleName();
				// Example: for HistoryDataActivity, "HistoryDataActivitySkin" contains the
				// activity name and is applied. "HistoryDataListActivitySkin" is not applied,
				// because "List" breaks the substring. If no inner class name contains the
				// activity name, the constructor does nothing beyond setting act.
				if (name.contains(act.getClass().getSimpleName())) {
					// Class.forName resolves the same nested class again through its binary name,
					// which has the form ActivitysSkin$NameSkin.
					Class<?> cs = Class.forName(c.getName());
					// newInstance relies on the implicit public no-argument constructor that each
					// public static nested skin has. Instantiation failures land in the catch
					// below. The cast holds because each nested class other than BaseSkin extends
					// BaseSkin.
					BaseSkin bs = (BaseSkin) cs.newInstance();
					// change does the view lookup and the recolouring in a single call, so the
					// activity's layout must already be set when either constructor runs.
					bs.change(isColor);
					// A garbage collection is requested after each applied skin. This is only a
					// hint, and the runtime may ignore it.
					System.gc();
				}
			} catch (Exception e) {
				// The try covers lookup, instantiation and the whole change call. An exception
				// inside one skin, such as a view missing from the layout, stops that skin's
				// remaining steps. The stack trace is printed, nothing reaches the caller, and the
				// loop moves on to the next class.
				e.printStackTrace();
			}
		}

	}

	/**
	 * BaseSkin is the contract shared by every screen skin. Each change implementation first calls
	 * initView to fill its view fields from act, then colours them. Apart from the outer static
	 * act, the skins share no state.
	 */
	private abstract static class BaseSkin {

		/**
		 * true applies the classic or blue colours; false calls the skin's setDefault, which is
		 * empty in every nested skin.
		 */
		public abstract void change(boolean isColor);

		/**
		 * initView must run before any colouring, because the view fields stay null until it
		 * assigns them. Each change calls it first for this reason.
		 */
		public abstract void initView();
	}

	/**
	 * Skin for MainActivity. The title, body, side panels and their labels, list and title-bar icons
	 * switch between the classic and blue resources.
	 */
	public static class MainActivitySkin extends BaseSkin {
		/**
		 * These fields hold the title bar, the prompt, the two side panels kept in zuo and you,
		 * the data list and the content frame. Each of these is recoloured as a whole view.
		 */
		private View mainTitle,prompt,zuo,you,lv_date,body;
		/**
		 * These are the three title-bar icons. Each one has a classic drawable and a _blue
		 * drawable that setColor chooses between.
		 */
		private ImageView iv_TitleBtnRigh,iv_home,iv_shop_cat;
		/** 左右菜单的文字 */
		private TextView[] menuTexts;

		/**
		 * The lookups run again on every call, so the fields always refer to views of whatever act
		 * holds at that moment.
		 */
		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			mainTitle = act.findViewById(R.id.main_title);
			prompt = act.findViewById(R.id.tv_prompt);
			zuo = act.findViewById(R.id.ll_user_management);
			you = act.findViewById(R.id.ll_user_settings);
			lv_date = act.findViewById(R.id.lv_date);
			body = act.findViewById(R.id.content_frame);
			// All nine menu labels are collected into one array so that a single
			// SkinUtil.setTextColor call can colour them together. The order of the entries does
			// not matter.
			menuTexts = new TextView[] { (TextView) act.findViewById(R.id.tv_self_name),
					(TextView) act.findViewById(R.id.tv_menu_new_msg), (TextView) act.findViewById(R.id.tv_menu_health_me),
					(TextView) act.findViewById(R.id.tv_menu_account), (TextView) act.findViewById(R.id.tv_menu_guest),
					(TextView) act.findViewById(R.id.tv_menu_history), (TextView) act.findViewById(R.id.tv_menu_chronoline),
					(TextView) act.findViewById(R.id.tv_menu_settings), (TextView) act.findViewById(R.id.tv_menu_share) };

			// The three icons are cast to ImageView so that their source image, not their
			// background, can be changed.
			iv_TitleBtnRigh = (ImageView) act.findViewById(R.id.iv_TitleBtnRigh);
			iv_home = (ImageView) act.findViewById(R.id.iv_home);
			iv_shop_cat = (ImageView) act.findViewById(R.id.iv_shop_cat);
		}

		/**
		 * This method is empty, so with isColor false the screen keeps whatever colours its layout
		 * or an earlier skin call gave it.
		 */
		private void setDefault() {

		}

		/**
		 * Both branches set the same views and icons. Because of that, switching from blue back to
		 * classic restores every value the blue branch changed.
		 */
		private void setColor() {
			// Only the exact classic name selects the first branch. Every other skin name falls
			// through to the blue branch.
			if (SkinUtil.getSwitch().equals("Classic.zip")) {
				// Here the colour is resolved to an ARGB int with getColor, while the side panels
				// below pass the resource id to setBackgroundResource. Both approaches end in a
				// solid colour.
				mainTitle.setBackgroundColor(act.getResources().getColor(R.color.backgroud_color));
				// prompt is declared as a View, so it is cast for the text-colour call. The view
				// under tv_prompt must be a TextView, or the cast throws.
				SkinUtil.setTextColor(act.getResources().getColor(R.color.main_gray_color),(TextView) prompt);
				// Both side panels share one panel colour, and it differs from the body colour.
				zuo.setBackgroundResource(R.color.side_color);
				you.setBackgroundResource(R.color.side_color);
				// One call gives all nine menu labels the same colour.
				SkinUtil.setTextColor(act.getResources().getColor(R.color.color_font_name), menuTexts);
				lv_date.setBackgroundResource(R.color.backgroud_color);
				body.setBackgroundResource(R.color.backgroud_color);
				iv_TitleBtnRigh.setImageResource(R.drawable.main_title_menu);
				iv_home.setImageResource(R.drawable.main_home);
				iv_shop_cat.setImageResource(R.drawable.main_shop_cat);
			} else {
				// On the blue skin the title bar takes the same blue as the list and the body, so
				// the three areas read as a single surface.
				mainTitle.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				// -1 is the ARGB int 0xFFFFFFFF, so the prompt text becomes opaque white, the same
				// value as Color.WHITE.
				SkinUtil.setTextColor(-1,(TextView) prompt);
				// The blue skin uses its own side-panel colour instead of the classic side_color.
				zuo.setBackgroundResource(R.color.side_color_blue);
				you.setBackgroundResource(R.color.side_color_blue);
				// On blue, the menu labels take the shared text colour that the other screens'
				// blue branches use for item labels.
				SkinUtil.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color), menuTexts);
				lv_date.setBackgroundResource(R.color.app_bg_blue);
				// the Ryfit index is drawn in white on this skin (CircleView)
				body.setBackgroundResource(R.color.app_bg_blue);
				// The icons switch to their _blue drawables, and the classic branch sets the plain
				// ones back.
				iv_TitleBtnRigh.setImageResource(R.drawable.main_title_menu_blue);
				iv_home.setImageResource(R.drawable.main_home_blue);
				iv_shop_cat.setImageResource(R.drawable.main_shop_cat_blue);

			}

		}

	}
	//皮肤设置 页面
	public static class SkinActivitySkin extends BaseSkin {
		/**
		 * v holds the title bar and ll_bg holds the page background. Both receive the same colour
		 * on the blue skin.
		 */
		private View v, ll_bg;

		/**
		 * As in every skin, the view lookup happens before the isColor branch, so the lookups also
		 * run when nothing is recoloured.
		 */
		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			// The title bar is found under title_bar, the same id that HistoryDataListActivitySkin
			// uses.
			v = act.findViewById(R.id.title_bar);
			ll_bg = act.findViewById(R.id.ll_bg);
		}

		private void setDefault() {

		}

		/**
		 * The two skin option rows and their labels are looked up inside setColor rather than in
		 * initView, so they are found afresh on every call.
		 */
		private void setColor() {
			// This screen decides with GlobalMethod.isBlueSkin() instead of comparing the skin
			// name to "Classic.zip", so the branches are reversed: blue comes first here.
			if(GlobalMethod.isBlueSkin()){
				// One varargs call gives the title bar and the page background the same resolved
				// blue.
				SkinUtil.setViewBgColor(act.getResources().getColor(R.color.app_bg_blue),v,ll_bg);
				// Both option rows take the item background used by the blue branches across this
				// file.
				SkinUtil.setViewBgColor(act.getResources().getColor(R.color.person_center_item_bg),
						act.findViewById(R.id.skin_jingdian),act.findViewById(R.id.skin_fen));
				SkinUtil.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color),
						(TextView)act.findViewById(R.id.tv1),(TextView)act.findViewById(R.id.tv2));
			}else{
				// The non-blue branch sets the title bar and the page background through resource
				// ids, while the option rows below go through SkinUtil with resolved colours.
				v.setBackgroundResource(R.color.ry_70);
				// On the non-blue skin the page background becomes plain white.
				ll_bg.setBackgroundResource(R.color.white);
				SkinUtil.setViewBgColor(act.getResources().getColor(R.color.white),
						act.findViewById(R.id.skin_jingdian),act.findViewById(R.id.skin_fen));
				// Both labels take the colour the classic branches use for left-hand item labels.
				SkinUtil.setTextColor(act.getResources().getColor(R.color.color_personal_left),
						(TextView)act.findViewById(R.id.tv1),(TextView)act.findViewById(R.id.tv2));
			}

		}

	}

	//登录页面
	public static class RegexpLoginActivitySkin extends BaseSkin {
		/**
		 * These views are the title area, the login background, the account and password rows, and
		 * the login button row.
		 */
		private View titleBg,loginBg,llID,llPwd,llLanding;
		private TextView tvID,tvPwd,tvForgetThePwd,tvOther,tvLogin,tvLandingLine,tvLine1,tvLine2,tvLine3,
				tvLine4,tvLine5;
		/**
		 * The two input fields get black text on classic and white text on blue, so typed text
		 * contrasts with the row backgrounds set next to them.
		 */
		private EditText etID,etPwd;


		/**
		 * change takes the same two steps as the other skins: look up the views, then colour them
		 * only when isColor is true.
		 */
		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			// The title view is found under target_title, an id that many of the registration and
			// settings screens below also use.
			titleBg = act.findViewById(R.id.target_title);
			// loginBg is a separate view from titleBg; the classic branch gives the two different
			// colours.
			loginBg = act.findViewById(R.id.regext_login_title);
			llID = act.findViewById(R.id.ll_number);
			llPwd = act.findViewById(R.id.ll_pwd);
			tvID = (TextView)act.findViewById(R.id.tv_number);
			tvPwd = (TextView)act.findViewById(R.id.tv_pwd);
			tvForgetThePwd = (TextView)act.findViewById(R.id.tv_forgetThePwd);
			tvOther = (TextView)act.findViewById(R.id.tv_other);
			tvLogin = (TextView)act.findViewById(R.id.tv_login);
			// llLanding is the login button row. tvLandingLine, looked up next, is coloured
			// together with it on the blue skin.
			llLanding = act.findViewById(R.id.ll_landing);
			tvLandingLine = (TextView)act.findViewById(R.id.tv_landing_line);
			tvLine1 = (TextView)act.findViewById(R.id.tv_line1);
			tvLine2 = (TextView)act.findViewById(R.id.tv_line2);
			tvLine3 = (TextView)act.findViewById(R.id.tv_line3);
			tvLine4 = (TextView)act.findViewById(R.id.tv_line4);
			tvLine5 = (TextView)act.findViewById(R.id.tv_line5);
			etID = (EditText)act.findViewById(R.id.et_userName);
			etPwd = (EditText)act.findViewById(R.id.et_userPassword);
		}

		private void setDefault() {

		}

		private void setColor() {
			// Both branches touch the same seventeen views, so switching skins either way leaves
			// no view with a colour from the other skin.
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				// On classic, the title and the login area get different colours
				// (color_body_content and app_bg).
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				loginBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				llID.setBackgroundColor(act.getResources().getColor(R.color.white));
				llPwd.setBackgroundColor(act.getResources().getColor(R.color.white));
				tvID.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvPwd.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvForgetThePwd.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvOther.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				// android.R.color.black is the platform's colour resource, and getColor resolves
				// it the same way as the app's own colours.
				tvLogin.setTextColor(act.getResources().getColor(android.R.color.black));
				llLanding.setBackgroundColor(act.getResources().getColor(R.color.white));
				// The button underline and the five separators all use the classic line colour.
				tvLandingLine.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine4.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine5.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));

				// Classic input text is black so that it reads on the white rows set above.
				etID.setTextColor(act.getResources().getColor(android.R.color.black));
				etPwd.setTextColor(act.getResources().getColor(android.R.color.black));
			}else{
				// On blue, the title and the login area share one colour, unlike on classic.
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				loginBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				// Both input rows take the blue item background, and the labels below take the
				// matching item text colour.
				llID.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				llPwd.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				tvID.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvPwd.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvForgetThePwd.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvOther.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				// The login label turns white to sit on the button colour given to its row just
				// after.
				tvLogin.setTextColor(act.getResources().getColor(R.color.white));
				// On blue, the button row and its underline share the button colour, while the
				// other separators use the line colour.
				llLanding.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
				tvLandingLine.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
				// The five separators take the blue line colour.
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine4.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine5.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));

				// Blue input text is white against the item background of the rows.
				etID.setTextColor(act.getResources().getColor(R.color.white));
				etPwd.setTextColor(act.getResources().getColor(R.color.white));
			}
		}

	}
	//注册页面
	public static class RegexpRegisterOneActivity extends BaseSkin {
		/**
		 * These views are the page background, the title, the phone and password rows, and the
		 * go-to-login and next button rows.
		 */
		private View viewBg,titleBg,llID,llPwd,llLogin,llNext;
		/**
		 * Separators are typed as plain View because they only receive background colours. tvLine2
		 * is bound to tv_center_line, not to a tv_line2 id.
		 */
		private View tvLine1,tvLine2,tvLine3,tvLine4,tvLine5;
		private TextView tvID,tvPwd,tvLogin,tvNext;
		private EditText etID,etPwd;


		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			viewBg = act.findViewById(R.id.register_bg);
			titleBg = act.findViewById(R.id.target_title);
			tvLine1 = act.findViewById(R.id.tv_line1);
			// This is the one separator bound to a different id pattern; the colouring code treats
			// it like the other four.
			tvLine2 = act.findViewById(R.id.tv_center_line);
			tvLine3 = act.findViewById(R.id.tv_line3);
			tvLine4 = act.findViewById(R.id.tv_line4);
			tvLine5 = act.findViewById(R.id.tv_line5);
			llID = act.findViewById(R.id.ll_number);
			llPwd = act.findViewById(R.id.ll_pwd);
			tvID = (TextView)act.findViewById(R.id.tv_number);
			tvPwd = (TextView)act.findViewById(R.id.tv_pwd);
			etID = (EditText)act.findViewById(R.id.et_phone);
			etPwd = (EditText)act.findViewById(R.id.et_pwd);
			llLogin = act.findViewById(R.id.ll_goLogin);
			llNext = act.findViewById(R.id.ll_gainQuthCode);
			tvLogin = (TextView)act.findViewById(R.id.tv_login);
			tvNext = (TextView)act.findViewById(R.id.tv_next);
		}

		private void setDefault() {

		}

		private void setColor() {
			// Both branches set all seventeen views, keeping a change in either direction
			// complete.
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				// The classic page background is app_bg, while the title gets color_body_content
				// on the next line.
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine4.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine5.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				llID.setBackgroundColor(act.getResources().getColor(R.color.white));
				llPwd.setBackgroundColor(act.getResources().getColor(R.color.white));
				tvID.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvPwd.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				etID.setTextColor(act.getResources().getColor(android.R.color.black));
				etPwd.setTextColor(act.getResources().getColor(android.R.color.black));
				llLogin.setBackgroundColor(act.getResources().getColor(R.color.white));
				llNext.setBackgroundColor(act.getResources().getColor(R.color.white));
				tvLogin.setTextColor(act.getResources().getColor(android.R.color.black));
				tvNext.setTextColor(act.getResources().getColor(android.R.color.black));
			}else{
				// On blue, the page and the title share one colour.
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				// Unlike the other separators, tvLine4 takes the page blue on this skin, so it
				// merges into the background instead of showing as a line.
				tvLine4.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvLine5.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				llID.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				llPwd.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				tvID.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvPwd.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				etID.setTextColor(act.getResources().getColor(R.color.white));
				etPwd.setTextColor(act.getResources().getColor(R.color.white));
				// Both button rows take the button colour, and their labels turn white on the next
				// lines.
				llLogin.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
				llNext.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
				tvLogin.setTextColor(act.getResources().getColor(R.color.white));
				tvNext.setTextColor(act.getResources().getColor(R.color.white));
			}
		}

	}
	//注册步骤两
	public static class RegexpRegisterTwoActivitySkin extends BaseSkin {
		/**
		 * These views are the page background, the title, the auth-code row, the password row and
		 * the register button row.
		 */
		private View viewBg,titleBg,llAuthCode,llPwd,llButton;
		private View tvLine1,tvLine2,tvLine3,tvLine4;
		private TextView tvAuth,tvSecond,tvS,tvAuthCode,tvPwd,tvRegister;

		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else{
				setDefault();
			}
		}

		@Override
		public void initView() {
			// The page background here is found under register_two_title, an id different from the
			// first registration step's register_bg.
			viewBg = act.findViewById(R.id.register_two_title);
			titleBg = act.findViewById(R.id.target_title);
			tvLine1 = act.findViewById(R.id.tv_line1);
			tvLine2 = act.findViewById(R.id.tv_line2);
			tvLine3 = act.findViewById(R.id.tv_line3);
			tvLine4 = act.findViewById(R.id.tv_line4);
			tvAuth = (TextView)act.findViewById(R.id.tv_number);
			tvSecond = (TextView)act.findViewById(R.id.tv_second);
			tvS = (TextView)act.findViewById(R.id.tv_s);
			tvAuthCode = (TextView)act.findViewById(R.id.tv_auth_code);
			tvPwd = (TextView)act.findViewById(R.id.tv_pwd);
			tvRegister = (TextView)act.findViewById(R.id.tv_register);
			llAuthCode = act.findViewById(R.id.ll_number);
			llPwd = act.findViewById(R.id.ll_pwd);
			llButton = act.findViewById(R.id.ll_register);
		}

		private void setDefault() {

		}

		private void setColor() {
			// Only the exact classic name selects the first branch; any other name gets the blue
			// colours.
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine4.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				// The number label, the countdown labels tvSecond and tvS, the auth-code label and
				// the password label all share the classic label colour.
				tvAuth.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvSecond.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvS.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvAuthCode.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvPwd.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				// The register label is black on classic and white on blue, to match its row's
				// background.
				tvRegister.setTextColor(act.getResources().getColor(android.R.color.black));
				llAuthCode.setBackgroundColor(act.getResources().getColor(R.color.white));
				llPwd.setBackgroundColor(act.getResources().getColor(R.color.white));
				llButton.setBackgroundColor(act.getResources().getColor(R.color.white));
			}else{
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				// As in the first registration step, tvLine4 takes the page blue instead of the
				// line colour, so it is not visible as a separator on this skin.
				tvLine4.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvAuth.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvSecond.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvS.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvAuthCode.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvPwd.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvRegister.setTextColor(act.getResources().getColor(R.color.white));
				llAuthCode.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				llPwd.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				// Only the register row takes the button colour; the two input rows take the item
				// background.
				llButton.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
			}
		}
	}
	//选择性别页
	public static class RegexpSelectSexActivity extends BaseSkin {
		/**
		 * These views are the page background, the title and the login button row; tvLine1 is the
		 * single separator.
		 */
		private View viewBg,titleBg,llLogin;
		private View tvLine1;
		private TextView tvSex,tvMan,tvWoman,tvLogin;

		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			// The page background is found under regexp_select.
			viewBg = act.findViewById(R.id.regexp_select);
			titleBg = act.findViewById(R.id.target_title);
			tvLine1 = act.findViewById(R.id.tv_line1);
			llLogin = act.findViewById(R.id.ll_login);
			tvSex = (TextView)act.findViewById(R.id.tv_sex);
			tvMan = (TextView)act.findViewById(R.id.tv_man);
			tvWoman = (TextView)act.findViewById(R.id.tv_woman);
			tvLogin = (TextView)act.findViewById(R.id.tv_login);
		}

		private void setDefault() {

		}

		private void setColor() {
			// Both branches colour the same eight views.
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				// On classic, this screen gives its title the page colour app_bg, whereas the
				// login screen uses color_body_content.
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				llLogin.setBackgroundColor(act.getResources().getColor(R.color.white));
				tvSex.setTextColor(act.getResources().getColor(R.color.color_font_name));
				tvMan.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvWoman.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvLogin.setTextColor(act.getResources().getColor(R.color.color_font_name));
			}else{
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				// The separator takes the page blue, so on this skin it blends into the
				// background.
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				// The login row becomes a blue button, and its label turns white below.
				llLogin.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
				tvSex.setTextColor(act.getResources().getColor(R.color.white));
				tvMan.setTextColor(act.getResources().getColor(R.color.white));
				tvWoman.setTextColor(act.getResources().getColor(R.color.white));
				tvLogin.setTextColor(act.getResources().getColor(R.color.white));
			}
		}
	}
	//选择年龄页
	public static class RegexpSelectAgeActivitySkin extends BaseSkin {
		/**
		 * These views are the page background, the title, the age ruler area and the button row,
		 * plus two separators and three labels.
		 */
		private View viewBg,titleBg,llAge,llButton;
		private View tvLine1,tvLine2;
		private TextView tvTitle,tvBack,tvNext;


		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else{
				setDefault();
			}
		}

		@Override
		public void initView() {
			// The page background is found under regex_age_bk.
			viewBg = act.findViewById(R.id.regex_age_bk);
			titleBg = act.findViewById(R.id.target_title);
			tvLine1 = act.findViewById(R.id.tv_line1);
			tvLine2 = act.findViewById(R.id.tv_line2);
			tvTitle = (TextView)act.findViewById(R.id.tv_title);
			tvBack = (TextView)act.findViewById(R.id.tv_back);
			tvNext = (TextView)act.findViewById(R.id.tv_next);
			llAge = act.findViewById(R.id.ll_age);
			llButton = act.findViewById(R.id.ll_button);
		}

		private void setDefault() {

		}

		private void setColor() {
			// Classic keeps the light ruler image; blue swaps in guide_ruler_dark.
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvTitle.setTextColor(act.getResources().getColor(R.color.color_font_name));
				tvBack.setTextColor(act.getResources().getColor(R.color.color_font_name));
				tvNext.setTextColor(act.getResources().getColor(R.color.color_font_name));
				// The ruler is a drawable background, not a colour, so it is swapped with
				// setBackgroundResource.
				llAge.setBackgroundResource(R.drawable.guide_ruler);
				llButton.setBackgroundColor(act.getResources().getColor(R.color.white));
			}else {
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvTitle.setTextColor(act.getResources().getColor(R.color.white));
				tvBack.setTextColor(act.getResources().getColor(R.color.white));
				tvNext.setTextColor(act.getResources().getColor(R.color.white));
				// The dark ruler image matches the blue page, and the labels turn white on this
				// branch.
				llAge.setBackgroundResource(R.drawable.guide_ruler_dark);
				llButton.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
			}
		}
	}
	//选择身高
	public static class RegexpSelectStatureActivitySkin extends BaseSkin {
		/**
		 * The layout matches the age screen; llHeight holds the height ruler.
		 */
		private View viewBg,titleBg,llHeight,llButton;
		private View tvLine1,tvLine2;
		private TextView tvTitle,tvBack,tvNext;


		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else{
				setDefault();
			}
		}

		@Override
		public void initView() {
			// The page background is found under regex_height.
			viewBg = act.findViewById(R.id.regex_height);
			titleBg = act.findViewById(R.id.target_title);
			tvLine1 = act.findViewById(R.id.tv_line1);
			tvLine2 = act.findViewById(R.id.tv_line2);
			tvTitle = (TextView)act.findViewById(R.id.tv_title);
			tvBack = (TextView)act.findViewById(R.id.tv_back);
			tvNext = (TextView)act.findViewById(R.id.tv_next);
			// llHeight is bound to sv_ruler, and its background is swapped between two stature
			// slide drawables.
			llHeight = act.findViewById(R.id.sv_ruler);
			llButton = act.findViewById(R.id.ll_button);
		}

		private void setDefault() {

		}

		private void setColor() {
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvTitle.setTextColor(act.getResources().getColor(R.color.color_font_name));
				tvBack.setTextColor(act.getResources().getColor(R.color.color_font_name));
				tvNext.setTextColor(act.getResources().getColor(R.color.color_font_name));
				// The classic stature slide background; blue uses the _dark variant.
				llHeight.setBackgroundResource(R.drawable.regexp_stature_slide);
				llButton.setBackgroundColor(act.getResources().getColor(R.color.white));
			}else{
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvTitle.setTextColor(act.getResources().getColor(R.color.white));
				tvBack.setTextColor(act.getResources().getColor(R.color.white));
				tvNext.setTextColor(act.getResources().getColor(R.color.white));
				// The blue branch mirrors the age screen: the separator takes the page colour and
				// the labels turn white.
				llHeight.setBackgroundResource(R.drawable.regexp_stature_slide_dark);
				llButton.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
			}
		}
	}
	//选择体重计
	public static class RegexpSelectBodyScaleActivitySkin extends BaseSkin {
		/**
		 * These views are the title, the screen background and the bottom bar.
		 */
		private View title,back,buttom;

		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else{
				setDefault();
			}
		}

		@Override
		public void initView() {
			title = act.findViewById(R.id.regexp_title);
			// The screen background is found under regexp_select_body.
			back = act.findViewById(R.id.regexp_select_body);
			buttom = act.findViewById(R.id.ll_buttom);
		}

		private void setDefault() {

		}

		private void setColor() {
			// Only back and buttom are recoloured, plus the search label looked up below.
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				// On classic the background is a drawable; on blue it becomes a plain colour.
				back.setBackgroundResource(R.drawable.app_backgroud);
				buttom.setBackgroundResource(R.color.white);
				// Color.BLACK is a constant, so no resource lookup is needed. The label is found
				// on each call instead of being stored in a field.
				SkinUtil.setTextColor(Color.BLACK,(TextView)act.findViewById(R.id.tv_search));
			}else {
				// Both the page and the bottom bar switch to colour resources on this skin.
				back.setBackgroundResource(R.color.app_bg_blue);
				buttom.setBackgroundResource(R.color.search_bg_color);
				// On blue the search label turns white against search_bg_color.
				SkinUtil.setTextColor(Color.WHITE,(TextView)act.findViewById(R.id.tv_search));
			}
		}
	}
	//设置个人隐私
	public static class RegexpSettingPrivacyActivitySkin extends BaseSkin {
		/**
		 * These views are the page background, the title, the two visibility rows and the button
		 * row, plus two separators and six text views.
		 */
		private View viewBg,titleBg,llOneselfVisible,llAttentionVisible,llButton;
		private View tvLine1,tvLine2;
		private TextView tvTitle,tvSkip,tvNext,tvLoseExpertHint,tvAttentionVisible,tvPowerSet;

		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			viewBg = act.findViewById(R.id.view_bg);
			titleBg = act.findViewById(R.id.target_title);
			tvTitle = (TextView)act.findViewById(R.id.tv_title);
			tvSkip = (TextView)act.findViewById(R.id.tv_skip);
			tvNext = (TextView)act.findViewById(R.id.tv_next);
			tvLine1 = act.findViewById(R.id.tv_line1);
			tvLine2 = act.findViewById(R.id.tv_line2);
			// Among these labels, tvLoseExpertHint, tvAttentionVisible and tvPowerSet get their
			// own colours, separate from the title bar text.
			tvLoseExpertHint = (TextView)act.findViewById(R.id.tv_loseExpertHint);
			tvAttentionVisible = (TextView)act.findViewById(R.id.tv_attention_visible);
			tvPowerSet = (TextView)act.findViewById(R.id.tv_power_set);
			llOneselfVisible = act.findViewById(R.id.ll_oneself_visible);
			llAttentionVisible = act.findViewById(R.id.ll_attention_visible);
			llButton = act.findViewById(R.id.ll_button);
		}

		private void setDefault() {

		}

		private void setColor() {
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				// Both branches touch the same thirteen views.
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				tvTitle.setTextColor(act.getResources().getColor(R.color.color_font_name));
				tvSkip.setTextColor(act.getResources().getColor(R.color.color_font_name));
				tvNext.setTextColor(act.getResources().getColor(R.color.color_font_name));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				// On classic, the two hint labels are medium grey, while the power-setting label
				// uses the label colour.
				tvLoseExpertHint.setTextColor(act.getResources().getColor(R.color.medium_grey));
				tvAttentionVisible.setTextColor(act.getResources().getColor(R.color.medium_grey));
				tvPowerSet.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				// The two visibility rows get an item drawable rather than a flat colour. Blue
				// swaps in the _blue variant.
				llOneselfVisible.setBackgroundResource(R.drawable.item_backgroud);
				llAttentionVisible.setBackgroundResource(R.drawable.item_backgroud);
				llButton.setBackgroundColor(act.getResources().getColor(R.color.white));
			}else{
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvTitle.setTextColor(act.getResources().getColor(R.color.white));
				tvSkip.setTextColor(act.getResources().getColor(R.color.white));
				tvNext.setTextColor(act.getResources().getColor(R.color.white));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLoseExpertHint.setTextColor(act.getResources().getColor(R.color.white));
				tvAttentionVisible.setTextColor(act.getResources().getColor(R.color.white));
				tvPowerSet.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				// The same two rows take the blue item drawable, and their hints turn white above.
				llOneselfVisible.setBackgroundResource(R.drawable.item_backgroud_blue);
				llAttentionVisible.setBackgroundResource(R.drawable.item_backgroud_blue);
				llButton.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
			}
		}
	}
	//设置称重计划
	public static class RegexpWeighPlanActivitySkin extends BaseSkin {
		/**
		 * The ListView is kept separately because its divider, not its background, changes with
		 * the skin.
		 */
		private View viewBg,titleBg,tvLine1,tvLine2,llButton;
		private ListView lvAlarm;
		private TextView tvTitle,tvSkip,tvNext;

		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			viewBg = act.findViewById(R.id.view_bg);
			titleBg = act.findViewById(R.id.target_title);
			tvLine1 = act.findViewById(R.id.tv_line1);
			tvLine2 = act.findViewById(R.id.tv_line2);
			llButton = act.findViewById(R.id.ll_button);
			// The alarm list must be a ListView, or the cast throws.
			lvAlarm = (ListView) act.findViewById(R.id.lv_alarm);
			tvTitle = (TextView)act.findViewById(R.id.tv_title);
			tvSkip = (TextView)act.findViewById(R.id.tv_skip);
			tvNext = (TextView)act.findViewById(R.id.tv_next);
		}

		private void setDefault() {

		}

		private void setColor() {
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				llButton.setBackgroundColor(act.getResources().getColor(R.color.white));
				// getDrawable on a colour resource gives a colour drawable, so the gaps between
				// alarm items show the page colour.
				lvAlarm.setDivider(act.getResources().getDrawable(R.color.app_bg));
				// setDivider resets the divider height from the drawable's intrinsic height, so
				// the height is set after it. The dimension is truncated to whole pixels by the
				// cast. The same dimension is used on both skins.
				lvAlarm.setDividerHeight((int) act.getResources().getDimension(R.dimen.text_size_20));
				tvTitle.setTextColor(act.getResources().getColor(R.color.color_font_name));
				tvSkip.setTextColor(act.getResources().getColor(R.color.color_font_name));
				tvNext.setTextColor(act.getResources().getColor(R.color.color_font_name));
			}else{
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				llButton.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
				// On blue the divider follows the page blue, again followed by the height call.
				lvAlarm.setDivider(act.getResources().getDrawable(R.color.app_bg_blue));
				lvAlarm.setDividerHeight((int) act.getResources().getDimension(R.dimen.text_size_20));
				tvTitle.setTextColor(act.getResources().getColor(R.color.white));
				tvSkip.setTextColor(act.getResources().getColor(R.color.white));
				tvNext.setTextColor(act.getResources().getColor(R.color.white));
			}
		}
	}
	//设置目标
	public static class RegexpSettingTargetActivitySkin extends BaseSkin {
		/**
		 * These views are the page background, the title, the weight ruler, the pop-up bubble, the
		 * button row and a separator; two labels show the reasonable and current weights.
		 */
		private View viewBg,titleBg,tvLine1,llRuler,llPop,llButton;
		private TextView tvTitle,tvSkip,tvNext,tvReasonableWeight,tvNowWeight;

		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else{
				setDefault();
			}
		}

		@Override
		public void initView() {
			viewBg = act.findViewById(R.id.view_bg);
			titleBg = act.findViewById(R.id.target_title);
			tvTitle = (TextView)act.findViewById(R.id.tv_title);
			tvSkip = (TextView)act.findViewById(R.id.tv_skip);
			tvNext = (TextView)act.findViewById(R.id.tv_next);
			tvLine1 = act.findViewById(R.id.tv_line1);
			llRuler = act.findViewById(R.id.ll_ruler);
			// llPop holds the bubble drawable that switches between pop and pop_dark.
			llPop = act.findViewById(R.id.ll_pop);
			tvReasonableWeight = (TextView)act.findViewById(R.id.tv_reasonable_weight);
			tvNowWeight = (TextView)act.findViewById(R.id.tv_now_weight);
			llButton = act.findViewById(R.id.ll_button);
		}

		private void setDefault() {

		}

		private void setColor() {
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				tvTitle.setTextColor(act.getResources().getColor(R.color.color_font_name));
				tvSkip.setTextColor(act.getResources().getColor(R.color.color_font_name));
				tvNext.setTextColor(act.getResources().getColor(R.color.color_font_name));
				// The classic weight ruler. Blue swaps in guide_ruler_dark, as on the age screen.
				llRuler.setBackgroundResource(R.drawable.guide_ruler);
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				// The bubble is a drawable, replaced rather than tinted.
				llPop.setBackgroundResource(R.drawable.pop);
				tvReasonableWeight.setTextColor(act.getResources().getColor(R.color.color_font_name));
				tvNowWeight.setTextColor(act.getResources().getColor(R.color.color_font_name));
				llButton.setBackgroundColor(act.getResources().getColor(R.color.white));
			}else{
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvTitle.setTextColor(act.getResources().getColor(R.color.white));
				tvSkip.setTextColor(act.getResources().getColor(R.color.white));
				tvNext.setTextColor(act.getResources().getColor(R.color.white));
				llRuler.setBackgroundResource(R.drawable.guide_ruler_dark);
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				// The dark bubble pairs with the white weight labels set next.
				llPop.setBackgroundResource(R.drawable.pop_dark);
				tvReasonableWeight.setTextColor(act.getResources().getColor(R.color.white));
				tvNowWeight.setTextColor(act.getResources().getColor(R.color.white));
				llButton.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
			}
		}
	}

	//关于页面
	public static class AboutChronoCloudActivitySkin extends BaseSkin {
		/**
		 * These fields are package-private rather than private like the other skins' fields; only
		 * this skin uses them.
		 */
		View bg,titile,ll_bg1,ll_bg2;

		/**
		 * The same two steps as every skin: look up the views, then colour them only when isColor
		 * is true.
		 */
		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();}else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			// The title is found under chat_title and the page under ll_bg.
			titile = act.findViewById(R.id.chat_title);
			bg = act.findViewById(R.id.ll_bg);
			ll_bg1 = act.findViewById(R.id.ll_bg1);
			ll_bg2 = act.findViewById(R.id.ll_bg2);

		}

		private void setDefault() {

		}

		private void setColor() {
			// This screen decides with GlobalMethod.isBlueSkin(), so the blue colours come in the
			// first branch.
			if(GlobalMethod.isBlueSkin()){
				titile.setBackgroundResource(R.color.app_bg_blue);
				bg.setBackgroundResource(R.color.app_bg_blue);
				// Eight text views are looked up inline and coloured white in one call; the
				// classic branch colours the same eight dark grey.
				SkinUtil.setTextColor(act.getResources().getColor(R.color.white),
						(TextView) act.findViewById(R.id.tv_version_text),(TextView) act.findViewById(R.id.tv_versionNumber),
						(TextView) act.findViewById(R.id.tv_introduce),(TextView) act.findViewById(R.id.tv_titile1),(TextView) act.findViewById(R.id.tv_titile2)
						,(TextView) act.findViewById(R.id.tv_titile3),(TextView) act.findViewById(R.id.tv_wechat),(TextView) act.findViewById(R.id.tv_rmsmart));
				// The two framed blocks get _blue frame drawables; classic restores the plain
				// frames.
				ll_bg1.setBackgroundResource(R.drawable.about_frame_blue);
				ll_bg2.setBackgroundResource(R.drawable.about_frame_icon_blue);

			}else {
				// On the non-blue skin the title gets color_body_content and the page becomes
				// white.
				titile.setBackgroundResource(R.color.color_body_content);
				bg.setBackgroundResource(R.color.white);
				SkinUtil.setTextColor(act.getResources().getColor(R.color.about_darkgray),
						(TextView) act.findViewById(R.id.tv_version_text),(TextView) act.findViewById(R.id.tv_versionNumber),
						(TextView) act.findViewById(R.id.tv_introduce),(TextView) act.findViewById(R.id.tv_titile1),(TextView) act.findViewById(R.id.tv_titile2)
						,(TextView) act.findViewById(R.id.tv_titile3),(TextView) act.findViewById(R.id.tv_wechat),(TextView) act.findViewById(R.id.tv_rmsmart));
				ll_bg1.setBackgroundResource(R.drawable.about_frame);
				ll_bg2.setBackgroundResource(R.drawable.about_frame_icon);
			}
		}
	}

	//修改年龄
	public static class AlterAgeActivitySkin extends BaseSkin {
		/**
		 * These views are the birthday title bar and the page body.
		 */
		private View birthday_title, body;

		@Override
		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			birthday_title = act.findViewById(R.id.birthday_title);
			// The body is found under ll_bg.
			body = act.findViewById(R.id.ll_bg);
		}

		private void setDefault() {

		}

		/**
		 * Only two views change on this screen.
		 */
		private void setColor() {
			if (SkinUtil.getSwitch().equals("Classic.zip")) {
				// Classic uses the usual pair: color_body_content for the title and app_bg for the
				// page.
				birthday_title.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				body.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
			} else {
				birthday_title.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				body.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
			}
		}
	}

	//修改身高
	public static class AlterStatureActivitySkin extends BaseSkin {
		/**
		 * These views are the page body, the height title and the ruler, plus two labels.
		 */
		private View body, height_title, llRuler;
		private TextView tv1, tv2;

		@Override
		public void initView() {
			height_title = act.findViewById(R.id.height_title);
			// The body is bound to ll_bg1 here, not ll_bg as on the age screen.
			body = act.findViewById(R.id.ll_bg1);
			llRuler = act.findViewById(R.id.ll_ruler);
			// tv_1 and tv_2 are cast to TextView and recoloured as labels.
			tv1 = (TextView) act.findViewById(R.id.tv_1);
			tv2 = (TextView) act.findViewById(R.id.tv_2);
		}

		@Override
		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		private void setDefault() {

		}

		private void setColor() {
			if (SkinUtil.getSwitch().equals("Classic.zip")) {
				height_title.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				body.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				// The ruler drawable is swapped together with the label colours, which are dark
				// grey on classic and the item text colour on blue.
				llRuler.setBackgroundResource(R.drawable.guide_ruler);
				// Both labels share one colour per skin.
				tv1.setTextColor(act.getResources().getColor(R.color.darkgray));
				tv2.setTextColor(act.getResources().getColor(R.color.darkgray));
			} else {
				height_title.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				body.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				llRuler.setBackgroundResource(R.drawable.guide_ruler_dark);
				tv1.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tv2.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
			}
		}
	}

	//系统设置 页面
	public static class SettingDetailsActivitySkin extends BaseSkin {
		/**
		 * These views are the title, the scroll content and a series of rows.
		 */
		private View v, svContent, you0, you1, you2, you3, you4,
				you5, you6, you7, you8, you9,you10,move, moveup;
		private ImageView img;

		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			v = act.findViewById(R.id.settingdetail_title);
			svContent = act.findViewById(R.id.sv_content);
			// img shows the colour preview image chosen from SkinUtil.colorImgId at the end of
			// setColor.
			img = (ImageView) act.findViewById(R.id.settin_skin_color);
			you0 = act.findViewById(R.id.set_you0);
			you1 = act.findViewById(R.id.set_you1);
			you2 = act.findViewById(R.id.set_you2);
			you3 = act.findViewById(R.id.set_you3);
			you4 = act.findViewById(R.id.set_you4);
			you5 = act.findViewById(R.id.set_you5);
			you6 = act.findViewById(R.id.set_you6);
			you7 = act.findViewById(R.id.set_you7);
			you8 = act.findViewById(R.id.set_you8);
			you9 = act.findViewById(R.id.set_you9);
			you10 = act.findViewById(R.id.set_you9);

		}

		private void setDefault() {

		}

		private void setColor() {
			// The rows, labels and separators are looked up inside setColor, so each call finds
			// them afresh.
			if (SkinUtil.getSwitch().equals("Classic.zip")) {
				v.setBackgroundResource(R.color.color_body_content);
				svContent.setBackgroundResource(R.color.color_personal);

				// Thirteen rows turn white on classic; the blue branch gives the same thirteen the
				// item background.
				SkinUtil.setViewBgColor(Color.WHITE,act.findViewById(R.id.ll_target_weight),
						act.findViewById(R.id.ll_remind),
						act.findViewById(R.id.ll_setting_multilingual),
						act.findViewById(R.id.ll_setting_reset), act.findViewById(R.id.ll_choose_device),
						act.findViewById(R.id.ll_id_binding),act.findViewById(R.id.ll_choose_thmem),
						act.findViewById(R.id.ll_get_versions_update),act.findViewById(R.id.ll_aboutus),
						act.findViewById(R.id.ll_suggest),act.findViewById(R.id.ll_help),
						act.findViewById(R.id.ll_bg1),act.findViewById(R.id.ll_bg2));

				// Eleven titles and the version label take the classic left-label colour.
				SkinUtil.setTextColor(act.getResources().getColor(R.color.color_personal_left),
						(TextView) act.findViewById(R.id.tv_titile1), (TextView) act.findViewById(R.id.tv_titile2),
						(TextView) act.findViewById(R.id.tv_titile3),
						(TextView) act.findViewById(R.id.tv_titile4), (TextView) act.findViewById(R.id.tv_titile5),
						(TextView) act.findViewById(R.id.tv_titile6),(TextView) act.findViewById(R.id.tv_titile7),
						(TextView) act.findViewById(R.id.tv_titile8),(TextView)act.findViewById(R.id.tv_titile9),
						(TextView)act.findViewById(R.id.tv_titile10),(TextView)act.findViewById(R.id.tv_titile11),
						(TextView) act.findViewById(R.id.tv_version));

				// Thirteen separators take the classic line colour.
				SkinUtil.setViewBgColor(act.getResources().getColor(R.color.color_personal_line),
						act.findViewById(R.id.iv_lines1), act.findViewById(R.id.iv_lines2),
						act.findViewById(R.id.iv_lines3), act.findViewById(R.id.iv_lines4),
						act.findViewById(R.id.iv_lines5), act.findViewById(R.id.iv_lines6),
						act.findViewById(R.id.iv_lines7), act.findViewById(R.id.iv_lines8),
						act.findViewById(R.id.iv_lines9),act.findViewById(R.id.iv_lines10),
						act.findViewById(R.id.iv_lines11),act.findViewById(R.id.iv_lines12),
						act.findViewById(R.id.iv_lines13));

			} else {
				// On blue, the title and the content share the page blue.
				v.setBackgroundResource(R.color.app_bg_blue);
				svContent.setBackgroundResource(R.color.app_bg_blue);

				SkinUtil.setViewBgColor(act.getResources().getColor(R.color.person_center_item_bg),
						act.findViewById(R.id.ll_target_weight),
						act.findViewById(R.id.ll_remind),
						act.findViewById(R.id.ll_setting_multilingual),
						act.findViewById(R.id.ll_setting_reset), act.findViewById(R.id.ll_choose_device),
						act.findViewById(R.id.ll_id_binding),act.findViewById(R.id.ll_choose_thmem),
						act.findViewById(R.id.ll_get_versions_update),act.findViewById(R.id.ll_aboutus),
						act.findViewById(R.id.ll_suggest),act.findViewById(R.id.ll_help),
						act.findViewById(R.id.ll_bg1),act.findViewById(R.id.ll_bg2));
				// The eleven titles and tv_version first take the item text colour.
				SkinUtil.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color),
						(TextView) act.findViewById(R.id.tv_titile1), (TextView) act.findViewById(R.id.tv_titile2),
						(TextView) act.findViewById(R.id.tv_titile3), (TextView) act.findViewById(R.id.tv_titile4),
						(TextView) act.findViewById(R.id.tv_titile5),(TextView)act.findViewById(R.id.tv_titile6),
						(TextView) act.findViewById(R.id.tv_titile7),(TextView)act.findViewById(R.id.tv_titile8),
								(TextView)act.findViewById(R.id.tv_titile9),(TextView)act.findViewById(R.id.tv_titile10),
								(TextView) act.findViewById(R.id.tv_titile11),(TextView) act.findViewById(R.id.tv_version));

				// This runs after the group call above, so on blue tv_version ends up white, not
				// the item text colour.
				SkinUtil.setTextColor(Color.WHITE, (TextView) act.findViewById(R.id.tv_version));
                // The same thirteen separators take the blue line colour.
                SkinUtil.setViewBgColor(act.getResources().getColor(R.color.person_center_item_lines_color),
                        act.findViewById(R.id.iv_lines1), act.findViewById(R.id.iv_lines2),
                        act.findViewById(R.id.iv_lines3), act.findViewById(R.id.iv_lines4),
                        act.findViewById(R.id.iv_lines5), act.findViewById(R.id.iv_lines6),
                        act.findViewById(R.id.iv_lines7), act.findViewById(R.id.iv_lines8),
                        act.findViewById(R.id.iv_lines9),act.findViewById(R.id.iv_lines10),
                        act.findViewById(R.id.iv_lines11),act.findViewById(R.id.iv_lines12),
                        act.findViewById(R.id.iv_lines13));


			}
			// This runs after either branch, so the preview image is set on both skins from
			// whatever SkinUtil.colorImgId currently holds.
			img.setImageResource(SkinUtil.colorImgId);

		}

	}
	//ID绑定
	public static class SettingIDBindingActivitySkin extends BaseSkin {
		/**
		 * These views are the page background, the title, three frame blocks and three divider
		 * lines.
		 */
		private View viewBg,titleBg,item1,item2,item3;
		private View   line1, line2,line3;
		private TextView tvHint1,tvHint2,tvHint3,tvHint4,tvAppName1,tvAppName2,tvAppName3,tvAppName4,
				tvAppName5,tvAppName6,tvUserName1,tvUserName2,tvUserName3,tvUserName4,tvUserName5,tvUserName6,
				tvType1,tvType2,tvType3,tvType4,tvType5;

		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else{
				setDefault();
			}
		}

		@Override
		public void initView() {
			viewBg = act.findViewById(R.id.view_bg);
			titleBg = act.findViewById(R.id.target_title);
			// The three item frames and the three lines below receive drawables rather than
			// colours.
			item1 = act.findViewById(R.id.ll_item1);
			item2 = act.findViewById(R.id.ll_item2);
			item3 = act.findViewById(R.id.ll_item3);
			line1 = act.findViewById(R.id.tv_line1);
			line2 = act.findViewById(R.id.tv_line2);
			line3 = act.findViewById(R.id.tv_line3);
			tvHint1 = (TextView)act.findViewById(R.id.tv_hint1);
			tvHint2 = (TextView)act.findViewById(R.id.tv_hint2);
			tvHint3 = (TextView)act.findViewById(R.id.tv_hint3);
			tvHint4 = (TextView)act.findViewById(R.id.tv_hint4);
			tvAppName1 = (TextView)act.findViewById(R.id.tv_current_app_name);
			tvAppName2 = (TextView)act.findViewById(R.id.tv_ryfit_app_name);
			tvAppName3 = (TextView)act.findViewById(R.id.tv_weixin_app_name);
			tvAppName4 = (TextView)act.findViewById(R.id.tv_weibo_app_name);
			tvAppName5 = (TextView)act.findViewById(R.id.tv_qq_app_name);
			tvAppName6 = (TextView)act.findViewById(R.id.tv_jd_app_name);
			tvUserName1 = (TextView)act.findViewById(R.id.tv_current_user_name);
			tvUserName2 = (TextView)act.findViewById(R.id.tv_ryfit_user_name);
			tvUserName3 = (TextView)act.findViewById(R.id.tv_weixin_user_name);
			tvUserName4 = (TextView)act.findViewById(R.id.tv_weibo_user_name);
			tvUserName5 = (TextView)act.findViewById(R.id.tv_qq_user_name);
			tvUserName6 = (TextView)act.findViewById(R.id.tv_jd_user_name);
			tvType1 = (TextView)act.findViewById(R.id.tv_ryfit_type);
			tvType2 = (TextView)act.findViewById(R.id.tv_weixin_type);
			tvType3 = (TextView)act.findViewById(R.id.tv_weibo_type);
			tvType4 = (TextView)act.findViewById(R.id.tv_qq_type);
			tvType5 = (TextView)act.findViewById(R.id.tv_jd_type);

		}

		private void setDefault() {

		}

		private void setColor() {
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				// The classic frame and line drawables; the blue branch uses the _dark variants of
				// the same six.
				item1.setBackgroundResource(R.drawable.id_binding_frame);
				item2.setBackgroundResource(R.drawable.id_binding_frame);
				item3.setBackgroundResource(R.drawable.id_binding_frame);
				line1.setBackgroundResource(R.drawable.id_binding_line);
				line2.setBackgroundResource(R.drawable.id_binding_line);
				line3.setBackgroundResource(R.drawable.id_binding_line);
				tvHint1.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvHint2.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvHint3.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvHint4.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvAppName1.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvAppName2.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvAppName3.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvAppName4.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvAppName5.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvAppName6.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				// Classic user names are black; blue user names are white. The app names, hints
				// and type labels share a separate label colour.
				tvUserName1.setTextColor(act.getResources().getColor(android.R.color.black));
				tvUserName2.setTextColor(act.getResources().getColor(android.R.color.black));
				tvUserName3.setTextColor(act.getResources().getColor(android.R.color.black));
				tvUserName4.setTextColor(act.getResources().getColor(android.R.color.black));
				tvUserName5.setTextColor(act.getResources().getColor(android.R.color.black));
				tvUserName6.setTextColor(act.getResources().getColor(android.R.color.black));
				tvType1.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvType2.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvType3.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvType4.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvType5.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
			}else{
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				// The dark frames and lines go with the blue page and the item text colour below.
				item1.setBackgroundResource(R.drawable.id_binding_frame_dark);
				item2.setBackgroundResource(R.drawable.id_binding_frame_dark);
				item3.setBackgroundResource(R.drawable.id_binding_frame_dark);
				line1.setBackgroundResource(R.drawable.id_binding_line_dark);
				line2.setBackgroundResource(R.drawable.id_binding_line_dark);
				line3.setBackgroundResource(R.drawable.id_binding_line_dark);
				tvHint1.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvHint2.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvHint3.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvHint4.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvAppName1.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvAppName2.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvAppName3.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvAppName4.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvAppName5.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvAppName6.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvUserName1.setTextColor(act.getResources().getColor(R.color.white));
				tvUserName2.setTextColor(act.getResources().getColor(R.color.white));
				tvUserName3.setTextColor(act.getResources().getColor(R.color.white));
				tvUserName4.setTextColor(act.getResources().getColor(R.color.white));
				tvUserName5.setTextColor(act.getResources().getColor(R.color.white));
				tvUserName6.setTextColor(act.getResources().getColor(R.color.white));
				tvType1.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvType2.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvType3.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvType4.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvType5.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
			}
		}
	}
	//ID绑定-输入
	public static class IDBindingInputActivitySkin extends BaseSkin {
		/**
		 * These views are the page background, the title, three separators and two item rows, plus
		 * two hints and two inputs.
		 */
		private View viewBg,titleBg,tvLine1,tvLine2,tvLine3,llItem1,llItem2;
		private TextView tvInput1,tvInput2,tvHint1,tvHint2;

		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else{
				setDefault();
			}
		}

		@Override
		public void initView() {
			viewBg = act.findViewById(R.id.view_bg);
			titleBg = act.findViewById(R.id.target_title);
			tvLine1 = act.findViewById(R.id.tv_line1);
			tvLine2 = act.findViewById(R.id.tv_line2);
			tvLine3 = act.findViewById(R.id.tv_line3);
			llItem1 = act.findViewById(R.id.ll_item1);
			llItem2 = act.findViewById(R.id.ll_item2);
			tvHint1 = (TextView)act.findViewById(R.id.tv_number);
			tvHint2 = (TextView)act.findViewById(R.id.tv_pwd);
			// The input ids are cast to TextView; an EditText is a TextView, so setTextColor
			// applies to it.
			tvInput1 = (TextView)act.findViewById(R.id.et_userName);
			tvInput2 = (TextView)act.findViewById(R.id.et_userPassword);
		}

		private void setDefault() {

		}

		private void setColor() {
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				llItem1.setBackgroundColor(act.getResources().getColor(R.color.white));
				llItem2.setBackgroundColor(act.getResources().getColor(R.color.white));
				tvHint1.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvHint2.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				// Classic input text is black on the white rows; blue input text is white on the
				// item background.
				tvInput1.setTextColor(act.getResources().getColor(android.R.color.black));
				tvInput2.setTextColor(act.getResources().getColor(android.R.color.black));
			}else{
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				llItem1.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				llItem2.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				tvHint1.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvHint2.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvInput1.setTextColor(act.getResources().getColor(R.color.white));
				tvInput2.setTextColor(act.getResources().getColor(R.color.white));
			}
		}
	}
	//设置多国语言
	public static class SettingMultilingualActivitySkin extends BaseSkin {
		/**
		 * These views are the page background, the title, three separators and the two language
		 * rows with their labels.
		 */
		private View viewBg,titleBg,tvLine1,tvLine2,tvLine3,llChinese,llEnglish;
		private TextView tvChinese,tvEnglish;

		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else{
				setDefault();
			}
		}

		@Override
		public void initView() {
			viewBg = act.findViewById(R.id.view_bg);
			titleBg = act.findViewById(R.id.target_title);
			tvLine1 = act.findViewById(R.id.tv_line1);
			tvLine2 = act.findViewById(R.id.tv_line2);
			tvLine3 = act.findViewById(R.id.tv_line3);
			tvChinese = (TextView)act.findViewById(R.id.tv_chinese);
			tvEnglish = (TextView)act.findViewById(R.id.tv_english);
			// The two language rows are recoloured as backgrounds, and their labels as text.
			llChinese = act.findViewById(R.id.ll_simplified_chinese);
			llEnglish = act.findViewById(R.id.ll_english);
		}

		private void setDefault() {

		}

		private void setColor() {
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				// Classic labels use contents_text, a colour no other skin in this file uses.
				tvChinese.setTextColor(act.getResources().getColor(R.color.contents_text));
				tvEnglish.setTextColor(act.getResources().getColor(R.color.contents_text));
				llChinese.setBackgroundColor(act.getResources().getColor(R.color.white));
				llEnglish.setBackgroundColor(act.getResources().getColor(R.color.white));
			}else{
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				// On blue both language labels turn white on the item background.
				tvChinese.setTextColor(act.getResources().getColor(R.color.white));
				tvEnglish.setTextColor(act.getResources().getColor(R.color.white));
				llChinese.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				llEnglish.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
			}
		}
	}
	//设置 -- 目标体重

	public static class SettingTargetWeightActivitySkin extends BaseSkin {
		/**
		 * These are the three ruler background views, the scroll background and the title.
		 */
		private View ll_ruler_bg1;
		private View ll_ruler_bg2;
		private View ll_ruler_bg3;
		private View mLlBg;
		private View mTargetTitle;


		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			// The page background is bound to sv_bg, so mLlBg holds a view found under an id other
			// than ll_bg.
			mLlBg = act.findViewById(R.id.sv_bg);
			mTargetTitle = act.findViewById(R.id.target_title);
			ll_ruler_bg1 = act.findViewById(R.id.ll_ruler_bg1);
			ll_ruler_bg2 = act.findViewById(R.id.ll_ruler_bg2);
			ll_ruler_bg3 = act.findViewById(R.id.ll_ruler_bg3);

		}

		private void setDefault() {

		}

		private void setColor() {
			// On classic, ll_bg1 and the page background both turn white, while the title gets a
			// separate colour.
			if (SkinUtil.getSwitch().equals("Classic.zip")) {
				// ll_bg1 is looked up inline rather than in initView.
				SkinUtil.setViewBgColor(act.getResources().getColor(R.color.white),
						act.findViewById(R.id.ll_bg1), mLlBg);
				// On classic the title is set through a resource id; on blue it joins the varargs
				// call with the page backgrounds.
				mTargetTitle.setBackgroundResource(R.color.color_body_content);
				// The six labels, tv1 to tv6, are looked up inline and share one colour on each
				// skin.
				SkinUtil.setTextColor(act.getResources().getColor(R.color.darkgray),
						(TextView) act.findViewById(R.id.tv1), (TextView) act.findViewById(R.id.tv2), (TextView)
								act.findViewById(R.id.tv3), (TextView) act.findViewById(R.id.tv4),
						(TextView) act.findViewById(R.id.tv5),(TextView) act.findViewById(R.id.tv6));
				// A single SkinUtil call puts the same ruler drawable behind all three ruler
				// views.
				SkinUtil.setViewBgImage(R.drawable.guide_ruler, ll_ruler_bg1, ll_ruler_bg2, ll_ruler_bg3);
			} else {
				// On blue, ll_bg1, the page background and the title all take the same blue in one
				// call.
				SkinUtil.setViewBgColor(act.getResources().getColor(R.color.app_bg_blue),
						act.findViewById(R.id.ll_bg1), mLlBg, mTargetTitle);
				SkinUtil.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color),
						(TextView) act.findViewById(R.id.tv1), (TextView) act.findViewById(R.id.tv2), (TextView)
								act.findViewById(R.id.tv3), (TextView) act.findViewById(R.id.tv4),
						(TextView) act.findViewById(R.id.tv5),(TextView) act.findViewById(R.id.tv6));
				// The blue skin swaps all three rulers to guide_ruler_dark.
				SkinUtil.setViewBgImage(R.drawable.guide_ruler_dark, ll_ruler_bg1, ll_ruler_bg2, ll_ruler_bg3);
			}
		}
	}
	//设置-意见反馈
	public static class SuggestActivitySkin extends BaseSkin {
		/**
		 * These views are the page background, the title layout and the input bar at the bottom.
		 */
		View rl_bg,rl_layout,rl_bottom;
		@Override
		public void change(boolean isColor) {
			initView();
			if (isColor){
				setColor();
			}else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			rl_bg = act.findViewById(R.id.rl_bg);
			rl_layout = act.findViewById(R.id.rl_layout);
			rl_bottom = act.findViewById(R.id.rl_bottom);
		}
		private void setDefault() {

		}

		private void setColor() {
			// Only three backgrounds change, each through a colour resource id.
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				rl_bg.setBackgroundResource(R.color.white);
				rl_layout.setBackgroundResource(R.color.color_body_content);
				// On classic the bottom input bar has its own suggest_input_bg colour; blue uses
				// search_bg_color, as the body-scale selection screen does.
				rl_bottom.setBackgroundResource(R.color.suggest_input_bg);
			}else{
				rl_bg.setBackgroundResource(R.color.app_bg_blue);
				rl_layout.setBackgroundResource(R.color.app_bg_blue);
				rl_bottom.setBackgroundResource(R.color.search_bg_color);
			}
		}
	}
	//设置 -- 提醒时段

	public static class SettingRemindPeriodActivitySkin extends BaseSkin {

		/**
		 * These views are the page background and the title.
		 */
		private View mLlBg;
		private View mTargetTitle;

		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			// The page background is bound to ll_bg.
			mLlBg = act.findViewById(R.id.ll_bg);
			mTargetTitle = act.findViewById(R.id.target_title);
		}

		private void setDefault() {

		}

		private void setColor() {
			// Classic gives the page and the title different colours; blue gives them one.
			if (SkinUtil.getSwitch().equals("Classic.zip")) {
				mLlBg.setBackgroundResource(R.color.app_bg);
				mTargetTitle.setBackgroundResource(R.color.color_body_content);
			} else {
				mLlBg.setBackgroundResource(R.color.app_bg_blue);
				mTargetTitle.setBackgroundResource(R.color.app_bg_blue);
			}
		}
	}

	//设置查看权限
	public static class SetRightActivitySkin extends BaseSkin {
		/**
		 * These views are the page background, the title, four separator views and the three
		 * visibility option rows.
		 */
		private View bg,title,line0,line1,line2,line3,ll_visible_all,ll_visible_ryfit,ll_invisible;
		private TextView textLine1_0,textLine1_1,textLine1_2,textLine2_0,textLine2_1,textLine2_2;

		@Override
		public void initView() {
			bg = act.findViewById(R.id.ll_right_bg);
			title = act.findViewById(R.id.friends_title);
			// The six labels form two sets: the line1 labels are black on classic and white on
			// blue, and the line2 labels take the secondary label colours.
			textLine1_0 = (TextView)act.findViewById(R.id.tv_text_line1_0);
			textLine1_1 = (TextView)act.findViewById(R.id.tv_text_line1_1);
			textLine1_2 = (TextView)act.findViewById(R.id.tv_text_line1_2);
			textLine2_0 = (TextView)act.findViewById(R.id.tv_text_line2_0);
			textLine2_1 = (TextView)act.findViewById(R.id.tv_text_line2_1);
			textLine2_2 = (TextView)act.findViewById(R.id.tv_text_line2_2);
			line0 = act.findViewById(R.id.iv_right0);
			line1 = act.findViewById(R.id.iv_right1);
			line2 = act.findViewById(R.id.iv_right2);
			line3 = act.findViewById(R.id.iv_right3);
			ll_visible_all = act.findViewById(R.id.ll_visible_all);
			ll_visible_ryfit = act.findViewById(R.id.ll_visible_ryfit);
			ll_invisible = act.findViewById(R.id.ll_invisible);
		}

		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else{
				setDefault();
			}
		}

		private void setDefault() {

		}

		private void setColor() {
			// Both branches set all sixteen views.
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				bg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				title.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				textLine1_0.setTextColor(act.getResources().getColor(android.R.color.black));
				textLine1_1.setTextColor(act.getResources().getColor(android.R.color.black));
				textLine1_2.setTextColor(act.getResources().getColor(android.R.color.black));
				textLine2_0.setTextColor(act.getResources().getColor(R.color.color_personal_left));
				textLine2_1.setTextColor(act.getResources().getColor(R.color.color_personal_left));
				textLine2_2.setTextColor(act.getResources().getColor(R.color.color_personal_left));
				line0.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				line1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				line2.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				line3.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				// On classic the three option rows are white.
				ll_visible_all.setBackgroundColor(act.getResources().getColor(android.R.color.white));
				ll_visible_ryfit.setBackgroundColor(act.getResources().getColor(android.R.color.white));
				ll_invisible.setBackgroundColor(act.getResources().getColor(android.R.color.white));
			}else{
				bg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				title.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				textLine1_0.setTextColor(act.getResources().getColor(R.color.white));
				textLine1_1.setTextColor(act.getResources().getColor(R.color.white));
				textLine1_2.setTextColor(act.getResources().getColor(R.color.white));
				textLine2_0.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				textLine2_1.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				textLine2_2.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				line0.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				line1.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				line2.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				line3.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				// On blue the option rows become transparent, so the page blue set above shows
				// through them.
				ll_visible_all.setBackgroundColor(act.getResources().getColor(android.R.color.transparent));
				ll_visible_ryfit.setBackgroundColor(act.getResources().getColor(android.R.color.transparent));
				ll_invisible.setBackgroundColor(act.getResources().getColor(android.R.color.transparent));
			}
		}
	}

	public static class UserDetailInfoActivitySkin extends BaseSkin {
		/**
		 * These fields hold the title and several views; setColor only recolours the title.
		 */
		private View v, you0, you1, you2, you3, you4;
		private ImageView img;
		private View iv_choose_down,iv_choose_up;

		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			v = act.findViewById(R.id.persondata_title);
			you0 = act.findViewById(R.id.you0);
			you1 = act.findViewById(R.id.you1);
			you2 = act.findViewById(R.id.you2);
			you3 = act.findViewById(R.id.you3);
			you4 = act.findViewById(R.id.you4);

			iv_choose_down = act.findViewById(R.id.iv_choose_down);
			iv_choose_up = act.findViewById(R.id.iv_choose_up);
		}

		private void setDefault() {

		}

		private void setColor() {
			// This screen decides with GlobalMethod.isBlueSkin(), and only the title bar changes.
			if(GlobalMethod.isBlueSkin()){
				v.setBackgroundResource(R.color.app_bg_blue);
			}else{
				// The non-blue title takes color_body_content, the classic title colour used on
				// most screens here.
				v.setBackgroundResource(R.color.color_body_content);
			}

		}

	}
	//时间提醒
	public static class TimeTipsActivitySkin extends BaseSkin {
		private View title, body, list, line;
		private TextView tv_month, tv_year, tv_str_month, tv_str_year;
		private View v_line;
		private CircleText circleText;
		/**
		 * The field initialiser runs when findClazz creates this skin, after the constructor has
		 * set act, so the inflater is built from the activity being skinned.
		 */
		private LayoutInflater inflater = LayoutInflater.from(act);
		private ImageView down_month,up_month;
		private TextView tv_w1,tv_w2,tv_w3,tv_w4,tv_w5,tv_w6,tv_w7;

		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			// title, body, list and line are the calendar screen's backgrounds and left border.
			// Both skins set all four.
			title = act.findViewById(R.id.tip_back);
			body = act.findViewById(R.id.ll_view1);
			list = act.findViewById(R.id.rl_list);
			line = act.findViewById(R.id.iv_left_line);

			tv_month = (TextView) act.findViewById(R.id.tv_month);
			tv_str_month = (TextView) act.findViewById(R.id.tv_str_month);
			tv_year = (TextView) act.findViewById(R.id.tv_year);
			tv_str_year = (TextView) act.findViewById(R.id.tv_str_year);
			circleText = (CircleText) inflater.inflate(R.layout.day, null).findViewById(R.id.datetext);

			v_line = act.findViewById(R.id.v_line);

			down_month = (ImageView) act.findViewById(R.id.down_month);
			up_month = (ImageView) act.findViewById(R.id.up_month);

			inflater.inflate(R.layout.month, null);
			tv_w1 = (TextView) act.findViewById(R.id.tv_w1);
			tv_w2 = (TextView) act.findViewById(R.id.tv_w2);
			tv_w3 = (TextView) act.findViewById(R.id.tv_w3);
			tv_w4 = (TextView) act.findViewById(R.id.tv_w4);
			tv_w5 = (TextView) act.findViewById(R.id.tv_w5);
			tv_w6 = (TextView) act.findViewById(R.id.tv_w6);
			tv_w7 = (TextView) act.findViewById(R.id.tv_w7);
		}

		private void setDefault() {

		}

		private void setColor() {
			if (SkinUtil.getSwitch().equals("Classic.zip")) {
				title.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				body.setBackgroundColor(act.getResources().getColor(R.color.color_body_content_w));
				list.setBackgroundColor(act.getResources().getColor(R.color.color_timetips_listbg));
				line.setBackgroundColor(act.getResources().getColor(R.color.color_main_left_line));

				// The month and year labels and the weekday row all use
				// calendar_text_default808080 on classic and calendar_text_blue on blue.
				tv_str_month.setTextColor(act.getResources().getColor(R.color.calendar_text_default808080));
				tv_month.setTextColor(act.getResources().getColor(R.color.calendar_text_default808080));
				tv_year.setTextColor(act.getResources().getColor(R.color.calendar_text_default808080));
				tv_str_year.setTextColor(act.getResources().getColor(R.color.calendar_text_default808080));
				circleText.setTextColor(act.getResources().getColor(R.color.calendar_text_default808080));

				v_line.setBackgroundColor(act.getResources().getColor(R.color.color_main_left_line));

				// The month arrows are swapped as images: right/left on classic,
				// right_blue/left_blue on blue.
				down_month.setImageDrawable(act.getResources().getDrawable(R.drawable.right));
				up_month.setImageDrawable(act.getResources().getDrawable(R.drawable.left));

				//设置星期栏主题颜色
				tv_w1.setTextColor(act.getResources().getColor(R.color.calendar_text_default808080));
				tv_w2.setTextColor(act.getResources().getColor(R.color.calendar_text_default808080));
				tv_w3.setTextColor(act.getResources().getColor(R.color.calendar_text_default808080));
				tv_w4.setTextColor(act.getResources().getColor(R.color.calendar_text_default808080));
				tv_w5.setTextColor(act.getResources().getColor(R.color.calendar_text_default808080));
				tv_w6.setTextColor(act.getResources().getColor(R.color.calendar_text_default808080));
				tv_w7.setTextColor(act.getResources().getColor(R.color.calendar_text_default808080));
			} else {
				// On blue the title takes the item background, not the page blue used for the body
				// and the list.
				title.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				body.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				list.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				line.setBackgroundColor(act.getResources().getColor(R.color.color_main_left_line_blue));

				// The blue branch mirrors the classic one view for view, changing only the colour
				// and the drawable resources.
				tv_str_month.setTextColor(act.getResources().getColor(R.color.calendar_text_blue));
				tv_month.setTextColor(act.getResources().getColor(R.color.calendar_text_blue));
				tv_year.setTextColor(act.getResources().getColor(R.color.calendar_text_blue));
				tv_str_year.setTextColor(act.getResources().getColor(R.color.calendar_text_blue));
				circleText.setTextColor(act.getResources().getColor(R.color.calendar_text_blue));

				v_line.setBackgroundColor(act.getResources().getColor(R.color.color_main_left_line_blue));

				down_month.setImageDrawable(act.getResources().getDrawable(R.drawable.right_blue));
				up_month.setImageDrawable(act.getResources().getDrawable(R.drawable.left_blue));

				//设置星期栏主题颜色
				tv_w1.setTextColor(act.getResources().getColor(R.color.calendar_text_blue));
				tv_w2.setTextColor(act.getResources().getColor(R.color.calendar_text_blue));
				tv_w3.setTextColor(act.getResources().getColor(R.color.calendar_text_blue));
				tv_w4.setTextColor(act.getResources().getColor(R.color.calendar_text_blue));
				tv_w5.setTextColor(act.getResources().getColor(R.color.calendar_text_blue));
				tv_w6.setTextColor(act.getResources().getColor(R.color.calendar_text_blue));
				tv_w7.setTextColor(act.getResources().getColor(R.color.calendar_text_blue));
			}
		}
	}
	//任务列表
	public static class TaskListActivitySkin extends BaseSkin {
		/**
		 * These views are the title, the page background, the bottom bar and the scrolling task
		 * content.
		 */
		private View center_title, bg,fl_bottom,sv_task_content;

		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			bg = act.findViewById(R.id.ll_bg);
			center_title = act.findViewById(R.id.rl_task_title);
			fl_bottom = act.findViewById(R.id.fl_bottom);
			// The scroll content gets the page colour separately, because its own background would
			// otherwise cover the page colour.
			sv_task_content = act.findViewById(R.id.sv_task_content);
		}

		private void setDefault() {

		}

		private void setColor() {
			if (SkinUtil.getSwitch().equals("Classic.zip")) {
				bg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				sv_task_content.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				center_title.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				// Classic gives the bottom bar its own task-list colour; blue uses the line
				// colour.
				fl_bottom.setBackgroundColor(act.getResources().getColor(R.color.color_bottom_tasklist));
			} else {
				bg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				sv_task_content.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				center_title.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				// On blue the bottom bar takes the separator colour, not a background colour.
				fl_bottom.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
			}
		}
	}
	//找回密码
	public static class RegexpFindPasswordOneActivitySkin extends BaseSkin {
		/**
		 * These views are the page background, the title, the phone row, three separators and the
		 * button row with its label.
		 */
		private View findBg,titleBg,llID;
		private View tvLine1,tvLine2,tvLine3;
		private TextView tvID,tvButton;
		private EditText etID;
		private View llButton;

		@Override
		public void change(boolean isColor) {
			initView();
			if (isColor){
				setColor();
			}else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			findBg = act.findViewById(R.id.find_bg);
			titleBg = act.findViewById(R.id.target_title);
			tvLine1 = act.findViewById(R.id.tv_line1);
			tvLine2 = act.findViewById(R.id.tv_line2);
			tvLine3 = act.findViewById(R.id.tv_line3);
			llID = act.findViewById(R.id.ll_number);
			tvID = (TextView)act.findViewById(R.id.tv_number);
			etID = (EditText)act.findViewById(R.id.et_phone);
			llButton = act.findViewById(R.id.ll_gainQuthCode);
			tvButton = (TextView)act.findViewById(R.id.tv_button);
		}

		private void setDefault() {

		}

		private void setColor() {
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				findBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				llID.setBackgroundColor(act.getResources().getColor(R.color.white));
				tvID.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				etID.setTextColor(act.getResources().getColor(android.R.color.black));
				llButton.setBackgroundColor(act.getResources().getColor(R.color.white));
				tvButton.setTextColor(act.getResources().getColor(android.R.color.black));
			}else{
				findBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				// On blue the first two separators take the item background colour and the third
				// takes the button colour, unlike the other screens, where separators take the
				// line colour.
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				// tvLine3 matches the button row colour set below.
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
				llID.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				tvID.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				etID.setTextColor(act.getResources().getColor(R.color.white));
				llButton.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
				tvButton.setTextColor(act.getResources().getColor(R.color.white));

			}
		}
	}
	//找回密码2
	public static class RegexpFindPasswordTwoActivitySkin extends BaseSkin {
		/**
		 * These views are the page background, the title, the code row, the password row and the
		 * button row, plus four separators.
		 */
		private View findBg,titleBg,llAuthCode,llPwd,llButton;
		private View tvLine1,tvLine2,tvLine3,tvLine4;
		private TextView tvButton,tvAuthCode,tvSecond,tvS,tvAuthClick,tvPwd;
		private EditText etAuthCode,etPwd;

		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else{
				setDefault();
			}
		}

		@Override
		public void initView() {
			// The page background is found under find_two_bg.
			findBg = act.findViewById(R.id.find_two_bg);
			titleBg = act.findViewById(R.id.target_title);
			tvLine1 = act.findViewById(R.id.tv_line1);
			tvLine2 = act.findViewById(R.id.tv_line2);
			tvLine3 = act.findViewById(R.id.tv_line3);
			tvLine4 = act.findViewById(R.id.tv_line4);
			llButton = act.findViewById(R.id.ll_findPwd);
			tvButton = (TextView)act.findViewById(R.id.tv_button);
			llAuthCode = act.findViewById(R.id.ll_number);
			llPwd = act.findViewById(R.id.ll_pwd);
			etAuthCode = (EditText)act.findViewById(R.id.et_authCode);
			etPwd = (EditText)act.findViewById(R.id.et_newPassword);
			tvAuthCode = (TextView)act.findViewById(R.id.tv_auth_code);
			tvSecond = (TextView)act.findViewById(R.id.tv_second);
			tvS = (TextView)act.findViewById(R.id.tv_s);
			tvAuthClick = (TextView)act.findViewById(R.id.tv_click_auth);
			tvPwd = (TextView)act.findViewById(R.id.tv_pwd);
		}

		private void setDefault() {

		}

		private void setColor() {
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				findBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				tvLine4.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				llButton.setBackgroundColor(act.getResources().getColor(R.color.white));
				tvButton.setTextColor(act.getResources().getColor(android.R.color.black));
				llAuthCode.setBackgroundColor(act.getResources().getColor(R.color.white));
				llPwd.setBackgroundColor(act.getResources().getColor(R.color.white));
				etAuthCode.setTextColor(act.getResources().getColor(android.R.color.black));
				etPwd.setTextColor(act.getResources().getColor(android.R.color.black));
				tvAuthCode.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvSecond.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvS.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvAuthClick.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
				tvPwd.setTextColor(act.getResources().getColor(R.color.color_exercise_effect));
			}else{
				findBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine2.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				tvLine3.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_lines_color));
				// As on the first step, the last separator takes the button colour on blue, while
				// the first three take the line colour.
				tvLine4.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
				llButton.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
				tvButton.setTextColor(act.getResources().getColor(R.color.white));
				llAuthCode.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				llPwd.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
				etAuthCode.setTextColor(act.getResources().getColor(R.color.white));
				etPwd.setTextColor(act.getResources().getColor(R.color.white));
				tvAuthCode.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvSecond.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvS.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvAuthClick.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
				tvPwd.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color));
			}
		}
	}

	//视频播放
	public static class VideoPlayActivitySkin extends BaseSkin {
		/**
		 * These views are the title, the page background and the bottom bar, plus the exercise
		 * labels.
		 */
		private View center_title, bg,fl_bottom;
		private TextView tv_exercise_name, tv_exercise_effect, tv_exercise_time, tv_exercise_introduce,tv1,tv2,tv0;

		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			bg = act.findViewById(R.id.ll_bg);
			center_title = act.findViewById(R.id.center_title);
			fl_bottom = act.findViewById(R.id.fl_bottom);
			tv_exercise_name = (TextView) act.findViewById(R.id.tv_exercise_name);
			tv_exercise_effect = (TextView) act.findViewById(R.id.tv_exercise_effect);
			tv_exercise_time = (TextView) act.findViewById(R.id.tv_exercise_time);
			tv_exercise_introduce = (TextView) act.findViewById(R.id.tv_exercise_introduce);
			tv0 = (TextView) act.findViewById(R.id.tv0);
			tv1 = (TextView) act.findViewById(R.id.tv1);
			tv2 = (TextView) act.findViewById(R.id.tv2);
		}

		private void setDefault() {

		}

		private void setColor() {
			if (SkinUtil.getSwitch().equals("Classic.zip")) {
				bg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				center_title.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				fl_bottom.setBackgroundColor(act.getResources().getColor(R.color.color_bottom_tasklist));
				// On classic the exercise name has its own colour, separate from the three detail
				// labels.
				tv_exercise_name.setTextColor(act.getResources().getColor(R.color.color_exercise_name));
				// One call colours the effect, introduction and time labels together.
				SkinUtil.setTextColor(act.getResources().getColor(R.color.color_exercise_effect),tv_exercise_effect,tv_exercise_introduce,tv_exercise_time);
			} else {
				bg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				center_title.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				fl_bottom.setBackgroundColor(act.getResources().getColor(R.color.search_bg_color));
				tv_exercise_name.setTextColor(act.getResources().getColor(R.color.white));
				SkinUtil.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color),tv_exercise_effect,tv_exercise_introduce,tv_exercise_time);
			}
		}
	}

	//体重历史
	public static class HistoryDataActivitySkin extends BaseSkin {
		/**
		 * These views are the title, the page, the card area and the bottom card, plus the two
		 * arrow images and the share button.
		 */
		private View title, bg, bg1,buttom;
		private View back;
		private Button share2;
		private ImageView iright,ileft;

		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			title = act.findViewById(R.id.ll_titile_bg);
			bg = act.findViewById(R.id.ll_bg);
			bg1 = act.findViewById(R.id.rl_bg1);
			buttom = act.findViewById(R.id.bottom_layout);
			iright = (ImageView) act.findViewById(R.id.iv_right);
			ileft = (ImageView) act.findViewById(R.id.iv_left);
			// The share button must be a Button, or the cast throws.
			share2 = (Button) act.findViewById(R.id.share2);
		}

		private void setDefault() {

		}

		private void setColor() {
			if (SkinUtil.getSwitch().equals("Classic.zip")) {
				// On classic the title uses ry_70 and the page uses gary_ea, both set through
				// resource ids.
				title.setBackgroundResource(R.color.ry_70);
				bg.setBackgroundResource(R.color.gary_ea);
				bg1.setBackgroundResource(R.drawable.card2);
				buttom.setBackgroundResource(R.drawable.card2);
				// On classic only two labels turn black; tv_date_week is recoloured on blue only.
				SkinUtil.setTextColor(Color.BLACK,(TextView)act.findViewById(R.id.tv_weight_status),(TextView)act.findViewById(R.id.tv_weight_content));
				// Classic uses the left2/right2 arrows; blue uses the plain left/right drawables.
				ileft.setImageResource(R.drawable.left2);
				iright.setImageResource(R.drawable.right2);

			} else {
				// On blue the page and the title share one colour in one call.
				SkinUtil.setViewBgColor(act.getResources().getColor(R.color.app_bg_blue),bg,title);
				bg1.setBackgroundResource(R.drawable.card2_blue);
				buttom.setBackgroundResource(R.drawable.card2_blue);
				// Three labels turn white on blue, including tv_date_week, which the classic
				// branch leaves unchanged.
				SkinUtil.setTextColor(act.getResources().getColor(R.color.white),(TextView)act.findViewById(R.id.tv_weight_status),
						(TextView)act.findViewById(R.id.tv_weight_content),(TextView)act.findViewById(R.id.tv_date_week));
				// The arrow images are swapped for each skin, not tinted.
				ileft.setImageResource(R.drawable.left);
				iright.setImageResource(R.drawable.right);
			}
			int colorId = SkinUtil.colorId;
		}
	}
	//历史数据
	public static class HistoryDataListActivitySkin extends BaseSkin {
		/**
		 * Only the title bar changes on this screen.
		 */
		private View title;

		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			title = act.findViewById(R.id.title_bar);
		}

		private void setDefault() {

		}

		private void setColor() {
			// This screen decides with GlobalMethod.isBlueSkin(). The non-blue title gets ry_70,
			// as in the classic branch of the weight history screen.
			if (GlobalMethod.isBlueSkin()) {
				title.setBackgroundResource(R.color.app_bg_blue);
			}else{
				title.setBackgroundResource(R.color.ry_70);
			}
		}
	}
	//历史数据  -日数据
	public static class HistoryDataDayActivitySkin extends BaseSkin {
		/**
		 * These views are the page background and the title.
		 */
		private View viewBg,titleBg;
		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else{
				setDefault();
			}
		}

		@Override
		public void initView() {
			viewBg = act.findViewById(R.id.view_bg);
			titleBg = act.findViewById(R.id.rl_title);
		}

		private void setDefault() {

		}

		private void setColor() {
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				// Classic gives this title ry_70 rather than color_body_content.
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.ry_70));
			}else{
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
			}
		}
	}
	//朋友详情
	public static class FriendsActivitySkin extends BaseSkin {
		/**
		 * These views are the title, four separators, three action rows and the arrow image; bg2
		 * holds the card behind the friend's data.
		 */
		private View title, line0, line1, line2, line3, ll_0,ll_set_right,ll_cancel_attention;
		private ImageView iv_arrow;
		private View  bg,bg2;
		private TextView userName,ryfit_data, last_time,
				tv1_0, tv1_1, tv_rights,tv2_0,tv2_1,tv2_2,tv2_3,tv2_4,tv2_5,tv2_6,tv2_7,tv2_8,
				tv2_9,tv2_10,tv3_0,tv3_1,tv3_2,tv3_3,tv3_4,tv3_5,tv3_6,tv3_7,tv3_8,tv3_9,tv3_10;


		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			bg = act.findViewById(R.id.ll_bg);
			bg2 = act.findViewById(R.id.ll_bg2);
			title = act.findViewById(R.id.friends_title);
			line0 = act.findViewById(R.id.iv_line0);
			line1 = act.findViewById(R.id.iv_line1);
			line2 = act.findViewById(R.id.iv_line2);
			line3 = act.findViewById(R.id.iv_line3);
			userName = (TextView) act.findViewById(R.id.tv_user_name);
			ryfit_data = (TextView) act.findViewById(R.id.tv_ryfit_data);
			last_time = (TextView) act.findViewById(R.id.tv_last_time);
			tv1_0 = (TextView) act.findViewById(R.id.tv1_0);
			tv1_1 = (TextView) act.findViewById(R.id.tv1_1);
			tv_rights = (TextView) act.findViewById(R.id.tv_rights);
			iv_arrow = (ImageView) act.findViewById(R.id.iv_arrow);
			ll_0 = act.findViewById(R.id.ll_0);
			ll_set_right = act.findViewById(R.id.ll_set_right);
			ll_cancel_attention = act.findViewById(R.id.ll_cancel_attention);
			tv2_0 = (TextView) act.findViewById(R.id.tv0);
			tv2_1 = (TextView) act.findViewById(R.id.tv1);
			tv2_2 = (TextView) act.findViewById(R.id.tv2);
			tv2_3 = (TextView) act.findViewById(R.id.tv3);
			tv2_4 = (TextView) act.findViewById(R.id.tv4);
			tv2_5 = (TextView) act.findViewById(R.id.tv5);
			tv2_6 = (TextView) act.findViewById(R.id.tv6);
			tv2_7 = (TextView) act.findViewById(R.id.tv7);
			tv2_8 = (TextView) act.findViewById(R.id.tv8);
			tv2_9 = (TextView) act.findViewById(R.id.tv9);
			tv2_10 = (TextView) act.findViewById(R.id.tv10);
			tv3_0 = (TextView) act.findViewById(R.id.tv_friends_weight);
			tv3_1 = (TextView) act.findViewById(R.id.tv_friends_water);
			tv3_2 = (TextView) act.findViewById(R.id.tv_friends_bmi);
			tv3_3 = (TextView) act.findViewById(R.id.tv_friend_metabolism0);
			tv3_4 = (TextView) act.findViewById(R.id.tv_friend_fat);
			tv3_5 = (TextView) act.findViewById(R.id.tv_friend_metabolism1);
			tv3_6 = (TextView) act.findViewById(R.id.tv_friend_muscle);
			tv3_7 = (TextView) act.findViewById(R.id.tv_friend_bone);
			tv3_8 = (TextView) act.findViewById(R.id.tv_friends_body_age);
			tv3_9 = (TextView) act.findViewById(R.id.tv_entrails_fat);
			tv3_10= (TextView) act.findViewById(R.id.tv_friend_subcutaneous);
		}

		private void setDefault() {

		}

		private void setColor() {
			if (SkinUtil.getSwitch().equals("Classic.zip")) {
				bg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				title.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
				tv_rights.setTextColor(act.getResources().getColor(R.color.color_personal_left));

				// On classic, the last-time and first-row labels share the left-label colour,
				// while the user name and the data text are black.
				SkinUtil.setTextColor(act.getResources().getColor(R.color.color_personal_left),last_time,tv1_0,tv1_1);
				userName.setTextColor(act.getResources().getColor(android.R.color.black));
				ryfit_data.setTextColor(act.getResources().getColor(android.R.color.black));
				SkinUtil.setViewBgColor(act.getResources().getColor(R.color.color_personal_line),line0,line1,line2,line3);
				// Twenty-two labels (tv2_0 to tv2_10 and tv3_0 to tv3_10) share one grey on
				// classic; on blue they join the user name in white.
				SkinUtil.setTextColor(act.getResources().getColor(R.color.TextColorGray),tv2_0,tv2_1,tv2_2,tv2_3,tv2_4,
						tv2_5,tv2_6,tv2_7,tv2_8,tv2_9,tv2_10,tv3_0,tv3_1,tv3_2,tv3_3,tv3_4,tv3_5,tv3_6,tv3_7,
						tv3_8,tv3_9,tv3_10);
				ll_0.setBackgroundColor(act.getResources().getColor(android.R.color.white));
				ll_set_right.setBackgroundColor(act.getResources().getColor(android.R.color.white));
				ll_cancel_attention.setBackgroundColor(act.getResources().getColor(android.R.color.white));

				// The card drawable is loaded from resources each time setColor runs.
				Drawable d = act.getResources().getDrawable(R.drawable.card);
				// A background drawable that defines padding applies that padding to the view, so
				// the padding reset on the next line must come after this call.
				bg2.setBackgroundDrawable(d);
				// This clears any padding the card drawable applied, so the card's contents keep
				// their position on both skins.
				bg2.setPadding(0,0,0,0);
			} else {
				bg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				title.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				tv_rights.setTextColor(act.getResources().getColor(android.R.color.white));
				// On blue, ryfit_data moves into the item text colour group, while on classic it
				// is black together with the user name.
				SkinUtil.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color),
						ryfit_data,last_time,tv1_0,tv1_1);
				SkinUtil.setViewBgColor(act.getResources().getColor(R.color.person_center_item_lines_color),
						line0,line1,line2,line3);
				// On blue, the user name and all twenty-two data labels turn white in one call.
				SkinUtil.setTextColor(act.getResources().getColor(android.R.color.white),userName,
						tv2_0,tv2_1,tv2_2,tv2_3,tv2_4,tv2_5,tv2_6,tv2_7,tv2_8,tv2_9,tv2_10,
						tv3_0,tv3_1,tv3_2,tv3_3,tv3_4,tv3_5,tv3_6,tv3_7,tv3_8,tv3_9,tv3_10);
                ll_0.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
                ll_set_right.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));
                ll_cancel_attention.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_bg));

                // The blue card uses card22, followed by the same padding reset as on classic.
                Drawable d = act.getResources().getDrawable(R.drawable.card22);
                bg2.setBackgroundDrawable(d);
                bg2.setPadding(0,0,0,0);

			}
		}
	}
    /**
     * Skin for the screen with the lv_friends list. It recolours the page background and the title
     * and swaps the list divider.
     */
    public static class HealthAtMeActivitySkin extends BaseSkin {
        private View title,bg;
        private ListView listView;

        @Override
        public void initView() {
            bg = act.findViewById(R.id.ll_bg);
            title = act.findViewById(R.id.atme_title);
            // The friends list must be a ListView, or the cast throws.
            listView = (ListView)act.findViewById(R.id.lv_friends);
        }

        @Override
        public void change(boolean isColor) {
            initView();
            if(isColor){
                setColor();
            }else{
                setDefault();
            }
        }

        private void setDefault() {
        }

        private void setColor() {
            if(SkinUtil.getSwitch().equals("Classic.zip")){
                bg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
                title.setBackgroundColor(act.getResources().getColor(R.color.color_body_content));
                listView.setDivider(act.getResources().getDrawable(R.color.color_personal_line));
                // With a drawable divider, setDivider takes the height from the drawable's
                // intrinsic height, so no setDividerHeight call follows here.
                Drawable d = act.getResources().getDrawable(R.drawable.lineee);
                listView.setDivider(d);
            }else{
                bg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
                title.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
                // On blue the divider switches to the blue_line drawable.
                Drawable d = act.getResources().getDrawable(R.drawable.blue_line);
                listView.setDivider(d);
            }
        }

    }

	/**
	 * These views are the QR page background and its title.
	 */
	public static class MyQrCodeActivitySkin extends BaseSkin {
		private View back, title;

		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			title = act.findViewById(R.id.qr_title);
			back = act.findViewById(R.id.qr_back);
		}

		private void setDefault() {

		}

		private void setColor() {
			if (SkinUtil.getSwitch().equals("Classic.zip")) {
				// Both views share one colour on each skin: app_bg on classic and app_bg_blue on
				// blue.
				title.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				back.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
			} else {
				title.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				back.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));

			}
		}

	}

	// 个人中心 skin
	public static class PersonalCenterActivitySkin extends BaseSkin {
		/**
		 * These views are the title and the scroll content. The rows, labels and separators are
		 * looked up inside setColor.
		 */
		private View v, svContent;
		private ImageView img;

		public void change(boolean isColor) {
			initView();
			if (isColor) {
				setColor();
			} else {
				setDefault();
			}
		}

		@Override
		public void initView() {
			v = act.findViewById(R.id.center_title);
			svContent = act.findViewById(R.id.sv_content);
		}

		private void setDefault() {

		}

		/**
		 * Both branches colour the same five rows, five titles and eight separators.
		 */
		private void setColor() {
			if (SkinUtil.getSwitch().equals("Classic.zip")) {
				v.setBackgroundResource(R.color.color_body_content);
				svContent.setBackgroundResource(R.color.color_personal);
				// Color.WHITE is a constant, so the five classic rows need no resource lookup.
				SkinUtil.setViewBgColor(Color.WHITE,act.findViewById(R.id.ll_personal_data),
						act.findViewById(R.id.ll_praise_me),act.findViewById(R.id.ll_remind_test),
						act.findViewById(R.id.ll_update_pwd),act.findViewById(R.id.ll_exit_login));
				SkinUtil.setTextColor(act.getResources().getColor(R.color.color_personal_left),
						(TextView) act.findViewById(R.id.tv_titile1),(TextView) act.findViewById(R.id.tv_titile2),
						(TextView) act.findViewById(R.id.tv_titile3),(TextView) act.findViewById(R.id.tv_titile4),
						(TextView) act.findViewById(R.id.tv_titile5));

				// Eight separators take the classic line colour.
				SkinUtil.setViewBgColor(act.getResources().getColor(R.color.color_personal_line),
						act.findViewById(R.id.iv_lines1), act.findViewById(R.id.iv_lines2),
						act.findViewById(R.id.iv_lines3), act.findViewById(R.id.iv_lines4),
						act.findViewById(R.id.iv_lines5), act.findViewById(R.id.iv_lines6),
						act.findViewById(R.id.iv_lines7), act.findViewById(R.id.iv_lines8));

			} else {
				v.setBackgroundResource(R.color.app_bg_blue);
				svContent.setBackgroundResource(R.color.app_bg_blue);
				SkinUtil.setViewBgColor(act.getResources().getColor(R.color.person_center_item_bg),
						act.findViewById(R.id.ll_personal_data),act.findViewById(R.id.ll_praise_me),
						act.findViewById(R.id.ll_remind_test),act.findViewById(R.id.ll_update_pwd),
						act.findViewById(R.id.ll_exit_login));
				// On blue the separators take the line colour and the rows the item background, as
				// on the settings screen.
				SkinUtil.setViewBgColor(act.getResources().getColor(R.color.person_center_item_lines_color),
						act.findViewById(R.id.iv_lines1), act.findViewById(R.id.iv_lines2),
						act.findViewById(R.id.iv_lines3), act.findViewById(R.id.iv_lines4),
						act.findViewById(R.id.iv_lines5), act.findViewById(R.id.iv_lines6),
						act.findViewById(R.id.iv_lines7), act.findViewById(R.id.iv_lines8));
				SkinUtil.setTextColor(act.getResources().getColor(R.color.person_center_item_text_color),
						(TextView) act.findViewById(R.id.tv_titile1), (TextView) act.findViewById(R.id.tv_titile2),
						(TextView) act.findViewById(R.id.tv_titile3), (TextView) act.findViewById(R.id.tv_titile4)
						, (TextView) act.findViewById(R.id.tv_titile5));

			}
		}

	}
	/**
	 * These views are the page background, the title, a separator and the next button row, plus
	 * its label and the page title text.
	 */
	public static class RegexpDataActivitySkin extends BaseSkin {
		private View viewBg,titleBg,tvLine1,llButton;
		private TextView tvTitle,tvLogin;
		@Override
		public void initView() {
			viewBg = act.findViewById(R.id.data_bg);
			titleBg = act.findViewById(R.id.target_title);
			tvLine1 = act.findViewById(R.id.tv_line1);
			llButton = act.findViewById(R.id.ll_next);
			// tvLogin is bound to tv_next, so it holds the next-button label.
			tvLogin = (TextView)act.findViewById(R.id.tv_next);
			tvTitle = (TextView)act.findViewById(R.id.tv_title);
		}
		@Override
		public void change(boolean isColor) {
			initView();
			if(isColor){
				setColor();
			}else{
				setDefault();
			}
		}
		private void setDefault() {

		}

		private void setColor() {
			if(SkinUtil.getSwitch().equals("Classic.zip")){
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg));
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.color_personal_line));
				llButton.setBackgroundColor(act.getResources().getColor(R.color.white));
				tvLogin.setTextColor(act.getResources().getColor(android.R.color.black));
				tvTitle.setTextColor(act.getResources().getColor(android.R.color.black));
			}else {
				viewBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				titleBg.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				// On blue the separator takes the page colour and blends in, while the button row
				// takes the button colour.
				tvLine1.setBackgroundColor(act.getResources().getColor(R.color.app_bg_blue));
				llButton.setBackgroundColor(act.getResources().getColor(R.color.person_center_item_button_color));
				tvLogin.setTextColor(act.getResources().getColor(R.color.white));
				tvTitle.setTextColor(act.getResources().getColor(R.color.white));
			}
		}
	}
}
