package com.map.j2ee.catalogs.interfaces;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Read side of a catalog of code/description pairs, filled on demand and rebuilt by invalidate.
 */
public interface Catalog {
    List getList();

    Map getMap();

    /**
     * Entries whose code is not in selectedCodes are dropped; the argument is never modified.
     */
    List getRestrictedList(java.util.ArrayList selectedCodes);

    void invalidate();

    /**
     * Momento de la Ultima Carga de datos en en el Catalogo
     *
     * @return Momento de la ultimo refrezco.
     */
    Date getLastLoadingTime();

    /**
     * Informacion sobre la disponibilidad de datos.
     *
     * @return @false La lista interna de datos contiene al menos un valor.
     */
    boolean isEmpty();

}
