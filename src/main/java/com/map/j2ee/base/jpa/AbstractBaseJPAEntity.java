package com.map.j2ee.base.jpa;

/**
 * Superclass for all JPA entities in order to data identification
 *  
 *
 */
public abstract class AbstractBaseJPAEntity {
	
	/**
	 * Each entity must model its own PK
	 * 
	 * @return
	 */
	public abstract Object getId();
	
}
