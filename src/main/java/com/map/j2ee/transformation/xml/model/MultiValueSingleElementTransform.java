package com.map.j2ee.transformation.xml.model;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.apache.log4j.Logger;

/**
 * Esta clase permite agrupar transformaciones Single Value Single Element en un
 * Single Element.
 * Existen diversas subclases:<br>
 * <ul>
 * <li>Sequence : Las subtransformaciones se ejecutan una a una, sobre el
 * valor resultado de la operacion anterior, sobre el mismo bean de entrada.</li>
 * <li>Composition: Las subtransformaciones se ejecutan todas, obteniendo el valor
 * final juntando todos los valores resultado de las subtransformaciones.</li>
 * <li>Decomposition: Se extraen subpartes del valor del atributo (segun la
 * información que lleve la subtransformacion) a las cuales se les aplica la
 * subtransformación.</li>
 * </ul>
 * Especializacion->Generalizacion.
 * Varios -> 1
 */
public abstract class MultiValueSingleElementTransform extends SingleElementTransform {
    private static Logger logger = Logger.getLogger(MultiValueSingleElementTransform.class);
    /**
     * Nombre del atributo donde se va a aplicar la transformacion.
     */
    private String cAttribute;
    /**
     * Subreglas que forman la transformacion.
     */
    private List cSingleValueSingleElementTransforms = new ArrayList(2);

    /**
     * Obtiene el nombre del atributo al cual transforma la transformacion.
     *
     * @return Nombre del atributo al cual transforma la transformacion.
     */
    public String getAttribute() {
        return cAttribute;
    }

    /**
     * Establece un nuevo nombre del atributo al cual transforma la transformacion.
     *
     * @param pAttribute Nuevo nombre del atributo al cual transforma la transformacion.
     */
    public final void setAttribute(String pAttribute) {
        cAttribute = pAttribute;
    }

    /**
     * Obtiene todas las subtransformaciones del tipo single value single element aplicadas
     *
     * @return Lista con todas las subtransformaciones del tipo single value single element.
     */
    public List getSingleValueSingleElementTransforms() {
        // A copy is returned so callers cannot change the internal list of subrules.
        return new ArrayList(cSingleValueSingleElementTransforms);
    }

    /**
     * Obtiene todas las subtransformaciones del tipo single value single element.
     * @return Lista con subtransformaciones.
     */
    protected List getSingleValueSingleElementTransformsForWork() {
        // When this rule has no subrules and refers to another rule, that rule's subrules are
        // used. The self-reference check stops the lookup from looping on itself.
        return cSingleValueSingleElementTransforms.size() <= 0 && !isRefTransformSelf()
            ? getRefTrans().getSingleValueSingleElementTransformsForWork()
            : getSingleValueSingleElementTransforms();
    }

    /**
     * Establece nuevas subtransformaciones al conjunto de subtransformaciones
     * que configuran la transformacion.
     *
     * @param pSingleValueSingleElementTransforms Nuevas subtransformaciones que configuran la transformacion.
     */
    public void setSingleValueSingleElementTransforms(List pSingleValueSingleElementTransforms) {
        // The list passed in is copied, and the children are then given this rule's root
        // transforms.
        cSingleValueSingleElementTransforms = new ArrayList(pSingleValueSingleElementTransforms);
        asignRootToChilds();
    }

    /**
     * Añade una nueva subtransformaciones al conjunto de subtransformaciones
     * que configuran la transformacion.
     *
     * @param pTransform Nueva subtransformacion.
     */
    public void addTransform(SingleValueSingleElementTransform pTransform) {
        // The root is passed on only if it is already known; otherwise setRootTransforms later
        // passes it to all children.
        if(getRootTransforms() != null)
            pTransform.setRootTransforms(getRootTransforms());

        cSingleValueSingleElementTransforms.add(pTransform);
    }

    private String getAttributeForWork() {
        // When no attribute name is set, the referenced rule's name is used, following the chain
        // until a rule has one or refers to itself.
        return !isHaveInfo(getAttribute()) && !isRefTransformSelf()
            ? getRefTrans().getAttributeForWork()
            : getAttribute();
    }

    protected Class getAttributeType(String pInAccessor, Object pInObject) {
        Class type = null;

        // Reflection errors are only logged, so a failed lookup returns null rather than throwing.
        try {
            type = getValueType(pInAccessor, getAttributeForWork(), pInObject);
        } catch(Exception e) {
            logger.error("Error:", e);
        }

        return type;
    }

    protected Object getAttributeValue(String pInAccessor, Object pInObject) {
        Object value = null;

        try {
            value = getValue(pInAccessor, getAttributeForWork(), pInObject);
        } catch(Exception e) {
            logger.error("Error:", e);
        }

        return value;
    }

    /**
     * A failed write is only logged, and the output bean is left without the value.
     */
    protected void setAttributeValue(String pOutAccessor, Object pValue, Object pOutputObject) {
        try {
            setValue(pOutAccessor, getAttributeForWork(), pValue, pOutputObject);
        } catch(Exception e) {
            logger.error("Error:", e);
        }
    }

    protected MultiValueSingleElementTransform() {
    }

    /**
     * Constructor de la clase.
     * @param pName Nombre de la regla de transformación.
     * @param pRef Referencia del nombre de la regla de transformación.
     * @param pAttribute Atributo de la cadena de entrada sobre el cual aplica la
     * transformación.
     */
    public MultiValueSingleElementTransform(String pName, String pRef, String pAttribute) {
        super(pName, pRef);
        setAttribute(pAttribute);
    }

    /**
     * Constructor de la clase.
     *
     * @param pAttribute Atributo de la cadena de entrada sobre el cual aplica la
     * transformación.
     */
    public MultiValueSingleElementTransform(String pAttribute) {
        super();
        setAttribute(pAttribute);
    }

    private MultiValueSingleElementTransform getRefTrans() {
        return (MultiValueSingleElementTransform)getRefTransform();
    }

    private void asignRootToChilds() {
        ListIterator transforms = getSingleValueSingleElementTransforms().listIterator();

        while(transforms.hasNext())
            ((SingleValueSingleElementTransform)transforms.next()).setRootTransforms(getRootTransforms());
    }

    public void setRootTransforms(Transforms pRootTransforms) {
        // The root is set on this rule first, so asignRootToChilds can pass the same root to every
        // child.
        super.setRootTransforms(pRootTransforms);
        asignRootToChilds();
    }

    private boolean isAreValidChilds() {
        boolean isAllValid = true;
        boolean isValid = true;

        ListIterator transforms = getSingleValueSingleElementTransforms().listIterator();

        // Every child is validated, even after one fails, so each invalid rule logs its own
        // errors.
        while(transforms.hasNext()) {
            isValid = ((Transform)transforms.next()).isValid();
            isAllValid = isAllValid && isValid;
        }

        return isAllValid;
    }

    protected boolean isValidRule() {
        // A rule with a reference counts as valid without its own subrules, since it takes them
        // from the referenced rule.
        if(!isHaveInfo(getRef())) {
            if(getSingleValueSingleElementTransforms().size() == 0) {
                getLogger().error("No se han definido subreglas para la regla <<"
                    + (isHaveInfo(getName())
                        ? getName()
                        : "de classe " + getClass().getName())
                    + ">>");

                return false;
            } else {
                return isAreValidChilds();
            }
        } else {
            return true;
        }
    }

}
