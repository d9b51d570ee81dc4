package com.map.j2ee.transformation.xml.model;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * @see com.map.j2ee.transformation.xml.model.Transform
 * @see com.map.j2ee.transformation.xml.model.ObjectTransform 
 * 
 * Clase padre PipelineTransform. Dada una lista de transformaciones 
 * las ejecuta secuencialmente mediante un pipe de forma que la salida
 * de la primera transformacion de entrada a la siguiente y asi
 * sucesivamente hasta la ultima salida.
 * 
 */
public class PipelineTransform extends ObjectTransform
{
	// --------------------------------------------------- Instance Variables
	
	/** Lista de las transformaciones que se ejecutan en pipeline */
	private List objectTransforms = new ArrayList(2);
	
	// --------------------------------------------------- Constructors
	/**
	 * Constructor por nombre de regla
	 * @param pName
	 * @param pRef
	 */
	public PipelineTransform(String pName, String pRef)
	{
		super(pName, pRef);
	}

	/**
	 * Default constructor
	 */
	public PipelineTransform()
	{
		super();
	}
	
	/**
	 * Aplica la transformacion de una lista de objetos en Pipeline. Para cada transformacion
	 * en la lista se le pasa como entrada la salida de la anterior y asi hasta la ultima.
	 * @param pInObject Objeto a transformar
	 * @return objeto transformado
	 */
	public Object transform(Object pInObject)
	{
	   Object objetoEntrada = pInObject;
		// Starting the output at the input means a null input or an empty list returns the input
		// itself.
		Object objetoSalida = pInObject; 
      if (objetoEntrada != null)
      {
         ListIterator transforms = getObjectTransformsForWork().listIterator();
         while (transforms.hasNext())
         {
            ObjectTransform transform = (ObjectTransform) transforms.next();
            // Each step's output is the next step's input, so the order of addTransform calls
            // decides the result.
            objetoSalida = transform.transform(objetoEntrada);
            objetoEntrada = objetoSalida;
         }
         return objetoSalida;
      }
      else
      {
         return objetoSalida;
      }
	}
	   
	/**
	 * Añade una transformacion a la lista.
	 */
	public void addTransform(ObjectTransform pTransform)
	{
		// A transform added after the root is set gets the root here; ones added earlier get it
		// through setRootTransforms.
		if (getRootTransforms() != null)
		{
			pTransform.setRootTransforms(getRootTransforms());
		}
		objectTransforms.add(pTransform);		
	}
	
	/**
	 * Asigna el root a las transformaciones hijas.
	 */
	private void asignRootToChilds()
	{
		if (getRootTransforms() != null)
		{
			ListIterator transforms = objectTransforms.listIterator();
			while (transforms.hasNext())
			{
				((ObjectTransform) transforms.next()).setRootTransforms(getRootTransforms());
			}
		}
	}
	
	/**
	 * Setea el roottransform. El pipeline se lo pasa a los hijos de su lista.
	 * 
	 */
	public void setRootTransforms(Transforms pRootTransforms)
	{
		super.setRootTransforms(pRootTransforms);
		asignRootToChilds(); // Le asigna el root a los hijos.
	}
	
	/**
	 * Comprueba que todas sus rules hijas sean validas
	 * @return true o false.
	 */
	private boolean isAreValidChilds()
	{		
		boolean isAllValid = true;
		boolean isValid = true;
		ListIterator transforms = objectTransforms.listIterator();
		while (transforms.hasNext())
		{
			isValid = ((Transform) transforms.next()).isValid();
			// Every child's isValid is called, even after one fails, so each invalid child can
			// report its own error.
			isAllValid = isAllValid && isValid;
		}
		return isAllValid;
	}
	
	/** 
	 * @return true si la regla es correcta, false en caso contrario
	 */
	protected boolean isValidRule()
	{
		if (!Transform.isHaveInfo(getRef()))
		{
			// Without a reference, an empty list is an error; with a reference, the children of
			// the referenced rule are used instead.
			if (objectTransforms.size() == 0)
			{
				Transform.getLogger().error(new StringBuffer("No se han definido subreglas para la regla <<").
				append(((Transform.isHaveInfo(getName()))?getName():new StringBuffer("de classe ").
				append(getClass().getName()).toString())).
				append(">>").toString());
				return false;
			}
			return isAreValidChilds();
		}
		return true;
	}
    
	/**
	 * @return lista de transformaciones.
	 */
	public List getObjectTransforms()
	{
		// Returns a copy, so changes made by callers never reach the internal list.
		return new ArrayList(objectTransforms);
	}
	
    /**
     * @param list Setea las transformaciones
     */
	public void setObjectTransforms(List list)
	{
		// Copies the list, so later changes to the caller's list are not seen; the root is then
		// passed to the new children.
		this.objectTransforms = new ArrayList(list);
		asignRootToChilds();
	}
	
   private PipelineTransform getRefTrans()
   {
      return (PipelineTransform)getRefTransform();
   }
   
   /**
    * Devuelve las transformaciones propias o, si no hay, las de la regla referenciada.
    */
   private List getObjectTransformsForWork()
   {
      // Falls back to the referenced pipeline only when this one has no children and does not
      // refer to itself, which stops endless recursion on a self-reference.
      return (getObjectTransforms().size() <= 0 && !isRefTransformSelf())?getRefTrans().getObjectTransformsForWork():getObjectTransforms();
   }
	
}
