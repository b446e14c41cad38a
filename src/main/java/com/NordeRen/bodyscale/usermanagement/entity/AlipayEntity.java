/*
 * Holds the four fields of a payment order. They are set once in the constructor and then only
 * read through getters. The field names keep the order parameter names, underscores included.
 */
package com.NordeRen.bodyscale.usermanagement.entity;

/**
 * 支付宝订单信息 (字段名即订单参数名)
 */
public class AlipayEntity {

	// 商户订单号
	private String out_trade_no;
	// 商品名称
	private String subject;
	// 商品详情
	private String body;
	// 总金额
	private String total_fee;

	public AlipayEntity(String out_trade_no, String subject, String body, String total_fee) {
		this.out_trade_no = out_trade_no;
		this.subject = subject;
		this.body = body;
		this.total_fee = total_fee;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getTotal_fee() {
		return total_fee;
	}
}
