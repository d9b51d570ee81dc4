/*
 * Concrete manager with an empty init that keeps every inherited default.
 */
package com.map.j2ee.maintenance.service.impl;

public class BaseMaintenanceManagerImpl extends AbstractMaintenanceManager {

	public void init() {
	}
}
