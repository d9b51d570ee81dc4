package com.map.j2ee.reports;

import java.util.Map;

/**
 * Reportes.
 * Parámetros de cualquier tipo
 * que la clase necesite para llenar el reporte.
 *
 */
public interface ReportParameters extends Map {

}
