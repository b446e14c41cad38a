/*
 * Callback pair that receives either the parsed list or object, or an error message.
 */
package com.NordeRen.bodyscale.base;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.util.List;

/**
 * 
 * 连网取得物件回调
 */
public interface IHttpForObjectResult<T extends AbstractRspDto> {
	
	public void success(List<T> result,T onlyData);
	
	public void fail(String err);
}
