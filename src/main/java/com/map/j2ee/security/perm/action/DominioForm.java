package com.map.j2ee.security.perm.action;

import com.map.j2ee.security.perm.model.AttributeVO;
import com.map.j2ee.security.perm.model.AttributeValueVO;
import com.map.j2ee.security.perm.model.ValueVO;
import com.map.j2ee.struts.base.BaseActionForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class DominioForm extends BaseActionForm implements Serializable {

    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(DominioForm.class);
    protected String id = "";
    protected String name = "";
    protected String description = "";
    protected String ambito = "";
    protected String[] checkBoxAtributos = {""};
    protected String[] checkBoxValores = {""};
    protected ArrayList atributos = new ArrayList();

    public DominioForm() {
        super();
    }

    /**
     * Recupera el identificador del dominio.
     * @struts.validator type="required"
     * @struts.validator type="mask" msgkey="entrada.caracteresInvalidos" arg0key="field.dominio.nombre"
     * @return String
     */
    public String getId() {
        return this.id;
    }
    
    /**
     * Cambia el identificador del dominio.
     */
    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * Recupera el nombre del dominio.
     * @struts.validator type="required"
     * @struts.validator type="mask" msgkey="entrada.caracteresInvalidos" arg0key="field.dominio.nombre"
     * @struts.validator type="length" msgkey="field.maxLength" arg0key="field.dominio.nombre" arg1key="field.length.form" arg2="100" arg0="100" minlength="1" maxlength="100"
     * @return String
     */
    public String getName() {
        return this.name;
    }
    
    /**
     * Cambia el nombre del dominio.
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Recupera la descripcion del dominio.
     * @struts.validator type="required"
     * @struts.validator type="mask" msgkey="entrada.caracteresInvalidos" arg0key="field.dominio.descripcion"
     * @struts.validator type="length" msgkey="field.maxLength" arg0key="field.dominio.descripcion" arg1key="field.length.form" arg2="1000" arg0="1000" minlength="1" maxlength="1000"
     * @return String
     */
    public String getDescription() {
        return this.description;
    }
    
    /**
     * Cambia la descripcion del dominio.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String[] getCheckBoxAtributos() {
		return this.checkBoxAtributos;
	}

	public void setCheckBoxAtributos(String[] checkBoxAtributos) {
		this.checkBoxAtributos = checkBoxAtributos;
	}

	public String[] getCheckBoxValores() {
		return this.checkBoxValores;
	}

	public void setCheckBoxValores(String[] checkBoxValores) {
		this.checkBoxValores = checkBoxValores;
	}

	public ArrayList getAtributos() {
		return this.atributos;
	}

	public void setAtributos(ArrayList atributos) {
		this.atributos = atributos;
	}

	/**
	 * Devuelve el numero de valores en total que pueden almacenar todos los atributos del dominio
	 * @return numero total de valores; los atributos sin valores cuentan como 0
	 */
	private int getNumValoresTodosLosAtributos() {
		// Attributes with null possible values count as zero values and are skipped.
		Collection valoresAtributoActual = null;
		int cuantos = 0;
		// Sums sizes in list order; the total must equal the number of values InformarCheckboxes
		// iterates or checkBoxValores overflows.
		for(int i=0;i<atributos.size();i++){
			AttributeVO attributeVO = (AttributeVO)atributos.get(i);
            valoresAtributoActual = attributeVO.getPosibleValues();
            if(valoresAtributoActual == null){
            	continue;
            }
            cuantos = cuantos+valoresAtributoActual.size();
        }
		if(logger.isDebugEnabled())logger.debug(new StringBuffer("Todos los atributos tienen ").append(cuantos).append(" valores asociados").toString());
		return cuantos;
	}

    public void InformarCheckboxes(Hashtable atributosValor){
    	// One slot per attribute, indexed like atributos; slots for attributes absent from
    	// atributosValor stay null, so only checked positions carry a value.
    	checkBoxAtributos = new String[atributos.size()];
    	// Values of all attributes share one flat array: attribute 0's values come first, then
    	// attribute 1's, and so on. With two attributes of 3 and 2 values the array has 5 slots
    	// and the second attribute's values sit at 3 and 4.
    	checkBoxValores = new String[getNumValoresTodosLosAtributos()];
    	if(logger.isDebugEnabled())logger.debug(new StringBuffer("InformarCheckboxes -> Hay: ").append(atributos.size()).append(" Atributos").toString());
    	Iterator iter = null;
    	Collection valoresAtributo = null;
    	int j = 0;
    	Long atributoActual = null;
    	AttributeVO attributeVO = null;
    	AttributeValueVO attributeValueVO = null;
    	for(int i=0; i<atributos.size(); i++){
    		attributeVO = (AttributeVO)atributos.get(i);
        	atributoActual = attributeVO.getId();
        	if(logger.isDebugEnabled())logger.debug(new StringBuffer("InformarCheckboxes -> Procesando el atributo: ").append(atributoActual).toString());
        	if(atributosValor.containsKey(atributoActual)){
        		attributeValueVO = (AttributeValueVO)atributosValor.get(atributoActual);
        		// The checkbox value is the attribute's position in atributos, not its id, so the
        		// submitted value only maps back while the list keeps the same order.
        		checkBoxAtributos[i] = new StringBuffer().append(i).toString();
        	}
        	valoresAtributo = attributeVO.getPosibleValues();
        	if(valoresAtributo == null){
        		continue;
        	}
        	iter = valoresAtributo.iterator();
        	if(logger.isDebugEnabled())logger.debug(new StringBuffer("Valores que tiene el atributo ").append(attributeVO.getId()).append(",").append(valoresAtributo.toString()).toString());
        	// Looked up again outside the containsKey test, so attributeValueVO never carries over
        	// from the previous attribute; it is null when this attribute has no entry.
        	attributeValueVO = (AttributeValueVO)atributosValor.get(atributoActual);
			while(iter.hasNext()) {
				// Compared as a string, so getValueArray must hold strings for equals in
				// isValueInArrayList to match.
				String valor = ((ValueVO)iter.next()).getId().toString();
				if(logger.isDebugEnabled())logger.debug(new StringBuffer("Valor a buscar en el cbx ").append(valor).toString());
				if(attributeValueVO != null){
					ArrayList valoresAtributoCheckBox = attributeValueVO.getValueArray();
					if(logger.isDebugEnabled())logger.debug(new StringBuffer("Valores que trae el cbx ").append(valoresAtributoCheckBox).toString());
					if((valoresAtributoCheckBox != null) && (isValueInArrayList(valor,valoresAtributoCheckBox))){
							// Stores the running flat index j, the same numbering getValorAtributo
							// walks to turn a submitted checkbox back into a ValueVO.
							checkBoxValores[j] = new StringBuffer().append(j).toString();
							if(logger.isDebugEnabled())logger.debug(new StringBuffer("Añadimos ").append(valor).append(",").append(j).toString());
					}
				}
				// Advances for every possible value, checked or not, so j stays aligned with the
				// flat layout sized by getNumValoresTodosLosAtributos.
				j++;
    		}
    	}
    }
    /**
     * Determina si un valor esta en un array
     * @param value El valor a buscar
     * @param arrayList La lista en la que deberia estar
     * @return Indicando si esta o no
     */
    private boolean isValueInArrayList(Object value,ArrayList arrayList){
    	if(arrayList != null){
    		for(int i=0; i<arrayList.size(); i++){
    			// Uses the list element's equals, so a value of another type never matches even
    			// with the same text.
    			if(arrayList.get(i).equals(value)){
    				return true;
    			}
    		}
    		return false;
    	}
    	return false;
    }
    /**
     * Maps a flat value index, as produced by InformarCheckboxes, back to its ValueVO by walking
     * attributes and values in the same order. Returns null when the index is beyond the last
     * value.
     */
    public ValueVO getValorAtributo(int indexValue){
    	Collection valoresAtributoActual = null;
    	ValueVO vo = null;
    	int j = 0;
    	for(int i=0;i<atributos.size();i++){
    		AttributeVO attributeVO = (AttributeVO)atributos.get(i);
            valoresAtributoActual = attributeVO.getPosibleValues();
            if(valoresAtributoActual == null){
            	continue;
            }
            Iterator iter = valoresAtributoActual.iterator();
    		while(iter.hasNext()) {
    			if(indexValue == j){
    				vo = (ValueVO)iter.next();
    				return vo;
    			}else{
    				iter.next();
    				j++;
    			}
    		}
    	}
		return vo;
    }

	public String getAmbito() {
		return this.ambito;
	}

	public void setAmbito(String ambito) {
		this.ambito = ambito;
	}
}
