/*
 * Empty serializable type with no fields of its own.
 */
package com.NordeRen.bodyscale.dto.req;

import java.io.Serializable;

/**
 * receive_result of CloudSmartHealthResponse; no member of it is read.
 */
public class SafMessage implements Serializable {

	/**
	 * Fixed stream version id, so serialized forms stay compatible.
	 */
	private static final long serialVersionUID = 1L;

}
