package com.map.j2ee.transformation.xml.model;

import com.map.j2ee.transformation.xml.exceptions.XMLTransformationException;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Classe amb la informacio d'una regla de transformacio que conte a la seva
 * vegada a mes reglas de tipus SIMPLE y/o una particular de cada tipus
 * composicio i decomposición.
 *
 */
public class Sequence extends SingleValueSingleElementTransform {
    private List cSingleValueSingleElementTransforms;
    private Composition cComposicionInicial = null;
    private Decomposition cDescomposicionFinal = null;

    /**
     * Constructor per defecte
     *
     */
    public Sequence() {
        this.cSingleValueSingleElementTransforms = new ArrayList(2);
    }

    /**
     * Constructor amb params
     *
     * @param pName
     * @param pRef
     * @param pInputAttribute
     * @param pOutputAttribute
     */
    public Sequence(String pName, String pRef, String pInputAttribute, String pOutputAttribute) {
        super(pName, pRef, pInputAttribute, pOutputAttribute);
        this.cSingleValueSingleElementTransforms = new ArrayList(2);
    }

    /**
     * Constructor amb params
     *
     * @param pInputAttribute
     * @param pOutputAttribute
     */
    public Sequence(String pInputAttribute, String pOutputAttribute) {
        super(pInputAttribute, pOutputAttribute);
        this.cSingleValueSingleElementTransforms = new ArrayList(2);
    }

    /**
     * Efectua la transformacio per cada una de les reglas per ordre
     *
     * @param pInputValue
     *
     * @return el valor resultant de l'ultima regla
     */
    public Object transformValue(Object pInputValue) {
        // With null input no rule runs and null is returned unchanged.
        Object lResultado = pInputValue;
        Object lValorIn;
        if (pInputValue != null) {
            lValorIn = pInputValue;
            SingleValueSingleElementTransform lSingleTrans;
            // Rules are chained in insertion order: each output becomes the next input, so
            // reordering the list changes the result.
            for (ListIterator iter = getSingleValueSingleElementTransformsForWork().listIterator(); iter.hasNext();) {
                lSingleTrans = (SingleValueSingleElementTransform) iter.next();
                lResultado = lSingleTrans.transformValue(lValorIn);
                lValorIn = lResultado;
            }
            return lResultado;
        } else {
            return lResultado;
        }
    }

    /**
     * Transforma o copia uno o uno (sin agrupaciones de datos ni
     * multiplicar datos) por la serie de reglas llistes, el valor de entrada y
     * salida de la regla son los valores de entrada y salida de la primera i
     * ultima regla de la lista respectivament.
     *
     * @param pIn
     * @param pInAccessor
     * @param pOut
     * @param pOutAccessor
     */
    public void transform(Object pIn, String pInAccessor, Object pOut, String pOutAccessor) {
        // If either object is null the call does nothing, with no error.
        if ((pIn != null) && (pOut != null)) {
            Object lValorIn = null;
            // A composition, when present, replaces the plain attribute read as the source of the
            // value.
            if (getInitialCompositionForWork() != null) {
                lValorIn = getInitialCompositionForWork().getTransformValue(pIn, pInAccessor);
            } else {
                lValorIn = getInputValue(pInAccessor, pIn);
            }
            lValorIn = transformValue(lValorIn);
            if (getFinalDecompositionForWork() != null) {
                // The decomposition receives the chained result as a String; a null result leaves
                // the output untouched.
                if (lValorIn != null) {
                    getFinalDecompositionForWork().setTransformValues(lValorIn.toString(), pOut, pOutAccessor);
                }
            } else {
                setOutputValue(pOutAccessor, lValorIn, pOut);
            }
        }
    }

    /**
     * Retorna la llista de transformacions
     *
     * @return la llista de transformacions
     */
    public List getSingleValueSingleElementTransforms() {
        // Returns a copy, so callers cannot change the rules through the returned list.
        return new ArrayList(this.cSingleValueSingleElementTransforms);
    }

    /**
     * Retorna les transformacions propies o, si no n'hi ha, les de la
     * sequencia referenciada
     *
     * @return la llista de transformacions a aplicar
     */
    private List getSingleValueSingleElementTransformsForWork() {
        // With no own rules and a reference to another sequence, the referenced sequence's rules
        // are used, following references recursively.
        return (((getSingleValueSingleElementTransforms().size() <= 0) && !isRefTransformSelf()))
            ? (getRefTrans().getSingleValueSingleElementTransformsForWork())
            : (getSingleValueSingleElementTransforms());
    }

    /**
     * Posa les regles de transformacio d'aquesta sequencia
     *
     * @param pSingleValueSingleElementTransforms
     */
    public void setSingleValueSingleElementTransforms(List pSingleValueSingleElementTransforms) {
        // The list is copied so later changes to the caller's list do not affect this sequence;
        // children then get the current root.
        this.cSingleValueSingleElementTransforms = new ArrayList(pSingleValueSingleElementTransforms);
        asignRootToChilds();
    }

    /**
     * Afageix una transformacion a la llista de transformacions del
     * transformador, amb el mateix nombre d'ordre que han estat introduidas.
     *
     * @param pTransform
     */
    private void addTransform(Transform pTransform) {
        // New children inherit the root set so far; children added before the root is set get it
        // later through asignRootToChilds.
        if (getRootTransforms() != null) {
            pTransform.setRootTransforms(getRootTransforms());
        }
        if (pTransform instanceof SingleValueSingleElementTransform) {
            this.cSingleValueSingleElementTransforms.add((SingleValueSingleElementTransform) pTransform);
        } else if (pTransform instanceof Composition) {
            // Only one composition and one decomposition are kept; adding another replaces the
            // previous one.
            this.cComposicionInicial = (Composition) pTransform;
        } else if (pTransform instanceof Decomposition) {
            this.cDescomposicionFinal = (Decomposition) pTransform;
        }
    }

    /**
     *  Afageix una regla de transformacio
     *
     * @param pTransform
     * @exception XMLTransformationException si ja hi ha una decomposicio final
     */
    public void addTransform(SingleValueSingleElementTransform pTransform) throws XMLTransformationException {
        // Once a final decomposition is set no more rules may follow it, since it must stay the
        // last step.
        if (this.cDescomposicionFinal != null) {
            throw new XMLTransformationException("errors.transformation.xml.decompositionSet", "<<" +
                ((com.map.j2ee.transformation.xml.model.Transform.isHaveInfo(getName())) ? getName()
                                                                                        : ("de classe " +
                    getClass().getName())) + ">>");
        }
        addTransform((Transform) pTransform);
    }

    /**
     *  Afageix una regla de composició
     *
     * @param pTransform
     * @exception XMLTransformationException si ja hi ha regles o una decomposicio final
     */
    public void addTransform(Composition pTransform) throws XMLTransformationException {
        // A composition must come first: it is rejected if any rule or the decomposition has
        // already been added.
        if ((this.cSingleValueSingleElementTransforms.size() > 0) || (this.cDescomposicionFinal != null)) {
            throw new XMLTransformationException("errors.transformation.xml.compositionSet", "<<" +
                ((com.map.j2ee.transformation.xml.model.Transform.isHaveInfo(getName())) ? getName()
                                                                                        : ("de classe " +
                    getClass().getName())) + ">>");
        }

        addTransform((Transform) pTransform);
    }

    /**
     * Afageix una regla de decomposició
     *
     * @param pTransform
     */
    public void addTransform(Decomposition pTransform) {
        // A decomposition is accepted at any time, with no checks.
        addTransform((Transform) pTransform);
    }

    /**
     * Retorna la referencia a la sequencia
     *
     * @return la seva referencia
     */
    private Sequence getRefTrans() {
        // This cast assumes the referenced transform is a Sequence; any other type throws
        // ClassCastException.
        return (Sequence) getRefTransform();
    }

    /**
     * Propaga la raiz dels transformadors a les regles filles
     */
    private void asignRootToChilds() {
        // Without a root, children are left untouched; they receive it when setRootTransforms is
        // called later.
        if (getRootTransforms() != null) {
            ListIterator lIter = getSingleValueSingleElementTransforms().listIterator();
            while (lIter.hasNext()) {
                ((SingleValueSingleElementTransform) lIter.next()).setRootTransforms(getRootTransforms());
            }
            if (this.cComposicionInicial != null) {
                this.cComposicionInicial.setRootTransforms(getRootTransforms());
            }
            if (this.cDescomposicionFinal != null) {
                this.cDescomposicionFinal.setRootTransforms(getRootTransforms());
            }
        }
    }

    /**
     * Fixa el valor de la raiz dels transformadors per
     * determinar la referencia en cas de necesitat
     *
     * @param pRootTransforms
     */
    public void setRootTransforms(Transforms pRootTransforms) {
        super.setRootTransforms(pRootTransforms);
        asignRootToChilds();
    }

    /**
     * Determina si tots els elements dependents son valids.
     *
     * @return si son vàlids o no
     */
    private boolean isAreValidChilds() {
        boolean lResultado = true;
        boolean lResultadoAux = true;
        ListIterator lIter = getSingleValueSingleElementTransforms().listIterator();
        Transform lTrans;
        while (lIter.hasNext()) {
            lTrans = (Transform) lIter.next();
            // Every child is validated, not stopping at the first failure, so each invalid child
            // can report its own error.
            lResultadoAux = lTrans.isValid();
            lResultado = lResultado && lResultadoAux;
        }
        if (this.cComposicionInicial != null) {
            lResultado = lResultado && this.cComposicionInicial.isValid();
        }
        if (this.cDescomposicionFinal != null) {
            lResultado = lResultado && this.cDescomposicionFinal.isValid();
        }
        return lResultado;
    }

    /**
     * Determina si la regla es vàlida i si les seves reglas de transform son vàlids,
     * en cas contrari emet el corresponent missatge d'error
     *
     * @return si es correcta o no
     */
    protected boolean isValidRule() {
        // A sequence with a reference is valid by itself; its rules come from the referenced
        // sequence when applied.
        if (!isHaveInfo(getRef())) {
            if (getSingleValueSingleElementTransforms().size() == 0) {
                // Without a reference, at least one rule, composition or decomposition is
                // required.
                if ((this.cComposicionInicial == null) && (this.cDescomposicionFinal == null)) {
                    Transform.getLogger().error("No se han definido subreglas para la regla <<" +
                        ((com.map.j2ee.transformation.xml.model.Transform.isHaveInfo(getName())) ? getName()
                                                                                                : ("de classe " +
                            getClass().getName())) + ">>");
                    return false;
                }
            }
            return isAreValidChilds();
        } else {
            return true;
        }
    }

    /**
     * Retorna la composició otorgada o null.
     *
     * @return La composició otorgada o null.
     */
    public Composition getInitialComposition() {
        return this.cComposicionInicial;
    }

    /**
     * Retorna la composicio propia o, si no n'hi ha, la de la sequencia referenciada
     */
    protected Composition getInitialCompositionForWork() {
        // Same fallback as for the rules: use the referenced sequence's composition when this one
        // has none.
        return ((getInitialComposition() == null) && !isRefTransformSelf())
            ? (getRefTrans().getInitialCompositionForWork()) : (getInitialComposition());
    }

    /**
     * Retorna la decomposici otorgada o null.
     *
     * @return La decomposici otorgada o null.
     */
    public Decomposition getFinalDecomposition() {
        return this.cDescomposicionFinal;
    }

    /**
     * Retorna la decomposicio propia o, si no n'hi ha, la de la sequencia referenciada
     */
    protected Decomposition getFinalDecompositionForWork() {
        // Same fallback for the decomposition, followed through the chain of references.
        return ((getFinalDecomposition() == null) && !isRefTransformSelf())
            ? (getRefTrans().getFinalDecompositionForWork()) : (getFinalDecomposition());
    }
}
