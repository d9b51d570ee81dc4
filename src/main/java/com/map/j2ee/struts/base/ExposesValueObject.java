package com.map.j2ee.struts.base;

import com.map.j2ee.base.BaseVO;

/**
 * Interface que deben implementar los formularios de struts
 * que lleven asociado un objeto de valor (BaseVO).
 * 
 */
public interface ExposesValueObject {
	/**
	 * Returns the value object held by the form.
	 */
	public BaseVO getVO();
}
