/*
 * Deletes a batch of attribute values one at a time through the inherited delete.
 */
package com.map.j2ee.security.perm.manager.impl;

import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.maintenance.service.impl.BaseMaintenanceManagerImpl;
import com.map.j2ee.security.perm.exception.AttributeValueException;
import com.map.j2ee.security.perm.manager.AttributeValueManager;
import com.map.j2ee.security.perm.model.AttributeValueVO;

import java.util.Collection;
import java.util.Iterator;

public class AttributeValueManagerImpl extends BaseMaintenanceManagerImpl implements AttributeValueManager {

	public void deleteAttributeValue(Collection aAtributosCollection) throws AttributeValueException, BaseException{
			
		// Each element must be an AttributeValueVO or the cast fails, and the first exception
		// stops the loop, so later elements are not processed.
		for(Iterator i = aAtributosCollection.iterator();i.hasNext();){
			AttributeValueVO attributeValue = (AttributeValueVO)i.next();
			delete(attributeValue);
		}
	}

}
