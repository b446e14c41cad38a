/*
 * Feeds a gallery of BarView charts that looks endless: the count is Integer.MAX_VALUE and each
 * position wraps onto the chart list and the bottom-label list by modulo, so the same pages repeat
 * as the user scrolls. The constructor and setBarData supply the data. setViewWH, setMaxHeight and
 * setCallback supply the view size, the max and min values and the event sink, and these should be
 * set before the gallery binds pages. getView then pushes all of them into each BarView it binds.
 */
package com.NordeRen.bodyscale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.ChartEntity;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.view.BarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GalleryAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ArrayList<ChartEntity>> mBarChartList;
    private List<ArrayList<String>> mBarBottomTexts;
    private float mMean;
    private int mMax, mMin;
    private int viewWidth;
    private int viewHeight;
    
    /**
     * Receives every BarView event forwarded by the bound pages; it must be set before any page
     * raises an event, because the forwarding callback calls it with no null check.
     */
    private IGalleryOnEventListener mGalleryEventListener;
    
    public GalleryAdapter(Context context,
            List<ArrayList<ChartEntity>> chartList, List<ArrayList<String>> barBottomText, float mean) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBarBottomTexts = barBottomText;
        mBarChartList = chartList;
        mMean = mean;
    }
    
    public void setCallback(IGalleryOnEventListener eventListener) {
        mGalleryEventListener = eventListener;
    }
    
    public void setViewWH(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * mMin goes into the count calculation in getView and mMax becomes every page's bar height, so
     * calling this later only affects pages bound afterwards.
     */
    public void setMaxHeight(int max, int min) {
        mMax = max;
        mMin = min;
    }
    
    public void setBarData(List<ArrayList<ChartEntity>> chartList, List<ArrayList<String>> barBottomText) {
        mBarChartList = chartList;
        mBarBottomTexts = barBottomText;
    }

    public interface IGalleryOnEventListener {
        public void onEvent(int iSelectType, int move);
    }
    
    @Override
    public int getCount() {
       return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_main_gallery, null);
            holder = new ViewHolder();
            holder.barView = (BarView)convertView.findViewById(R.id.bar_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        // With no charts the recycled view comes back unbound. The bottom-text list wraps by its
        // own size, so it may have a different length, but it must not be empty when charts exist.
        // Example: with 3 charts, position 7 shows chart 7 % 3 = 1.
        if (mBarChartList.size() > 0) {
            Map<String, Object> map = GlobalMethod.getChartData(mBarChartList.get(position % mBarChartList.size()));
            ArrayList<Integer> dataList = (ArrayList<Integer>) map.get("dataList");
            // The counts are derived from the shared mean and mMin, and their max and min travel
            // in the same map that setDataList receives, next to the raw dataList.
            ArrayList<Integer> countList = GlobalMethod.countDataList(dataList, mMean, mMin);
            int barMax = GlobalMethod.getMax(countList);
            int barMin = GlobalMethod.getMin(countList);
            map.put("countList", countList);
            map.put("barMax", barMax);
            map.put("barMin", barMin);

            // Stops any animation left from the page this recycled view showed before; the
            // callback, size, data, labels and height are then all set again.
            holder.barView.clearAnimation();
            holder.barView.setCallback(new BarView.IOnEventListener() {

                @Override
                public void onEvent(int iSelectType, int move) {
                    mGalleryEventListener.onEvent(iSelectType, move);
                }
                
            });
            holder.barView.setContext(mContext);
            holder.barView.setViewWH(viewWidth, viewHeight);
            holder.barView.setDataList(map, GlobalMethod.getMeanY(dataList, mMean));
            holder.barView.setBottomTextList(mBarBottomTexts.get(position % mBarBottomTexts.size()));
            holder.barView.setBarHeight(mMax);
        }
        return convertView;
    }
    
    /**
     * Caches the BarView lookup in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        BarView barView;
    }
}
