/*
 * Holds one product entry for the shop. Setters fill it, getters expose the fields callers read,
 * and getStoreCount derives the stock that can still be bought from two stored strings.
 */
package com.NordeRen.bodyscale.usermanagement.entity;

/**
 * 商城里的一种秤 (externalProductList 的一项)
 */
public class DeviceInf {

	// 商品名称
	private String name;
	// 商品描述
	private String description;
	// 规格 (颜色)
	private String norm;
	// 商品编号
	private String productSn;
	// 单价
	private String price;
	// 库存
	private String store;
	// 冻结的库存
	private String freezeStore;
	// 图片名, 没有则为null
	private String imgSrc;
	// 购买数量
	private int count;

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNorm() {
		return norm;
	}

	public void setNorm(String norm) {
		this.norm = norm;
	}

	public void setProductSn(String productSn) {
		this.productSn = productSn;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public void setFreezeStore(String freezeStore) {
		this.freezeStore = freezeStore;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public int getCount() {
		return count;
	}

	/**
	 * 可买的库存: 库存 - 冻结的库存 (同 RyfitBuyActivity 的算法)
	 */
	public int getStoreCount() {
		// Both strings are parsed as integers, so store "20" with freezeStore "3" gives 17. A null
		// or non-numeric value throws, and the result is negative when more is frozen than
		// stocked.
		return Integer.valueOf(store) - Integer.valueOf(freezeStore);
	}
}
