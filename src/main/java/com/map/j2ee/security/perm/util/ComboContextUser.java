package com.map.j2ee.security.perm.util;

import com.map.j2ee.util.KeyValueObject;
import com.map.j2ee.util.ResourcesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Clase del modelo de la seguridad que adapta los objetos 
 * SubjectContextUser para ser mostrados en un combo por ejemplo.
 *
 */
public class ComboContextUser {
    
    private static final String sPREFIX_DESCRIPTION = "combo.tipoUsuario.";

    /**
     * Builds one KeyValueObject per context string, keeping the full string as the code; the
     * description is looked up in the given locale only when a comma follows the first "=",
     * otherwise it stays empty.
     */
    public static List getCombo(List listContextUser, Locale locale) {
        List listCombo = new ArrayList();
        Iterator iter = listContextUser.iterator();
        KeyValueObject oOption = null;
        String sContext = null;
        String sDescripcion = null;
        int iPosComa = -1;
        int iPosIgual = -1;
        while(iter.hasNext()) {
            oOption = new KeyValueObject();
            sContext = (String)iter.next();
            //Valores por defecto segun formato de string de contexto.
            sDescripcion = "";
            //Procesado del contexto para obtener la descripcion del codigo.
            iPosIgual = sContext.indexOf("=");
            // With no "=", iPosIgual is -1 and the search starts at 0, so the text before the
            // first comma becomes the key suffix; for example "a=b,c" yields key
            // "combo.tipoUsuario.b".
            iPosComa = sContext.indexOf(",",iPosIgual);
            if (iPosComa > -1) {
                sDescripcion = ResourcesUtil.getResoucesMessage(
                        new StringBuffer(sPREFIX_DESCRIPTION)
                        .append(sContext.substring(iPosIgual+1,iPosComa))
                        .toString(),
                        locale);
            }
            oOption.setCodigo(sContext);
            oOption.setDescripcion(sDescripcion);
            listCombo.add(oOption);
        }
        return listCombo;
    }
    
    /**
     * Metodo para obtener la ubicacion en en el ComboBox Lista de una opcion
     * @param listContextUser del cual extraer la lista que se usa para el ComboBox
     * @param search El texto que hay que encontrar
     * @return El numero de opcion que viene en el ComboBox, 0 la primera, -1 si no se encuentra
     */
    public static Integer iGetPosInCombo(List listContextUser, String search) {
    	// iPos starts at -1 so the first element compared gets position 0; a null or empty list
    	// returns -1.
    	int iPos=-1, iPosReturn=-1;
    	if (listContextUser != null && !listContextUser.isEmpty()) {
    		Iterator iter = listContextUser.iterator();
    		while(iter.hasNext()) {
    			iPos++;
    			// Every element must be a KeyValueObject, as produced by getCombo; a null search
    			// throws NullPointerException on a non-empty list.
    			if (search.equals(((KeyValueObject)iter.next()).getCodigo())) {
    				iPosReturn = iPos;
    				break;
    			}
    		}
    	}
    	return new Integer(iPosReturn);
    }
    
}
