package com.map.j2ee.transformation.xml.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Transformador de valores.
 * Esta caso es un array que se recoge, por ejemplo en un mapa, con propiedades
 * del tipo:
 * propiedad0,propiedad1, ... ,propiedadN
 * El array es una secuencia de 0 a N (N es la longitud del array)
 *
 */

public class PlainIterativeTransform extends CompoundElementPartTransform {

    private static Logger logger  = Logger.getLogger(PlainIterativeTransform.class);

    private String cIterativeElement;
    private Class cIterativeElementClass;

    private int cMaxItems;
    private int cNumDigitsMaxItems;
    private String cIterativeAttribute;

    private String cIterativeAttributeType;
    private Class cIterativeAttributeClass;

    //No definido
    public static final String sNODEF = "undefined";
    public static final int NODEF = -1;

    private int cPlainRef = NODEF;
    //propiedades de plainRef
    public static final String sSUFIX = "sufix";
    public static final String sPREFIX = "prefix";
    public static final short SUFIX = 0;
    public static final short PREFIX = 1;

    private int cPlainDigits = NODEF;

    private int cType = NODEF;
    public static final String sPLAIN = "plain";
    public static final String sITERATIVE = "iterative";
    public static final short PLAIN = 0;
    public static final short ITERATIVE = 1;

    private int cPlainInitialIndex = NODEF;
    private int cIterativeInitialIndex = NODEF;

    private Collection cSingleElementTransforms = new ArrayList(2);

    /**
     * Constructor con nombre y referencia.
     *
     */
    public PlainIterativeTransform(String pName,
                            String pRef,
                            int pMaxItems,
                            String pIterativeAttribute,
                            int pPlainRef,
                            int pPlainDigits,
                            int pType,
                            int pPlainInitialIndex,
                            int pIterativeInitialIndex) {
        super(pName, pRef);
        setIterativeAttribute(pIterativeAttribute);
        setMaxItems(pMaxItems);
        setPlainRefInt(pPlainRef);
        setPlainDigits(pPlainDigits);
        setIntToType(pType);
        setPlainInitialIndex(pPlainInitialIndex);
        setIterativeInitialIndex(pIterativeInitialIndex);
    }

    /**
     * Constructor sin nombre ni referencia.
     */
    public PlainIterativeTransform(int pMaxItems,
                            String pIterativeAttribute,
                            int pPlainRef,
                            int pPlainDigits,
                            int pType,
                            int pPlainInitialIndex,
                            int pIterativeInitialIndex) {
        setIterativeAttribute(pIterativeAttribute);
        setMaxItems(pMaxItems);
        setPlainRefInt(pPlainRef);
        setPlainDigits(pPlainDigits);
        setIntToType(pType);
        setPlainInitialIndex(pPlainInitialIndex);
        setIterativeInitialIndex(pIterativeInitialIndex);
    }

    /**
     * Constructor por defecto.
     */
    public PlainIterativeTransform() {}

    /**
     * Este es el método principal del transformador de valores.
     * @param pInObject Objeto de entrada. En el proceso de conversion MAP-J2ee seria el Map.
     * @param pInAccessor Referencia en el objeto de entrada al elemento a leer.
     * @param pOutObject Objeto de salida. En el proceso de conversion MAP-J2ee seria el el J2EE VO/TO.
     * @param pOutAccessor Referencia en el objeto de salida al elemento a escribir.
     */
    public void transform(Object pInObject, String pInAccessor, Object pOutObject, String pOutAccessor) {

        // A null input or output object makes the whole transform do nothing.
        if ((pInObject == null) || (pOutObject == null)) {
            return;
        }

        //Inicio de variables de acceso dentro del bucle
        Class anIterativeElementClass ;
        Class anIterativeAttributeClass ;

        String anInAccessor = "";
        String anOutAccessor = "";



        if (getTypeForWork()==PLAIN) {
            anInAccessor = pInAccessor;
            anOutAccessor = pOutAccessor;
            anIterativeElementClass = null;
            anIterativeAttributeClass = null;
        } else {
            // In ITERATIVE mode the accessors are swapped: the iterative side is built over the
            // output accessor and the plain side over the input accessor, so the same accessor
            // classes serve both directions.
            anInAccessor = pOutAccessor;
            anOutAccessor = pInAccessor;
            anIterativeElementClass = getIterativeElementClassForWork();
            anIterativeAttributeClass = getIterativeAttributeClassForWork();
        }

        AttributeIterativeAccessor anIterativeAccessor = new AttributeIterativeAccessor(anInAccessor, getIterativeAttributeForWork());
        PlainAccessor aPlainAccessor = new PlainAccessor(anOutAccessor, getPlainRefForWork());

        int iiIndex = getIterativeInitialIndexForWork();
        int iiPlainIndex = getPlainInitialIndexForWork();
        // If maxItems is still NODEF after inheritance, count is -2 and neither loop runs.
        int count = getMaxItemsForWork()-1;

        int i;
        //Create Array IterativeElement if exit
        if (anIterativeElementClass!=null && getTypeForWork()==ITERATIVE) {

            GetSet asignador = new GetSet("", "");
            // Without an attribute class each element is assigned on its own, at "attr[index]",
            // starting at the iterative initial index. A failed newInstance is only logged and
            // that element is skipped.
            if (anIterativeAttributeClass==null) {
                i = 0;
                while (count >= i) {
                    try {
                        asignador.setOutputAttribute(anIterativeAccessor.getIterativeElement(iiIndex));
                        asignador.setTransformValue(anIterativeElementClass.newInstance(), null, pOutObject);
                    } catch (InstantiationException e) {
                        logger.error("Error:", e);
                    } catch (IllegalAccessException e) {
                        logger.error("Error:", e);
                    }
                    i++;
                    iiIndex++;
                }
            } else {
                // With an attribute class the whole attribute is set at once as an Object array of
                // maxItems elements. Its slots always start at 0, whatever the iterative initial
                // index is, and a slot whose instantiation fails stays null.
                Object[] anArray = new Object[Math.max(count+1, 0)];
                for (int l=0; l<anArray.length; l++) {
                    try {
                        anArray[l] = anIterativeElementClass.newInstance();
                    } catch (InstantiationException e) {
                        logger.error("Error:", e);
                    } catch (IllegalAccessException e) {
                        logger.error("Error:", e);
                    }
                }
                asignador.setOutputAttribute(getIterativeAttributeForWork());
                asignador.setTransformValue(anArray, null, pOutObject);
            }

        }

        // Both indexes are reset here, because the element-creation loop above has already
        // advanced iiIndex.
        iiIndex = getIterativeInitialIndexForWork();
        iiPlainIndex = getPlainInitialIndexForWork();
        i = 0;
        // Each pass builds one pair of accessors from the two running indexes and hands it to
        // every single-element rule, so item i reads and writes the same position on both sides.
        // With count = maxItems-1 the loop runs maxItems times; for maxItems 3 and both initial
        // indexes 0 it covers indexes 0, 1 and 2.
        while (count >= i) {
            String iterAcce = anIterativeAccessor.toString(iiIndex);
            String plainAcce = aPlainAccessor.toString(iiPlainIndex);

            String anCompoundInAccessor;
            String anCompoundOutAccessor;
            if (getTypeForWork()==PLAIN) {
                anCompoundInAccessor = iterAcce;
                anCompoundOutAccessor = plainAcce;
            } else {
                anCompoundInAccessor = plainAcce;
                anCompoundOutAccessor = iterAcce;
            }

            for (Iterator it = getSingleElementTransformsForWork().iterator();it.hasNext(); ) {
                SingleElementTransform element = (SingleElementTransform)it.next();
                element.transform(
                    pInObject,
                    anCompoundInAccessor,
                    pOutObject,
                    anCompoundOutAccessor);
            }
            i++;
            iiIndex++;
            iiPlainIndex++;
        }

    }

    //
    // MAX_ITEMS
    //

    /**
     * Max numeros de items del array.
     */
    public int getMaxItems() {
        return cMaxItems;
    }

    /**
     * (Soporte de herencia entre reglas)
     * @return Valor valido de MaxItems.
     */
    private int getMaxItemsForWork() {
        // A value of NODEF or less falls back to the referenced rule, unless this rule refers to
        // itself. The fallback follows the whole chain of referenced rules through their ForWork
        // value.
        return ((getMaxItems() <= NODEF) && (!isRefTransformSelf()) ? getRefTrans().getMaxItemsForWork() : getMaxItems());
    }

    /**
     * Establece el valor de MaxItems.
     * @param pMaxItems Max Items, en el formato int.
     */
    public final void setMaxItems(int pMaxItems) {
        // Any value of NODEF or less is stored as NODEF. The digit count is kept; for example, 120
        // gives 3. With NODEF it keeps its previous value, which is 0 on
        // a new object.
        cMaxItems = (pMaxItems <= NODEF ? NODEF : pMaxItems);
        if (cMaxItems!=NODEF) {
            cNumDigitsMaxItems = (Integer.toString(cMaxItems)).length();
        }
    }


    //
    // PLAIN INITIAL INDEX
    //

    /**
     * PlainInitialIndex, en el formato int.
     */
    public int getPlainInitialIndex() {
        return cPlainInitialIndex;
    }

    /**
     * (Soporte de herencia entre reglas)
     * @return Valor valido de PlainInitialIndex en el formato int.
     */
    private int getPlainInitialIndexForWork() {
        return ((getPlainInitialIndex() == NODEF) && (!isRefTransformSelf()) ? getRefTrans().getPlainInitialIndexForWork() : getPlainInitialIndex());
    }

    /**
     * Establece el valor de PlainInitialIndex.
     * @param pPlainInitialIndex Valor de PlainInitialIndex en el formato int.
     */
    public final void setPlainInitialIndex(int pPlainInitialIndex) {
        // Only values below -1 are turned into NODEF, so -1 stays as given and 0 or more are kept.
        // -1 equals NODEF, which makes getPlainInitialIndexForWork fall back to the referenced
        // rule.
        cPlainInitialIndex = (pPlainInitialIndex < NODEF ? NODEF : pPlainInitialIndex);
    }

    //
    // ITERATIVE INITIAL INDEX
    //

    /**
     * IterativeInitialIndex, en el formato int.
     */
    public int getIterativeInitialIndex() {
        return cIterativeInitialIndex;
    }

    /**
     * (Soporte de herencia entre reglas)
     * @return Valor valido de IterativeInitialIndex en el formato int.
     */
    private int getIterativeInitialIndexForWork() {
        return ((getIterativeInitialIndex() == NODEF) && (!isRefTransformSelf()) ? getRefTrans().getIterativeInitialIndexForWork() : getIterativeInitialIndex());
    }

    /**
     * Establece el valor del IterativeInitialIndex.
     * @param pIterativeInitialIndex Valor de IterativeInitialIndex en el formato int.
     */
    public final void setIterativeInitialIndex(int pIterativeInitialIndex) {
        cIterativeInitialIndex = (pIterativeInitialIndex < NODEF ? NODEF : pIterativeInitialIndex);
    }

    /**
     * Atributo iterativo.
     */
    public String getIterativeAttribute() {
        return cIterativeAttribute;
    }

    /**
     * (Soporte de herencia entre reglas)
     * @return Valor valido de IterativeAttribute.
     */
    private String getIterativeAttributeForWork() {
        return ((!Transform.isHaveInfo(getIterativeAttribute())) && (!isRefTransformSelf()) ? getRefTrans().getIterativeAttributeForWork() : getIterativeAttribute());
    }

    /**
     * Establece el atributo iterativo.
     * @param pIterativeAttribute Atributo iterativo
     */
    public final void setIterativeAttribute(String pIterativeAttribute) {
        cIterativeAttribute = pIterativeAttribute;
    }

    //
    // PLAIN REF
    //

    public int getPlainRefInt() {
        // An unset reference is reported as SUFIX, so this getter never returns NODEF. For that
        // reason getPlainRefForWork tests the stored field to detect an unset value.
        return cPlainRef == NODEF ? SUFIX : cPlainRef;
    }

    /**
     * PlainRef.
     */
    public String getPlainRef() {
        return (cPlainRef==PREFIX ? sPREFIX : sSUFIX);
    }

    /**
     * (Soporte de herencia entre reglas)
     * @return Valor valido de plain_ref, en formato int.
     */
    private int getPlainRefForWork() {
        // Inheritance tests the stored field, since getPlainRefInt already turns NODEF into SUFIX.
        return (cPlainRef <= NODEF && (!isRefTransformSelf()) ? getRefTrans().getPlainRefForWork() : getPlainRefInt());
    }

    /**
     * Establece el valor de PlainRef, en formato String.
     */
    public void setPlainRef(String pPlainRef) {
        // Any text other than "sufix" or "prefix" leaves the value unset. A null argument throws a
        // NullPointerException.
        cPlainRef = (pPlainRef.equals(sSUFIX) ? SUFIX : (pPlainRef.equals(sPREFIX) ? PREFIX : NODEF));
    }

    /**
     * Establece el valor de PlainRef, en formato int.
     */
    public final void setPlainRefInt(int pPlainRef) {
        cPlainRef = (pPlainRef==SUFIX || pPlainRef==PREFIX ? pPlainRef : NODEF);
    }

    //
    // PLAIN DIGITS
    //

    /**
     * Numero de digitos de PlainRef.
     */
    public int getPlainDigits() {
        return cPlainDigits;
    }

    /**
     * (Soporte de herencia entre reglas)
     * @return Valor valido de plain_digits, en formato int.
     */
    private int getPlainDigitsForWork() {
        // Digit counts of NODEF or less are inherited through the whole chain of referenced rules.
        return (getPlainDigits() <= NODEF && (!isRefTransformSelf()) ? getRefTrans().getPlainDigitsForWork() : getPlainDigits());
    }

    /**
     * Establece el valor del numero de digitos de PlainRef, en formato int.
     */
    public final void setPlainDigits(int pPlainDigits) {
        cPlainDigits = pPlainDigits;
    }

    //
    // Type
    //

    /**
     * Type, en formato int
     */
    public int getTypeToInt() {
        return cType;
    }

    /**
     * (Soporte de herencia entre reglas)
     * @return Type, en formato int
     */
    private int getTypeForWork() {
        // The type is inherited recursively through referenced rules. transform only tests for
        // PLAIN, so any other result is handled as ITERATIVE.
        return (getTypeToInt() <= NODEF && (!isRefTransformSelf()) ? getRefTrans().getTypeForWork() : getTypeToInt());
    }

    /**
     * Establece el valor de Type, en formato String
     */
    public void setType(String pType) {
        cType = (pType.equals(sPLAIN) ? PLAIN : (pType.equals(sITERATIVE) ? ITERATIVE : NODEF));
    }

    /**
     * Type, en formato String
     */
    public String getType() {
        return (cType==PLAIN ? sPLAIN : (cType==ITERATIVE ? sITERATIVE : sNODEF));
    }

    /**
     * Establece el valor de Type, en formato int
     */
    public final void setIntToType(int pType) {
        cType = (pType==PLAIN || pType==ITERATIVE ?  pType : NODEF);
    }

    /**
     * Devuelve todas las reglas simples.
     */
    public Collection getSingleElementTransforms() {
        return new ArrayList(cSingleElementTransforms);
    }

    /**
     * Devuelve todas las reglas simples para trabajar.
     */
    public Collection getSingleElementTransformsForWork() {
        // An empty local list means the rules are inherited. The list returned is the internal one
        // when it is not empty, not a copy.
        return (getSingleElementTransforms().size() <= 0 && (!isRefTransformSelf()) ? getRefTrans().getSingleElementTransformsForWork() : cSingleElementTransforms);
    }

    /**
     * Establece las reglas simples.
     * @param pSingleElementTransforms Reglas simples.
     */
    public void setSingleElementTransforms(Collection pSingleElementTransforms) {
        // The given collection is copied, so later changes to the caller's collection do not
        // affect this rule. Every child gets the current root.
        cSingleElementTransforms = new ArrayList(pSingleElementTransforms);
        asignRootToChilds();
    }

    /**
     * Agrega reglas simples a la actual colección.
     * @param pTransform Regla a agregar.
     */
    public void addTransform(SingleElementTransform pTransform) {
        // A child added before a root is set gets the root later, through setRootTransforms.
        if (getRootTransforms()!=null) pTransform.setRootTransforms(getRootTransforms());
        this.cSingleElementTransforms.add(pTransform);
    }

    private PlainIterativeTransform getRefTrans() {
        return (PlainIterativeTransform)getRefTransform();
    }

    private void asignRootToChilds() {
        for (Iterator it = getSingleElementTransforms().iterator(); it.hasNext(); ) {
            ((SingleElementTransform)it.next()).setRootTransforms(getRootTransforms());
        }
    }

    public void setRootTransforms(Transforms pRootTransforms) {
        super.setRootTransforms(pRootTransforms);
        asignRootToChilds();
    }

    private boolean isAreValidChilds() {
        boolean bAll = true;
        boolean b = true;
        for (Iterator it = getSingleElementTransforms().iterator(); it.hasNext(); ) {
            b = ((Transform)it.next()).isValid();
            bAll = bAll && b;
        }
        return bAll;
    }

    protected boolean isValidRule() {
        boolean b = true;

        // Validation is skipped completely when the rule has a reference; in that case missing
        // values are inherited at run time.
        if (!Transform.isHaveInfo(getRef())) {
            if (getTypeToInt()==NODEF) {

                StringBuffer error = new StringBuffer("No se han definido las propiedades obligatorias para <<");
                error.append(Transform.isHaveInfo(getName()) ? getName() : "de classe "+getClass().getName());
                error.append(">> :");
                error.append("type ["+getType()+"]");
                Transform.getLogger().error(error.toString());
                b = false;
            } else if ((getPlainDigits()!=NODEF) && (getPlainDigits() < (Integer.toString(getMaxItems())).length())){
                StringBuffer error = new StringBuffer("El numero de digitos para las propiedades plain es inferior al necesario para <<");
                error.append(Transform.isHaveInfo(getName()) ? getName() : "de classe "+getClass().getName());
                error.append(">> :");
                error.append("max-items ["+getMaxItems()+"], ");
                error.append("plain-digits ["+getPlainDigits()+"]");
                Transform.getLogger().error(error.toString());
                b = false;
            }
            // Los hijos se validan siempre, aunque la regla ya no sea valida
            boolean validChilds = isAreValidChilds();
            b = b && validChilds;
        }

        return b;
    }

    public String getIterativeElement() {
        return cIterativeElement;
    }

    /**
     * (Soporte de herencia entre reglas)
     * @return Valor valido de IterativeElement.
     */
    public String getIterativeElementForWork() {
        return (!Transform.isHaveInfo(getIterativeElement()) && (!isRefTransformSelf()) ? getRefTrans().getIterativeElementForWork() : getIterativeElement());
    }

    public void setIterativeElement(String string) {
        cIterativeElement = string;
        try {
            // A class name that cannot be loaded is only logged, and the previously loaded class
            // is kept.
            if (Transform.isHaveInfo(cIterativeElement)) {
                cIterativeElementClass = Class.forName(cIterativeElement);
            } else {
                cIterativeElementClass = null;
            }
        } catch (Exception e) {
            logger.error("Error:", e);
        }
    }

    public Class getIterativeElementClass() {
        return cIterativeElementClass;
    }

    /**
     * (Soporte de herencia entre reglas)
     * @return Clase valida de IterativeElement.
     */
    public Class getIterativeElementClassForWork() {
        // The class is inherited only when the element name is missing, so a name whose class
        // failed to load yields that stale or null class rather than the inherited one.
        return (!Transform.isHaveInfo(getIterativeElement()) && (!isRefTransformSelf()) ? getRefTrans().getIterativeElementClassForWork() : getIterativeElementClass());
    }

    public String getIterativeAttributeType() {
        return cIterativeAttributeType;
    }

    /**
     * (Soporte de herencia entre reglas)
     * @return Valor valido de IterativeAttributeType.
     */
    public String getIterativeAttributeTypeForWork() {
        return (!Transform.isHaveInfo(getIterativeAttributeType()) && (!isRefTransformSelf()) ? getRefTrans().getIterativeAttributeTypeForWork() : getIterativeAttributeType());
    }

    public void setIterativeAttributeType(String string) {
        cIterativeAttributeType = string;
        try {
            if (Transform.isHaveInfo(cIterativeAttributeType)) {
                cIterativeAttributeClass = Class.forName(cIterativeAttributeType);
            } else {
                cIterativeAttributeClass = null;
            }
        } catch (Exception e) {
            logger.error("Error:", e);
        }
    }

    public Class getIterativeAttributeClass() {
        return cIterativeAttributeClass;
    }

    /**
     * (Soporte de herencia entre reglas)
     * @return Clase valida de IterativeAttributeType.
     */
    public Class getIterativeAttributeClassForWork() {
        return (!Transform.isHaveInfo(getIterativeAttributeType()) && (!isRefTransformSelf()) ? getRefTrans().getIterativeAttributeClassForWork() : getIterativeAttributeClass());
    }


    private class PlainAccessor {

        private String prefix;
        private String sufix;
        private Padding formIndex;

        public PlainAccessor() {}

        /**
         * With map accessor "m" and SUFIX the result has the form "m(?" + index + ")"; with PREFIX
         * it is "m(" + index + "?)". Without an accessor the parentheses are left out.
         */
        public PlainAccessor(String pMapAccessor, int pPlainRef) {
            prefix = "";
            sufix = "";
            if (isThereIsAccessor(pMapAccessor)) prefix = pMapAccessor + "(";
            if (pPlainRef == SUFIX) prefix += "?";
            if (pPlainRef == PREFIX) sufix += "?";
            if (isThereIsAccessor(pMapAccessor)) sufix += ")";
            // The index is padded with zeros to the larger of the width of maxItems and the plain
            // digits, so with maxItems 120 the index 7 becomes "007". The inherited ForWork values
            // are used here.
            int maxItems = getMaxItemsForWork();
            int numDigits = Math.max(maxItems <= NODEF ? 0 : (Integer.toString(maxItems)).length(), getPlainDigitsForWork());
            formIndex = new Padding("0",  null, new Integer(numDigits));
        }

        public String toString(int pIndex) {
            return prefix + formIndex.transformValue(new Integer(pIndex)) + sufix;
        }
    }

    private class AttributeIterativeAccessor {

        private String prefix;
        private String sufix;

        public AttributeIterativeAccessor() {}

        /**
         * With accessor "m" and attribute "a" the prefix is "m(a)[", so toString(2) gives
         * "m(a)[2].?" and getIterativeElement(2) gives "m(a)[2]". Without an accessor it is "a[".
         */
        public AttributeIterativeAccessor(String pMapAccessor, String pIterativeAttribute) {
            prefix = "";
            if (isThereIsAccessor(pMapAccessor)) prefix = pMapAccessor + "(";
            prefix += pIterativeAttribute;
            if (isThereIsAccessor(pMapAccessor)) prefix += ")";
            prefix += "[";
            sufix = "].?";
        }

        public String toString(int pIndex) {
            return prefix + pIndex + sufix;
        }

        public String getIterativeElement(int pIndex) {
            return prefix + pIndex + "]";
        }
    }

}
