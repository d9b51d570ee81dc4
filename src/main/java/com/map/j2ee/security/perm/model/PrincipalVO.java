/*
 * Holds a principal's protected-field records (FWKProtectedForPrincipal) and indexes them for
 * lookup by table name. setProtectedForPrincipal groups the records by idprotected in
 * protectedListMap and records a table-name-to-code mapping in clavesMapeadas. getProtectedFields
 * and getProtectedFieldValues turn a table name into that code through mapNombreTablaACode and
 * then read the group. Until setProtectedForPrincipal has run, those lookups return null or an
 * empty map, and clavesMapeadas is not cleared when the list is replaced, so mappings from earlier
 * calls remain.
 */
package com.map.j2ee.security.perm.model;

import com.map.j2ee.model.generated.FWKProtectedForPrincipal;
import com.map.j2ee.security.SecurityVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class PrincipalVO extends SecurityVO implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String id;
    private ArrayList protectedForPrincipal;
 // HashMap con toda la información sobre campos protegidos, agrupados por idprotected
    private HashMap protectedListMap; 
 // HashMap con las claves mapeadas de los nombres de tabla en codes
    private HashMap clavesMapeadas = new HashMap();
    
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

    public Collection getProtectedForPrincipal()
    {
        return protectedForPrincipal;
    }

    /**
     * Example: records (idprotected 5, table T, field F) and (idprotected 5, table T, field G)
     * give protectedListMap {"5": [both]} and clavesMapeadas {"T": "5"}. Keys are the
     * String.valueOf form of idprotected. A later record with the same table name but another
     * idprotected overwrites that table's mapping.
     */
    public void setProtectedForPrincipal(Collection list){
        this.protectedForPrincipal = new ArrayList(list);
        protectedListMap = new HashMap();
        FWKProtectedForPrincipal prot;
        Iterator it = list.iterator();
        while(it.hasNext()){
            prot = (FWKProtectedForPrincipal)it.next();
            // Records without a table name still join their group but add no name mapping.
            if (prot.getTableName()!=null)
            	clavesMapeadas.put(prot.getTableName(), String.valueOf(prot.getIdprotected()));
            ArrayList fields;
            if(protectedListMap.containsKey(String.valueOf(prot.getIdprotected())))
            {
                fields = (ArrayList)protectedListMap.get(String.valueOf(prot.getIdprotected()));
                fields.add(prot);
            }
            else
            {
                fields = new ArrayList();
                fields.add(prot);
                protectedListMap.put(String.valueOf(prot.getIdprotected()), fields);
            }
        }//while
    }//setProtectedForPrincipal
    
    public ArrayList getProtectedFields(String tableName)
    {
        if(protectedListMap != null){
        	String cod = mapNombreTablaACode(tableName);
        	// An unmatched table name maps to "" and so returns null here.
        	if (cod.equals("")) return null;
            return (ArrayList)protectedListMap.get(cod);            
        }else
        {
            return null;
        }
    }//getProtectedFields
    
    /**
     * Example: a group with field F, allowedcode "A", and another F record with a null allowedcode
     * and allowednumbercode 7 gives {F: ["A", "7"]}. The result is never null: it is empty when
     * nothing is loaded or the table has no group.
     */
    public HashMap getProtectedFieldValues(String tableName) 
    {
    	HashMap result = new HashMap();
        if(protectedListMap != null)
        {
        	String cod = mapNombreTablaACode(tableName);
            ArrayList theFields = (ArrayList)protectedListMap.get(cod);
            if(theFields != null)
            {
                Iterator it = theFields.iterator();
                FWKProtectedForPrincipal prot;
                ArrayList list;
                while(it.hasNext())
                {
                    prot = (FWKProtectedForPrincipal)it.next();
                    list = (ArrayList)result.get(prot.getFieldName());
                    
                    if(list == null)
                    {
                        list = new ArrayList();
                        result.put(prot.getFieldName(), list);
                    }
                    if(prot.getAllowedcode() != null)
                    {
                    	list.add(prot.getAllowedcode());
                    }else
                    {
                        // Falls back to the text form of the numeric code when the record has no
                        // allowedcode.
                        list.add(String.valueOf(prot.getAllowednumbercode()));
                    }
                }//while
                return result;
            }else
            {
            	return result;
            }
        }else
        {
            return result;
        }
    }//getProtectedFieldValues

    /**
     * Busca el code asociado a un nombre de tabla y lo guarda en clavesMapeadas.
     * @param nombreTabla Nombre de la tabla.
     * @return Code de la tabla, o cadena vacía si no se encuentra.
     */
    private String mapNombreTablaACode(String nombreTabla)
    {
    		
		String cod = "";
    	ArrayList cAux;

    	// The cache lookup is case-sensitive, while the scan below matches case-insensitively and
    	// caches a hit under the name as given, so "t" and "T" get separate entries. This needs
    	// protectedListMap to be non-null, which both callers check first.
    	if (clavesMapeadas.isEmpty() || !clavesMapeadas.containsKey(nombreTabla))
    	{
    		Iterator it = protectedListMap.keySet().iterator(); 
    		String aux;
    		while (it.hasNext())
    		{
    			aux = (String)it.next();  
    			cAux = (ArrayList)protectedListMap.get(aux);
    			// Only each group's first record is tested, so a group whose first record has no
    			// table name is never found by name.
    			if (cAux != null && !cAux.isEmpty() &&
    					(((FWKProtectedForPrincipal)cAux.get(0)).getTableName() != null && 
    					((FWKProtectedForPrincipal)cAux.get(0)).getTableName().equalsIgnoreCase(nombreTabla)))
    				{
		    			cod = aux;
		    			clavesMapeadas.put(nombreTabla,cod);
		    			break;
    				}  
    		}//while it
    	}//if clavesMapeadas
    	else
    		cod = (String)clavesMapeadas.get(nombreTabla);
		return cod;
    }//mapNombreTablaACode
} //class
