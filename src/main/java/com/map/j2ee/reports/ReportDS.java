package com.map.j2ee.reports;

/**
 * Implementations receive their data through setData before the report is filled.
 */
public interface ReportDS {
	
	/**
	 * El objetivo de este método es pasar al componente que genera el reporte
	 * el objeto genérico con la información necesaria que necesita para llenarlo
	 * y presentarlo en la vista.
	 * @param anObject elemento con la información que se necesita en el reporte
	 * @throws ReportException en caso de que ocurra alguna excepcion al recibir los datos.
	 */
	public void setData(Object anObject)throws ReportException;
	
	
}
