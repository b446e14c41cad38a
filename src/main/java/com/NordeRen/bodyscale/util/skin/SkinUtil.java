/*
 * Manages app skins: the selected skin name lives in a static field and is persisted in the "skin"
 * preferences under "skinwhat". Skin zips from assets/skinzip are extracted under SKIN_DIR, and
 * views are given bitmaps loaded from SKIN_DIR/<selected name>/…. The expected order is unzip
 * once, then setSwitch to choose and persist a skin, then skin(act) on each activity to apply it.
 * Every setBackGround variant does nothing unless a name is selected and SKIN_DIR holds an entry
 * with exactly that name. All state is static, so it is shared across every activity in the
 * process.
 */
package com.NordeRen.bodyscale.util.skin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.mars.internet.tools.LogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** 换肤操作的类，外部调用
 * <pre>
 * 换肤操作的类
 * <b>主要换肤方法依靠ActivitysSkin这个类</b>
 * 要换肤，必须调用skin函数
 * 先unzip放到data目录下面，再setswitch，切换主题，最后skin刷新 。设置背景用的是setbackground函数
 * </pre>
 * 
 * */
public class SkinUtil {
	/**
	 * Filled by findPacket with the latest listing of SKIN_DIR.
	 */
	public static String[] allDir;
	/**
	 * Null means no skin chosen yet; skin() loads it lazily from preferences, and it may still be
	 * null afterwards if nothing was ever saved.
	 */
	private static String selectedSwitch;//所选主题的目录名
	public static int colorId = R.color.blue_09;//预置颜色设置
	public static int colorImgId = R.drawable.skin_white;//预置显示选择后的主题
	
	private static BitmapDrawable bitmapDrawableBeijing2x;
	public static void skin(Activity act) {
		if (selectedSwitch == null) {
			selectedSwitch = getLocal(act);
		}
		// Colour fields and the "library" preference are updated before ActivitysSkin is built.
		// The boolean passed is true only when a skin name is known.
		skinColor(act);
		if (selectedSwitch != null) {
			new ActivitysSkin(act, true);
			LogManager.i("swhich==null");
		} else {
			new ActivitysSkin(act, false);
			LogManager.i("!=null");
		}
	}

	/**
	 * Unlike skin(act), this overload does not call skinColor; it passes the given view ids to
	 * ActivitysSkin.
	 */
	public static void skin(Activity act, int... id) {//有可变数量的参数的方法
		if (selectedSwitch == null) {
			selectedSwitch = getLocal(act);
		}
		if (selectedSwitch != null) {
			new ActivitysSkin(act, id);
		} else {
			new ActivitysSkin(act, id);
		}

	}
	/**
	 * 根据所选主题设置颜色，并保存到SP中
	 */
	public static void skinColor(Context context) {
		if (selectedSwitch != null) {
			// Only the exact name "Red.zip" gives skin_blue with library 1, and any other non-null
			// name gives skin_white with library 0. A null selection leaves both fields and the
			// preference unchanged, and colorId is blue_09 either way.
			if (selectedSwitch.equals("Red.zip")) {
				colorId = R.color.blue_09;
				colorImgId = R.drawable.skin_blue;
				MainSharedPreferences.addInteger(context,
						"library", 1);
			} else {
				colorId = R.color.blue_09;
				colorImgId = R.drawable.skin_white;
				MainSharedPreferences.addInteger(context,
						"library", 0);
			}
		}
	}
	//解压缩
	public static void unzip(Activity act) {
		try {
			String[] allzip = act.getResources().getAssets().list("skinzip");//获得assets文件夹下skinzip目录中的文件名数组
			MainSharedPreferences.getString(act,//I18n是Internationalization的缩写
					ChronoKey.I18N, "en");
			File fileChoose = new File(Constant.SKIN_DIR);
			// Extraction runs only when SKIN_DIR did not exist yet, so later calls do nothing even
			// if the assets change.
			if(!fileChoose.exists()){
				fileChoose.mkdirs();
				
				File file = new File(Constant.SKIN_DIR);
				file.mkdirs();
				// This lists the folder just created, and the inner loop skips any asset whose
				// name already appears there.
				String[] zipDir = file.list();//列出这条路径下已有的文件
				
				
				for (String filename : allzip) {
					System.out.println(filename);
					boolean have = true;
					for (String file0 : zipDir) {
						if (file0.equals(filename)) {//判断是否已解压过
							have = false;
							break;
						}
					}
					if (have) {
						// Each zip is extracted into a folder named after the zip itself, e.g.
						// skinzip/Red.zip goes to SKIN_DIR/Red.zip/…. That is why selected names
						// such as "Red.zip" match folder names in findPacket.
						unzip(act.getResources().getAssets().open("skinzip/"
								+ filename), Constant.SKIN_DIR + "/" + filename);//解压
					}
				}//分别把assets下的压缩包顺次读出来，再解压到data目录下
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void allDel(File file) {
		String[] dir0=file.list();//列出
		if ( dir0!= null) {
			for (String fileDir0 : dir0) {
				if (new File(Constant.SKIN_DIR + fileDir0).isFile()) {
					new File(Constant.SKIN_DIR + fileDir0).delete();
				} else {
					allDel(new File(file.getAbsolutePath() + fileDir0));
					new File(Constant.SKIN_DIR + fileDir0).delete();
				}
			}

		}
	}

	// 解压到outputDirectory指定的文件夹下
	private static void unzip(InputStream zipFileName, String outputDirectory) {

		ZipInputStream in;
		try {
			in = new ZipInputStream(zipFileName);
			ZipEntry z;
			String name = "";
			while ((z = in.getNextEntry()) != null) {

				File file = new File(outputDirectory);
				file.mkdirs();
				if (z.isDirectory()) {
					name = z.getName();
					// Directory entry names end in "/", which is stripped, e.g. "icon/" becomes
					// "icon".
					name = name.substring(0, name.length() - 1);
					File file1 = new File(outputDirectory + File.separator
							+ name);
					file1.mkdir();

				} else {
					File file1 = new File(outputDirectory + File.separator
							+ z.getName());
					file1.createNewFile();
					FileOutputStream out = new FileOutputStream(file1);
					int len;
					byte[] buf = new byte[Constant.BUFF_SIZE];
					// read returns -1 at the end of the current entry, not the whole archive, so
					// each file gets only its own bytes.
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
					out.close();
				}

			}

			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// 对selectedSwitch的初始化赋值
	public static void setSwitch(String switch_path, Activity act) {
		// The name is applied to the activity first and persisted last, so getLocal returns it on
		// the next launch.
		setSwitch(switch_path);
		skin(act);
		setLocal(act);
	}

	/**
	 * Changes only the in-memory selection; nothing is saved until setLocal runs.
	 */
	public static void setSwitch(String switch_path) {
		selectedSwitch = switch_path;
	}

	public static String getSwitch() {
		return selectedSwitch;
	}

	private static void setLocal(Activity act) {//存放主题到SP
		SharedPreferences sp = act.getSharedPreferences(Constant.SP_VALUE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putString(Constant.SP_WHAT, getSwitch());
		// commit writes to disk synchronously before returning.
		e.commit();
	}

	private static String getLocal(Activity act) {
		SharedPreferences sp = act.getSharedPreferences(Constant.SP_VALUE,
				Context.MODE_PRIVATE);
		String what = sp.getString(Constant.SP_WHAT, null);
		return what;
	}
	//判断所选主题的目录是否已存在
	private static boolean findPacket() {
		boolean ret = false;
		File dir = new File(Constant.SKIN_DIR);//获得File目录
		allDir = dir.list();//设置当前数组为文件目录的文件名列表
		if (allDir != null && allDir.length > 0) {
			for (String file : allDir) {
				if (file.equals(getSwitch())) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
//设置背景主要函数--给控件设置正常和点击两种状态的背景图片
	public static void setBackGround(View act_other, String background,
			String focus, String state) {//act_other 是要设置的ImageView。background和focus是正常和点击两种状态的图片名，state是图片所在的子目录
		Context context = act_other.getContext();
		act_other.setClickable(true);//控件可以点击
		// E.g. selection "Red.zip", state "home" and background "bg.png" give
		// SKIN_DIR/Red.zip/home/bg.png.
		String choosedSkinPath = Constant.SKIN_DIR + "/" + selectedSwitch + "/" + state + "/";//当前的背景路径
		if (getSwitch() == null || !findPacket()) {
			return;
		} else {
			act_other.setFocusable(true);//该函数设置控件为可选择的
			// The view must be an ImageView; any other View throws ClassCastException here.
			ImageView iv = (ImageView) act_other;
			
			String pathBackground = choosedSkinPath + background;//处于非点击状态的时候的图片路径(即normal)
			String pathFocus = choosedSkinPath + focus;//处于点击状态的时候的图片路径(即selected)

			Drawable drawableBackground = new BitmapDrawable(//从文件中加载图片
					context.getResources(), pathBackground);
			Drawable drawableFocus = new BitmapDrawable(context
					.getResources(), pathFocus);

			StateListDrawable stView = new StateListDrawable();
			// 获得焦点、选中、按下时使用点击状态的图片，默认状态使用正常图片
			stView.addState(new int[] { android.R.attr.state_focused },
					drawableFocus);
			stView.addState(new int[] { android.R.attr.state_selected },
					drawableFocus);
			stView.addState(new int[] { android.R.attr.state_pressed },
					drawableFocus);
			stView.addState(new int[] {}, drawableBackground);
			iv.setBackgroundDrawable(stView);
		}
	}

	/** 公开调用刷新是用这个,传入控件和图片名称
	 * @param act_other
	 * @param img
	 */
	public static void setBackGround(View act_other, String img) {
		
		// An ImageView gets the decoded file as its image content and the method returns; any
		// other view gets the same bitmap as its background.
		if (getSwitch() == null || !findPacket()) {
			return;
		} else {
			String path = Constant.SKIN_DIR + "/" + getSwitch() + "/" + img;
			try {
				if (act_other instanceof ImageView) {
					System.out.println("image");
					ImageView iv = (ImageView) act_other;
					iv.setImageBitmap(BitmapFactory.decodeFile(path));
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			try {
				BitmapDrawable bg = new BitmapDrawable(act_other.getContext()
						.getResources(), BitmapFactory.decodeFile(path));
				act_other.setBackgroundDrawable(bg);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Unlike the View overload, a non-ImageView gets the colorId colour as its background, not the
	 * image. An id that is not found yields null, so the colour call throws inside the empty catch
	 * and nothing changes.
	 */
	public static void setBackGround(Activity act, int act_other_id,
			String img) {
		
		if (getSwitch() == null || !findPacket()) {
			return;
		} else {
			String path = Constant.SKIN_DIR + "/" + getSwitch() + "/" + img;
			View act_other = null;
			try {
				act_other = act.findViewById(act_other_id);
				if (act_other instanceof ImageView) {
					System.out.println("image");
					ImageView iv = (ImageView) act_other;
					iv.setImageBitmap(BitmapFactory.decodeFile(path));
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			try {
				act_other.setBackgroundColor(act.getResources().getColor(
						colorId));
			} catch (Exception e) {
			}
		}

	}

	/**
	 * colorId here is a colour value, not a resource id, because setTextColor(int) takes a colour;
	 * it hides the static field of the same name.
	 */
	public static void setTextColor(int colorId, TextView... view) {
		for (TextView v : view) {
			v.setTextColor(colorId);
		}
	}

	public static void setViewBgColor(int colorId, View... view) {
		for (View v : view) {
			v.setBackgroundColor(colorId);
		}
	}

	/**
	 * The int goes to setBackgroundResource, so it must be a drawable or colour resource id, not a
	 * colour value.
	 */
	public static void setViewBgImage(int colorId, View... view) {
		for (View v : view) {
			v.setBackgroundResource(colorId);
		}
	}
	
}
