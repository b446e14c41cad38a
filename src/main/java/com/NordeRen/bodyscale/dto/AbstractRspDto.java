/*
 * Base for response objects, each reporting a Type through getListType.
 */
package com.NordeRen.bodyscale.dto;

import java.lang.reflect.Type;

public abstract class AbstractRspDto {

	public abstract Type getListType();

}
