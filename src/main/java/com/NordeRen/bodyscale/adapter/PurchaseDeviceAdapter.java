/*
 * Lists purchasable devices with image, price, spec and a quantity control. Each bound row gets
 * its own Count seeded from the device's count. The minus and plus buttons change that count
 * within zero and the device's store count. After each click the row's subtotal, count times
 * price, is sent to the ProductListener with the row position, so the listener can total the
 * order.
 */
package com.NordeRen.bodyscale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.broadcast.ProductListener;
import com.NordeRen.bodyscale.usermanagement.entity.DeviceInf;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class PurchaseDeviceAdapter extends BaseAdapter {

	private Context context;
	private List<DeviceInf> dataList;
	private ProductListener listner;
	private ImageLoader imageLoade;
	public PurchaseDeviceAdapter(Context context, List<DeviceInf> dataList,ProductListener listner) {
		this.context = context;
		this.dataList = dataList;	
		this.listner = listner;
		imageLoade = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pay_product_item, null);
			holder.iv_product_white = (ImageView) convertView.findViewById(R.id.iv_product_white);
			holder.white_cut = (ImageView) convertView.findViewById(R.id.white_cut);
			holder.white_add = (ImageView) convertView.findViewById(R.id.white_add);
			holder.white_price2 = (TextView) convertView.findViewById(R.id.white_price2);
			holder.white_color_text = (TextView) convertView.findViewById(R.id.white_color_text);
			holder.white_count = (Button) convertView.findViewById(R.id.white_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DeviceInf di = dataList.get(position);
		String imgSrc = di.getImgSrc();
		if(imgSrc != null){
			// The device image path is relative and is prefixed with the shop's static image base.
			// The loading picture is shown as the stub, for an empty URI and on failure. With no
			// path nothing is loaded, so a recycled row keeps its previous image.
			imgSrc = "http://www.shopfront.example/store/static/shopcc-jt/template/shop/images/pic/"+imgSrc;
			DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.loading_pic)
					.showImageForEmptyUri(R.drawable.loading_pic)
					.showImageOnFail(R.drawable.loading_pic).cacheInMemory(true)
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
			imageLoade.displayImage(imgSrc, holder.iv_product_white, options);
		}
		holder.white_price2.setText(di.getPrice());
		holder.white_color_text.setText(di.getNorm());
		holder.white_count.setText(di.getCount()+"");
		// A new Count is made on every bind and captured by both click listeners. Clicks change
		// only this object and the button text, not the DeviceInf, so a row bound again starts
		// from di.getCount().
		final Count count = new Count();
		count.setCount(Integer.parseInt(holder.white_count.getText().toString()));
		final ViewHolder h1 = holder;
		holder.white_cut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The count never drops below zero. The listener is still called when it stays at
				// zero, reporting a subtotal of 0.
				if(count.getCount() > 0){
					count.setCount(count.getCount() - 1);
				}
				h1.white_count.setText(count.getCount()+"");
				// The price string must parse as a double. Example: price "12.5" with the count
				// going from 2 to 1 reports 12.5.
				listner.cut(view, position, count.getCount()* Double.parseDouble(di.getPrice()));
			}
		});
		holder.white_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// 数量不能超过库存
				if(count.getCount() <di.getStoreCount()){
					count.setCount(count.getCount()+1);
				}else{
					GlobalMethod.Toast(context, "库存不足");
				}
				h1.white_count.setText(count.getCount()+"");
				listner.add(view, position, count.getCount()* Double.parseDouble(di.getPrice()));
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		private ImageView iv_product_white,white_cut,white_add;
		private TextView white_price2,white_color_text;
		private Button  white_count;
	}
	
	/**
	 * Mutable holder for the quantity, because the anonymous click listeners can only capture an
	 * effectively final reference and still need to change the value.
	 */
	class Count{
		private int count;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
		
		
	}

}
