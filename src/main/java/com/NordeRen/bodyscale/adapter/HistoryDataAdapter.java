/*
 * Adapter that turns the entries whose state is true into a horizontal strip of rows. Each row has
 * a draggable image with a normal and a selected bitmap, decoded from skin files chosen by the
 * stored language setting and scaled to a fifth of the screen width. Views built by getView are
 * tracked by name in two parallel lists, image and underline. This lets light switch one row on
 * and the rest off, and the light field remembers the lit name so rebuilt rows get their highlight
 * back.
 */
package com.NordeRen.bodyscale.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.MyApplication;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.draggable.DraggableImageView;
import com.NordeRen.bodyscale.view.draggable.imageInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryDataAdapter extends BaseAdapter {

	/**
	 * Holds only the entries kept by mkList; every position passed to getView indexes this list.
	 */
	List<imageInfo> list = new ArrayList<imageInfo>();
	Context con;
	private Bitmap bitmap;
	private Bitmap bitmap2;

	/**
	 * Parallel to lineList: index i in both lists belongs to the same row, matched by the image
	 * view's name.
	 */
	List<DraggableImageView> dragList = new ArrayList<DraggableImageView>();
	
	/**
	 * Name of the highlighted entry; stays empty until light is called or getView handles position
	 * 0 with nothing lit.
	 */
	private String light = "";
	private List<View> lineList = new ArrayList<View>();
	public HistoryDataAdapter(Context con, List<imageInfo> list) {
		this.con = con;
		this.mkList(list);
	}

	/**
	 * Clearing first is needed because mkList only appends.
	 */
	public void setList(List<imageInfo> list) {
		this.list.clear();
		this.mkList(list);
	}

	private String language;
	/**
	 * Appends to the existing list (setList clears it first), and keeps only entries whose state is
	 * true. The language is re-read on every call so that later rows pick up a changed setting.
	 */
	private void mkList(List<imageInfo> list) {
		language = MainSharedPreferences.getString(con, ChronoKey.I18N, "en");
		for (imageInfo imageInformations : list) {
			if (imageInformations.isState()) {
				this.list.add(imageInformations);
			}
		}
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new layout is inflated on every call, so each call produces fresh views that take over
		// the tracked slot of any view with the same name.
		LinearLayout lin = (LinearLayout) View.inflate(con,
				R.layout.horizontal_item, null);

		View line = lin.findViewById(R.id.adapterline);
		View lineview = lin.findViewById(R.id.adapterblueline);
		
		lineview.setBackgroundResource(SkinUtil.colorId);
		DraggableImageView imageview = (DraggableImageView) lin
				.findViewById(R.id.list_img);
		ViewGroup.LayoutParams linepar = line.getLayoutParams();
		// A fifth of the screen width, the same target width toBig gives the images, so the
		// underline spans the image.
		linepar.width = MyApplication.width / 5;
		line.setLayoutParams(linepar);
		imageview.setAdjustViewBounds(true);

		// Entries with index 12 show one editor image for both the normal and the selected state.
		if (list.get(position).getIndex() == 12) {
			Bitmap bitmap;
			SkinUtil.getSwitch();

			if (language.equals("en")) {
				bitmap = BitmapFactory
						.decodeFile("data/data/com.NordeRen.bodyscale/skin/skin1/skin_history_blue_EN.zip/"
								+ "editor_EN" + ".png");
			} else {
				bitmap = BitmapFactory
						.decodeFile("data/data/com.NordeRen.bodyscale/skin/skin1/skin_history_blue.zip/"
								+ "editor" + ".png");
			}

			bitmap = toBig(bitmap, position);

			imageview.setDefaultBitmap(bitmap, bitmap);
		} else {
			Bitmap bitmap;
			if (language.equals("en")) {
				bitmap = BitmapFactory
						.decodeFile("data/data/com.NordeRen.bodyscale/skin/skin1/skin_history_listview_EN.zip/"
								+ list.get(position).getName()
								+ "_EN.png");
			} else {
				bitmap = BitmapFactory
						.decodeFile("data/data/com.NordeRen.bodyscale/skin/skin1/skin_history_listview.zip/"
								+ list.get(position).getName() + ".png");
			}
			
			
			SkinUtil.getSwitch();

			// The selected-state image comes from the blue skin folder, with the entry name plus a
			// "_selected" suffix.
			if (language.equals("en")) {
				bitmap2 = BitmapFactory
						.decodeFile("data/data/com.NordeRen.bodyscale/skin/skin1/skin_history_blue_EN.zip/"
								+ list.get(position).getName()
								+ "_selected_EN.png");
			} else {
				bitmap2 = BitmapFactory
						.decodeFile("data/data/com.NordeRen.bodyscale/skin/skin1/skin_history_blue.zip/"
								+ list.get(position).getName() + "_selected.png");
			}
			System.out.println("bitmap2  "+list.get(position).getName()+"   "+(bitmap2==null));
			bitmap = toBig(bitmap, position);

			bitmap2 = toBig(bitmap2, position);
			imageview.setDefaultBitmap(bitmap, bitmap2);
		}
		imageview.setName(list.get(position).getName());
		 // Register the view, replacing any tracked view that has the same name
		 boolean tracked = false;
		 for(int i = 0;i<dragList.size();i++){
			 if(dragList.get(i).getName().equals(imageview.getName())){
				 dragList.set(i, imageview);
				 lineList.set(i, lineview);
				 tracked = true;
				 break;
			 }
		 }
		 if(!tracked){
			 dragList.add(imageview);
			 lineList.add(lineview);
		 }
		 
		 
		 // Restores the highlight when the row for the lit name is rebuilt.
		 if(imageview.getName().equals(light)){
			 imageview.setState(true);
			 lineview.setVisibility(View.VISIBLE);
		 }
		 // On the first build with nothing lit, the first tracked view is switched on and the
		 // first entry's name becomes the lit name.
		 if(position==0&&light==""){
			 dragList.get(0).setState(true);
			 dragList.get(0).setVisibility(View.VISIBLE);
			 light = list.get(0).getName();
		 }
		return lin;
	}

	/**
	 * Scales both axes by one factor so the width becomes a fifth of the screen width; for a
	 * 1080-pixel screen and a 108-pixel-wide image the factor is 216 / 108 = 2.0, so the height
	 * doubles as well.
	 */
	private Bitmap toBig(Bitmap b, int s) {
		Matrix matrix = new Matrix();

		float scaleWidth;
		float scaleHeight;

		scaleWidth = (MyApplication.width / 5f) / b.getWidth();
		scaleHeight = scaleWidth;

		matrix.postScale(scaleWidth, scaleHeight);
		b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix,
				true);

		return b;
	}
	
	
	/**
	 * Stores the name, then walks the tracked views: a view whose name matches is set on with its
	 * underline visible, and every other view is set off with its underline invisible.
	 */
	public void light(DraggableImageView im){
		light = im.getName();
			for(int i = 0;i<dragList.size();i++){
				if(dragList.get(i).getName().equals(im.getName())){
					dragList.get(i).setState(true);
					lineList.get(i).setVisibility(View.VISIBLE);
				}else{
					dragList.get(i).setState(false);
					lineList.get(i).setVisibility(View.INVISIBLE);
				}
			}
	}
}
