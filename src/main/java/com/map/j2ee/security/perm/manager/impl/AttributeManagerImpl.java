/*
 * Provides attribute maintenance on top of the inherited maintenance manager. It lists every
 * stored attribute through the maintenance DAO. Its create, delete, update and query operations
 * delegate unchanged to the superclass, and their @Auditable markers tag each call with its audit
 * operation type.
 */
package com.map.j2ee.security.perm.manager.impl;

import com.map.j2ee.auditoria.Constants;
import com.map.j2ee.auditoria.annotation.Auditable;
import com.map.j2ee.base.BaseVO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.maintenance.service.impl.BaseMaintenanceManagerImpl;
import com.map.j2ee.security.perm.exception.AttributeException;
import com.map.j2ee.security.perm.manager.AttributeManager;
import com.map.j2ee.security.perm.model.AttributeVO;

import java.util.Collection;

public class AttributeManagerImpl extends BaseMaintenanceManagerImpl implements AttributeManager{
    
    /* (non-Javadoc)
     * @see com.map.j2ee.security.perm.manager.AttributeManager#getAllAttributes()
     */
    public Collection getAllAttributes()throws AttributeException {
		Collection attributeColl = null;
		
		try {
			// An empty AttributeVO serves as the search criteria and the DAO result is returned as
			// is; a DAOException is wrapped in AttributeException with the collection-retrieval
			// message key.
			attributeColl = getMaintenanceDao().getObjects(new AttributeVO());
		} catch (DAOException de) {
			throw new AttributeException(de,"errors.j2ee.db.attribute.unableToGetCollection");
		}
		
		return attributeColl;
    }

    /*
     * Las altas, bajas, modificaciones y consultas del mantenimiento de atributos quedan auditadas
     * (AuditAspect).
     */
    @Auditable(operacion = Constants.AUDITORIA_OPERACION_ALTA)
    public BaseVO create(BaseVO toCreate) throws BusinessException {
        // The override adds nothing but the annotation above it; persistence itself is left
        // entirely to the superclass.
        return super.create(toCreate);
    }

    @Auditable(operacion = Constants.AUDITORIA_OPERACION_BAJA)
    public void delete(BaseVO toDelete) throws BusinessException {
        super.delete(toDelete);
    }

    @Auditable(operacion = Constants.AUDITORIA_OPERACION_MODIFICAION)
    public BaseVO update(BaseVO toUpdate) throws BusinessException {
        return super.update(toUpdate);
    }

    @Auditable(operacion = Constants.AUDITORIA_OPERACION_CONSULTA)
    public Collection getObjects(BaseVO toSearch) throws BusinessException {
        return super.getObjects(toSearch);
    }
}
