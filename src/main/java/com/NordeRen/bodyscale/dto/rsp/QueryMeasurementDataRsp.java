/*
 * One historical measurement record; getListType gives ArrayList<QueryMeasurementDataRsp> so a
 * reply's list can be parsed into these. Body values such as weight, bmi, fat, water and bone,
 * plus the position and scale code, are all strings with getters only.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 历史测量数据
 */
public class QueryMeasurementDataRsp extends AbstractRspDto {

	private String id;
	private String memid;
	/**
	 * Numbers arrive as text, so an empty or malformed value is only found when a caller parses
	 * it.
	 */
	private String weight;
	private String bmi;
	private String fat;
	private String skinfat;
	private String offalfat;
	private String muscle;
	private String metabolism;
	private String water;
	private String bone;
	private String bodyage;
	private String ryfit;
	private String longit;
	private String latit;
	private String devcode;
	private String status;
	private String checkdate;
	/**
	 * The field name is used as it stands; with Gson's default naming the reply key must match it
	 * exactly, so renaming it would leave it null.
	 */
	private String cratetime;
	private String modifytime;

	public String getId() {
		return id;
	}

	public String getMemid() {
		return memid;
	}

	public String getWeight() {
		return weight;
	}

	public String getBmi() {
		return bmi;
	}

	public String getFat() {
		return fat;
	}

	public String getSkinfat() {
		return skinfat;
	}

	public String getOffalfat() {
		return offalfat;
	}

	public String getMuscle() {
		return muscle;
	}

	public String getMetabolism() {
		return metabolism;
	}

	public String getWater() {
		return water;
	}

	public String getBone() {
		return bone;
	}

	public String getBodyage() {
		return bodyage;
	}

	public String getRyfit() {
		return ryfit;
	}

	public String getLongit() {
		return longit;
	}

	public String getLatit() {
		return latit;
	}

	public String getDevcode() {
		return devcode;
	}

	public String getStatus() {
		return status;
	}

	public String getCheckdate() {
		return checkdate;
	}

	public String getCratetime() {
		return cratetime;
	}

	public String getModifytime() {
		return modifytime;
	}

	/**
	 * 列表在 dataList 里
	 */
	@Override
	public Type getListType() {
		// The anonymous TypeToken subclass is what keeps the element type available at runtime.
		Type type = new TypeToken<ArrayList<QueryMeasurementDataRsp>>() {
		}.getType();
		return type;
	}
}
