package com.map.j2ee.catalogs.interfaces;

import com.map.j2ee.catalogs.internal.CatalogElement;

import java.util.ArrayList;

/**
 * Simple catalog keyed by code string, filled element by element through addElement during reload.
 */
public interface CatalogSimpleSupport {
  /**
   * Permite recuperar desde cualquier catalogo simple la descripcion asociada a un codigo.
   *
   * @param code Codigo para el cual se busca la informacion.
   */
  public String getDescription(String code) ;
  /**
   * Perimite recuperar todos los codigos existentes dentro del catalog.
   *
   * @return Los codigos de un catalogo.
   */
  public ArrayList fillCodes();

  /**
   * Stores one element under its code.
   */
  public void addElement(CatalogElement el);

  public void reload();

  public void clear();
}
