/*
 * Maps a service name to a new Service instance with its operation set, using a map loaded once
 * from the XML file named in configName. The first getInstance call builds the map, and each
 * lookup instantiates the class of the mapped object and calls setOperation on it, so callers
 * never share an instance.
 */
package com.map.j2ee.services.location;

import com.map.j2ee.exceptions.FrameworkException;

import java.util.Map;

public class ServiceLocator {
    private static String configName = "AppServicesLocations.xml";
    private static ServiceLocator cInstance = null;
    private Map cServicesMap = null;

    private ServiceLocator() throws FrameworkException {
        cServicesMap = ServiceLocatorConfigBuilder.getInstance().getServicesConfig(configName);
    }

    public static ServiceLocator getInstance() throws FrameworkException {
        if (cInstance == null)
            cInstance = new ServiceLocator();
        return cInstance;
    }

    /**
     * Returns a new instance of the configured service class with the operation set on it, so
     * each caller executes its own operation.
     */
    public Service getServiceByOperation(String pService, String pOperation) throws FrameworkException {

        Service retService = null;
        // An unknown name throws noService rather than returning null.
        if (cServicesMap.get(pService) != null) {

            try {
                // Uses the class's no-argument constructor, and any failure is wrapped together
                // with the service name.
                retService = (Service) cServicesMap.get(pService).getClass().newInstance();
            } catch (Exception e) {
                throw new FrameworkException(e, "errors.services.serviceClassInstantiationException", pService);
            }
            retService.setOperation(pOperation);

        } else {
            throw new FrameworkException("errors.services.location.noService", pService);

        }
        return retService;
    }

    public Service getServiceByOperation(String pServicepOperation) throws FrameworkException {
        // Splits at the first dot: "orders.find.all" gives service "orders" and operation
        // "find.all", so the string must contain a dot.
        int iPunto = pServicepOperation.indexOf(".");
        String service = pServicepOperation.substring(0, iPunto);
        String operation = pServicepOperation.substring(iPunto + 1);

        return getServiceByOperation(service, operation);

    }
}
