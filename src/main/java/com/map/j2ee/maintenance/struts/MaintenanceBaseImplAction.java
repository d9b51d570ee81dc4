package com.map.j2ee.maintenance.struts;

/**
 * Concrete action with no extra setup; all fields keep their defaults unless set through the
 * setters.
 */
public class MaintenanceBaseImplAction extends AbstractMaintenanceAction{

    /**
     * Metodo usado para inicializar valores en el constructor de la clase
     */
    public void init(){
    }
}
