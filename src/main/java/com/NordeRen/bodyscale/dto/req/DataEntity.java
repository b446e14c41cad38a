/*
 * One upload record: a BodyFatValueEntity plus the device, product and relationship strings that
 * go with it. The string fields start as "" and data_type starts as "body_fat", so only the values
 * that differ need setting.
 */
package com.NordeRen.bodyscale.dto.req;

public class DataEntity {

	/**
	 * Starts as null; set it before use, or the record carries no measurement.
	 */
	private BodyFatValueEntity body_fat_value;
	
	private String device_id="";     //设备唯一表示
	private String product_id="";    //事先向京东商城申请的用户id
	private String relationship="";  //用户和设备的绑定关系
	private String product_secret="";//事先向商城申请的密钥
	/**
	 * Defaults to "body_fat", so a caller sending another kind of data must call setData_type.
	 */
	private String data_type="body_fat";  //适用于：体脂率，血压数据的数据类型，如绑定，则未"bind"
	public BodyFatValueEntity getBody_fat_value() {
		return body_fat_value;
	}
	public void setBody_fat_value(BodyFatValueEntity body_fat_value) {
		this.body_fat_value = body_fat_value;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getRelationship() {
		return relationship;
	}
	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
	public String getProduct_secret() {
		return product_secret;
	}
	public void setProduct_secret(String product_secret) {
		this.product_secret = product_secret;
	}
	public String getData_type() {
		return data_type;
	}
	public void setData_type(String data_type) {
		this.data_type = data_type;
	}


}
