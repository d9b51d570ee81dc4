package com.map.j2ee.transformation.xml.model;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Applies a list of CompoundElementTransform rules to an array of objects, matched by position.
 */
public class CompoundElementsTransform extends Transform
{
  private List cCompoundElementTransforms = new ArrayList(2);
  // Constructor

	public CompoundElementsTransform(String pName,String pRef)
	{
		// pRef is accepted but never passed to the superclass.
		super(pName,null);
      // Identifica las transformaciones complejas de elemnetos compuestos
	}

  public CompoundElementsTransform()
  {
    super();
  }
    /**
     * Template para tranformar un array de objetos
     * @param pInObjects Objeto array a transformar, puede ser nulo
     * @return Objetos transformados, nulo si la entrada es nula
     */

    public Object[] transform(Object[] pInObjects)
    {
        Object[] outObjects = null;
        
        if (pInObjects != null)
        {
          outObjects = new Object[pInObjects.length];
          transform(pInObjects, outObjects);
        }
        return outObjects;
    }
    
    /**
     * Template para tranformar un array de objetos
     * @param pInObjects Objetos a transformar
     * @param pOutObjects Objetos destino a contener transformacion; las posiciones nulas se crean
     */

    public void transform(Object[] pInObjects, Object[] pOutObjects)
    {
      if (pInObjects == null || pOutObjects == null) return;
      
      int index = 0;
      // The loop is driven by the number of rules, not by the array lengths. Rule i handles
      // element i, so both arrays need at least as many elements as there are rules, or indexing
      // throws.
      for (ListIterator transforms = cCompoundElementTransforms.listIterator(); transforms.hasNext(); index++ )
      {
        // An empty output slot gets a new object created by the rule. An existing object is filled
        // in place.
        if (pOutObjects[index] == null)
          pOutObjects[index] = ((CompoundElementTransform) transforms.next()).transform(pInObjects[index]);
        else
          ((CompoundElementTransform) transforms.next()).transform(pInObjects[index],pOutObjects[index]);
      }
    }

    public List getCompoundElementTransforms()
    {
      // Returns a copy, so callers cannot change the internal rule list.
      return new ArrayList(cCompoundElementTransforms);
    }

    public void setCompoundElementTransforms(List pCompoundElementTransforms)
    {
      // The list is copied and each rule receives the current root. Every element must be a
      // CompoundElementTransform, or the cast fails here or in transform.
      cCompoundElementTransforms = new ArrayList(pCompoundElementTransforms);
      asignRootToChilds();
    }

    public void addTransform(CompoundElementTransform pTransform)
    {
      // The root is only passed on when it is already known. Otherwise setRootTransforms
      // propagates it later to all children.
      if (getRootTransforms() != null) pTransform.setRootTransforms(getRootTransforms());
      cCompoundElementTransforms.add(pTransform);
    }

    private void asignRootToChilds()
    {
        // Asigna la raiz de transformaciones a las subreglas
        for (ListIterator transforms = cCompoundElementTransforms.listIterator(); transforms.hasNext(); )
            ((CompoundElementTransform) transforms.next()).setRootTransforms(getRootTransforms());
    }

    private boolean isAreValidChilds()
    {
        boolean isAllValid = true;
        boolean isValid = true;
      
        for (ListIterator transforms = getCompoundElementTransforms().listIterator(); transforms.hasNext(); )
        {
            isValid = ((Transform) transforms.next()).isValid();
            // All children are validated even after one fails, so every invalid child gets the
            // chance to report itself.
            isAllValid = isAllValid && isValid;
        }
        return isAllValid;
    }

    public void setRootTransforms(Transforms pRootTransforms)
    {
        super.setRootTransforms(pRootTransforms);
        asignRootToChilds();
    }
   
    //comprueba si la regla tiene subreglas declaradas y si todas son validas
    protected boolean isValidRule()
    {
        // A rule with no subrules is invalid. The error names the rule, or its class when the rule
        // has no name.
        if (getCompoundElementTransforms().size() == 0)
        {
            getLogger().error(new StringBuffer("No se han definido subreglas para la regla <<").append((isHaveInfo(getName())? getName() : new StringBuffer("de classe ").append(getClass().getName()).toString() )
              ).append(">>").toString());
            return false;
        }
        return isAreValidChilds();
    }
}
