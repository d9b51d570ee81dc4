/*
 * Builds an output bean from an input bean according to a rule that can inherit its settings from
 * a referenced rule of the same class. The single-argument transform instantiates the resolved
 * output class and hands off to the two-argument transform. That method may first bulk-copy the
 * input's bean properties, then runs each CompoundElementPartTransform in list order with the
 * resolved input and output accessors. The private ForWork methods resolve each setting: they use
 * this rule's own value when present or when the rule refers to itself, and otherwise follow
 * getRefTransform. The root Transforms is pushed to every part whenever it or the part list is
 * set.
 */
package com.map.j2ee.transformation.xml.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Clase que define la regla CompoundElementTransform.
 */
public class CompoundElementTransform extends ObjectTransform {

    private static Logger logger = Logger.getLogger(CompoundElementTransform.class);

    /**
     * Fully qualified class name of the output object, resolved eagerly into cOutputElementClass
     * by setOutputElement.
     */
    private String cOutputElement;
    /**
     * Cached class for cOutputElement; an empty name or a failed lookup leaves whatever class was
     * cached before.
     */
    private Class cOutputElementClass;

    /**
     * Non-empty values disable the bulk property copy; the value is passed to every part transform
     * as the input-side accessor.
     */
    private String cInputAttributeAccessor;

    private String cOutputAttributeAccessor;

    /**
     * Ordered part rules run by transform; a constructor allocates it, so it is never null.
     */
    private Collection cCompoundElementPartTransforms;

    /**
     * Null only after the no-argument constructor, since setCopyDefault turns null into false.
     */
    private Boolean cCopyDefault = null;

    /**
     * Constructor.
     * This rule transfer the attributes of the input object (defined by the attribute "input-attribute-accessor") to
     * another object (defined by the attribute "output-attribute-accessor") by the rules encluded in it.
     * 
     * @param pName
     * @param pRef
     * @param pOutputElement
     * @param pInputAttributeAccessor
     * @param pOutputAttributeAccessor
     * @param pCopyDefault
     */
    public CompoundElementTransform(String pName, String pRef, String pOutputElement, String pInputAttributeAccessor,
            String pOutputAttributeAccessor, Boolean pCopyDefault) {

        super(pName, pRef);

        cCompoundElementPartTransforms = new ArrayList(2);

        setOutputElement(pOutputElement);
        setInputAttributeAccessor(pInputAttributeAccessor);
        setOutputAttributeAccessor(pOutputAttributeAccessor);

        setCopyDefault(pCopyDefault);
    }

    /**
     * Constructor.
     * This rule transfer the attributes of the input object (defined by the attribute "input-attribute-accessor") to
     * another object (defined by the attribute "output-attribute-accessor") by the rules encluded in it.
     * 
     * @param pOutputElement
     * @param pInputAttributeAccessor
     * @param pOutputAttributeAccessor
     * @param pCopyDefault
     */
    public CompoundElementTransform(String pOutputElement, String pInputAttributeAccessor,
            String pOutputAttributeAccessor, Boolean pCopyDefault) {

        // This constructor does not call the two-argument super constructor, so the name and ref
        // are left at the superclass defaults.
        cCompoundElementPartTransforms = new ArrayList(2);

        setOutputElement(pOutputElement);
        setInputAttributeAccessor(pInputAttributeAccessor);
        setOutputAttributeAccessor(pOutputAttributeAccessor);

        setCopyDefault(pCopyDefault);
    }

    /**
     * Constructor, no parameters.
     */
    public CompoundElementTransform() {

        cCompoundElementPartTransforms = new ArrayList(2);
    }

    /**
     * This method apply this rule.
     * 
     * @param pInObject
     * @return the output object.
     */
    public Object transform(Object pInObject) {
        Object output_object = null;

        // Resolved through the ref chain, so a rule without its own output-element uses the class
        // of the rule it refers to.
        Class iOutputElementClass = getOutputElementClassForWork();
        if (iOutputElementClass != null) {
            try {
                // Needs a public no-argument constructor; any failure is logged and the method
                // returns null without running the part rules.
                output_object = iOutputElementClass.newInstance();
            } catch (Exception excp) {
                Transform.getLogger().error(
                        new StringBuffer("Error al instanciar el output-element: ").append(excp.getMessage())
                                .toString());
            }

            if (output_object != null) {
                this.transform(pInObject, output_object);
            }

        }

        return output_object;
    }

    /**
     * This method apply this rule.
     * 
     * @param pInObject
     * @param pOutObject
     */
    public void transform(Object pInObject, Object pOutObject) {

        // Null input or output makes the call a no-op. The bulk copy runs only when copy-default
        // resolves to true and neither accessor resolves to a non-empty value; for example, an
        // input-attribute-accessor "address" skips the copy even with copy-default true.
        if ((pInObject != null) && (pOutObject != null)) {
            // Si hay que copiar
            if (this.isCopyDefaultForWork() && !this.isInputAttributeAccessor() && !this.isOutputAttributeAccessor()) {

                try {

                    String iProp = null;
                    Object iValue = null;

                    // BeanUtils.describe maps each readable property name to its value converted
                    // to a String, so copyProperty below converts it back to the target property's
                    // type.
                    Map iMapProp = BeanUtils.describe(pInObject);
                    Iterator iKeys = iMapProp.keySet().iterator();
                    while (iKeys.hasNext()) {
                        try {
                            // Each property has its own try, so one property the output cannot
                            // accept is logged and the rest are still copied.
                            iProp = (String) iKeys.next();

                            iValue = iMapProp.get(iProp);

                            // La property del objeto de entrada, se sete en el objeto
                            // de salida.
                            // Si es null, hacemos un set.
                            if (iValue == null) {
                                // A null value is set directly, without BeanUtils type conversion.
                                PropertyUtils.setProperty(pOutObject, iProp, iValue);
                            } else {
                                BeanUtils.copyProperty(pOutObject, iProp, iValue);
                            }
                        } catch (Exception excp) {
                            logger.error("Error:", excp);
                        }
                    }

                } catch (Exception excp) {
                    logger.error("Error:", excp);
                }
            }
            // FIN Si hay que copiar

            Iterator subTransforms = getCompoundElementPartTransformsForWork().iterator();
            // Part rules run after the bulk copy, so a value a part writes replaces the copied
            // one.
            while (subTransforms.hasNext()) {
                CompoundElementPartTransform tr = (CompoundElementPartTransform) subTransforms.next();
                tr.transform(pInObject, getInputAttributeAccessorForWork(), pOutObject,
                        getOutputAttributeAccessorForWork());
            }
        }

    }

    /**
     * @see getOutputElement
     * @return Returns the outputElement value.
     */
    public String getOutputElement() {
        return cOutputElement;
    }

    private String getOutputElementForWork() {
        // Delegates to the referenced rule only when this rule has no own value and is not
        // self-referencing; the chain ends at the first rule that has a value or refers to itself.
        return !(Transform.isHaveInfo(this.getOutputElement()) || this.isRefTransformSelf()) ? this
                .getRefTrans().getOutputElementForWork() : this.getOutputElement();
    }

    /**
     * @see getOutputElement
     * @param pOutputElement The outputElement to set.
     */
    public final void setOutputElement(String pOutputElement) {
        cOutputElement = pOutputElement;

        try {
            // A null or empty name skips the lookup, and cOutputElementClass keeps its previous
            // value.
            if ((cOutputElement != null) && !"".equals(cOutputElement)) {
                cOutputElementClass = Class.forName(cOutputElement);
            }
        } catch (Exception excp) {
            logger.error("Error:", excp);
        }
    }

    Class getOutputElementClass() {
        return cOutputElementClass;
    }

    Class getOutputElementClassForWork() {
        // The same condition as getOutputElementForWork, which keeps the resolved class consistent
        // with the resolved name.
        return !(Transform.isHaveInfo(this.getOutputElement()) || this.isRefTransformSelf()) ? this.getRefTrans()
                .getOutputElementClassForWork() : this.getOutputElementClass();
    }

    /**
     * @see getInputAttributeAccessor
     * @return Returns the inputAttributeAccessor value.
     */
    public String getInputAttributeAccessor() {
        return cInputAttributeAccessor;
    }

    private String getInputAttributeAccessorForWork() {
        return !(Transform.isHaveInfo(this.getInputAttributeAccessor()) || this.isRefTransformSelf()) ? this
                .getRefTrans().getInputAttributeAccessorForWork() : this.getInputAttributeAccessor();
    }

    /**
     * @see getInputAttributeAccessor
     * @param pInputAttributeAccessor The inputAttributeAccessor to set.
     */
    public final void setInputAttributeAccessor(String pInputAttributeAccessor) {
        cInputAttributeAccessor = pInputAttributeAccessor;
    }

    /**
     * @see getOutputAttributeAccessor
     * @return Returns the outputAttributeAccessor value.
     */
    public String getOutputAttributeAccessor() {
        return cOutputAttributeAccessor;
    }

    private String getOutputAttributeAccessorForWork() {
        return !(Transform.isHaveInfo(this.getOutputAttributeAccessor()) || this.isRefTransformSelf()) ? this
                .getRefTrans().getOutputAttributeAccessorForWork() : this.getOutputAttributeAccessor();
    }

    /**
     * @see getOutputAttributeAccessor
     * @param pOutputAttributeAccessor The outputAttributeAccessor to set.
     */
    public final void setOutputAttributeAccessor(String pOutputAttributeAccessor) {
        cOutputAttributeAccessor = pOutputAttributeAccessor;
    }

    /**
     * @see isCopyDefault
     * @return Returns the copyDefault value.
     */
    public Boolean isCopyDefault() {
        return cCopyDefault;
    }

    private Boolean isCopyDefaultForWork() {
        Boolean resul = null;

        // setCopyDefault never stores null, so delegation only happens when isHaveInfo rejects the
        // stored value or it is still null from the no-argument constructor.
        resul = !(Transform.isHaveInfo(this.isCopyDefault()) || this.isRefTransformSelf()) ? this.getRefTrans()
                .isCopyDefaultForWork() : this.isCopyDefault();
        // A chain that resolves to null counts as false, so transform can unbox the result safely.
        if (resul == null) {
            resul = new Boolean(false);
        }

        return resul;
    }

    /**
     * @see isCopyDefault
     * @param pCopyDefault The copyDefault to set.
     */
    public final void setCopyDefault(Boolean pCopyDefault) {
        cCopyDefault = pCopyDefault;

        // Null is stored as false, so callers cannot mark copy-default as unset through this
        // setter.
        if (cCopyDefault == null) {
            cCopyDefault = new Boolean(false);
        }
    }

    public Collection getCompoundElementPartTransforms() {
        // Returns a copy; adding to it does not change this rule, so use addTransform or
        // setCompoundElementPartTransforms instead.
        return new ArrayList(cCompoundElementPartTransforms);
    }

    public Collection getCompoundElementPartTransformsForWork() {
        // Unlike the getter, this returns the internal list when it is non-empty. It delegates
        // only when the list is empty and the rule does not refer to itself.
        return (this.getCompoundElementPartTransforms().size() <= 0) && !this.isRefTransformSelf() ? this.getRefTrans()
                .getCompoundElementPartTransformsForWork() : cCompoundElementPartTransforms;
    }

    public void setCompoundElementPartTransforms(Collection pCompoundElementPartTransforms) {
        // The list is copied, and then the current root is pushed to every part, even if that root
        // is null.
        cCompoundElementPartTransforms = new ArrayList(pCompoundElementPartTransforms);

        this.asignRootToChilds();
    }

    public void addTransform(CompoundElementPartTransform pTransform) {
        // Without a root yet, the part gets it later when setRootTransforms calls
        // asignRootToChilds.
        if (this.getRootTransforms() != null) {
            pTransform.setRootTransforms(this.getRootTransforms());
        }

        cCompoundElementPartTransforms.add(pTransform);
    }

    /**
     * Devuelve true si la transformacion es a un atributo del objeto de entrada.
     * 
     * @return true si objeto de entrada es atributo
     */
    boolean isInputAttributeAccessor() {
        // True for any non-empty resolved accessor; transform uses this to suppress the bulk copy.
        if ((this.getInputAttributeAccessorForWork() != null) && !"".equals(this.getInputAttributeAccessorForWork())) {
            return true;
        } else {
            return false;
        }
    }

    boolean isOutputAttributeAccessor() {
        if ((this.getOutputAttributeAccessorForWork() != null)
                && !"".equals(this.getOutputAttributeAccessorForWork())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the resolved output-element name, not the class, so a name whose class failed to load
     * still returns true.
     */
    public boolean isAreOutputElement() {
        if ((this.getOutputElementForWork() != null) && !"".equals(this.getOutputElementForWork())) {
            return true;
        } else {
            return false;
        }
    }

    private CompoundElementTransform getRefTrans() {
        // The cast assumes the referenced rule is also a CompoundElementTransform.
        return (CompoundElementTransform) this.getRefTransform();
    }

    private void asignRootToChilds() {
        // Iterates a copy of the part list, so a part changing the list while it receives the root
        // does not disturb the loop.
        Iterator subTransforms = this.getCompoundElementPartTransforms().iterator();
        while (subTransforms.hasNext()) {
            CompoundElementPartTransform tr = (CompoundElementPartTransform) subTransforms.next();

            tr.setRootTransforms(this.getRootTransforms());
        }

    }

    public void setRootTransforms(Transforms pRootTransforms) {
        super.setRootTransforms(pRootTransforms);

        this.asignRootToChilds();

    }

    private boolean isAreValidChilds() {
        boolean resul = true;

        boolean tmp = true;

        Iterator subTransforms = this.getCompoundElementPartTransforms().iterator();
        while (subTransforms.hasNext()) {
            Transform tr = (Transform) subTransforms.next();

            // isValid is called for every part before the AND, so each invalid part reports its
            // own errors instead of stopping at the first one.
            tmp = tr.isValid();

            resul = resul && tmp;
        }

        return resul;
    }

    /** Metodo definido para establecer las condiciones que debe cumplir la regla */
    protected boolean isValidRule() {
        boolean resul = true;

        // Rules with a ref skip these checks, because their parts can come from the referenced
        // rule through getCompoundElementPartTransformsForWork.
        if (!Transform.isHaveInfo(this.getRef())) {
            resul = true;

            // A rule with no ref must define at least one part, otherwise it is logged and
            // rejected, and its parts must also be valid.
            if (this.getCompoundElementPartTransforms().size() == 0) {
                Transform.getLogger().error(
                        new StringBuffer("No se han definido subreglas para la regla <<").append(
                                Transform.isHaveInfo(this.getName()) ? this.getName()
                                        : new StringBuffer("de classe ").append(this.getClass().getName()).toString())
                                .append(">>").toString());

                resul = false;
            }

            resul = resul && this.isAreValidChilds();
        }

        return resul;
    }
}
