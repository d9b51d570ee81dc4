/*
 * Base for the named transforms. Each one can hold a ref to another transform, written as
 * "file.name" or "name" and stored as a TransformRefName. The ref is resolved by name through the
 * root Transforms collection. Resolution is tried whenever the ref or the root collection is set,
 * and again in getRefTransform and isValid while it is still unresolved, so either may be set
 * first. An unresolved ref leaves the transform pointing at itself, so its own settings apply.
 */
package com.map.j2ee.transformation.xml.model;

import org.apache.log4j.Logger;

public abstract class Transform{

	private static Logger logger = Logger.getLogger(Transform.class);

	private String cName;

	private TransformRefName cRef;	

	/**
	 * Pointing at this object means no reference is in effect. Only asignarRef and setRefTransform
	 * replace it.
	 */
	private Transform cRefTransform = this;
	
	private Transforms cRootTransforms;
	
	public String getName() {
		
		return cName;
		
	}

	public final void setName(String name) {
		
		cName = name;
		
	}
	
	/**
	 * Does nothing until both a root collection and a non-empty ref are present. Calling it from
	 * both setters makes resolution happen whichever of them runs last.
	 */
	private void asignarRef() {
		
		if ((cRootTransforms != null) && (isHaveInfo(getRef()))){
				
			// Can set null if the name is not found in the root collection; getRefTransform then
			// gives this object itself, so its own settings apply.
			cRefTransform = cRootTransforms.getTransform(getRef());

		}

	}
	
	public final String getRef() {
		
		// Rebuilds the text from its parts, so "a.b.c" comes back unchanged. After setRef(null)
		// this gives an empty string, which isHaveInfo treats as no ref.
		return ((cRef != null) ? cRef.toString() : null);
		
	}

	public final void setRef(String pRef) {
		
		cRef = new TransformRefName(pRef);		
		asignarRef();
		
	} 
	
	protected Transform getRefTransform() {

		// Retries resolution while the reference is still this object or null, for example when
		// the target joined the root collection after setRef. The retry runs under this object's
		// lock.
		if ((cRootTransforms != null) && (isHaveInfo(getRef()))){
			
			if ((cRefTransform == this) || (cRefTransform == null)) {
			
				synchronized(this) {
			
					asignarRef();
			
				}
			
			}
			
		}

		// A failed resolution falls back to this object, so the result is never null.
		return (cRefTransform == null) ? this : cRefTransform;
		
	}
	
	protected void setRefTransform(Transform pRefTransform) {
		
		// Only a named transform of exactly the same class is accepted; any other is ignored
		// without notice.
		if ((isHaveInfo(pRefTransform.getName())) && (pRefTransform.getClass().equals(getClass()))) {
			
			cRefTransform = pRefTransform;
			cRef = new TransformRefName();
			
			// The file part is set only across root collections, so the ref reads "file.name"
			// there and just "name" within one collection.
			if (pRefTransform.getRootTransforms() != getRootTransforms()) {
			
				cRef.setFile(pRefTransform.getRootTransforms().getName());
				
			}
 
			cRef.setTransform(pRefTransform.getName());
			
		}
		
	}	
	
	protected boolean isRefTransformSelf(){
		
		if (getRefTransform() == this) {
			
			return true;
			
		}

		return false;
		
	}
	
	public Transforms getRootTransforms() {
		
		return cRootTransforms;
		
	}

	public void setRootTransforms(Transforms pRootTransforms) {
		
		cRootTransforms = pRootTransforms;	
		asignarRef();
		
	}
	
	protected Transform(final String pName, final String pRef) {
		
		setName(pName);
		setRef(pRef);
		
	}

	protected Transform() {				
		
	}
	
	/**
	 * True only for a non-null, non-empty string; a string of spaces counts as information.
	 */
	static boolean isHaveInfo(String pAttribute){
		
		if (!((pAttribute == null) || ("".equals(pAttribute)))) {
			
			return true;
			
		}
		
		return false;
		
	}
	
	static boolean isHaveInfo(Boolean pAttribute){
		
		if (!(pAttribute == null)) {
			
			return true;
			
		}
		
		return false;
		
	}

	public boolean isValid() {
		
		// Resolves again first, so a root collection filled after setRef is taken into account.
		this.asignarRef();
		
		// Any transform with a ref is valid, whether or not it resolved; isValidRule is checked
		// only when there is no ref; an unresolved ref gives this transform itself.
		if ((isHaveInfo(getRef())) && (getRefTransform() != null)) {
			
			return true;
			
		}
		
		if ((!isHaveInfo(getRef())) && (isValidRule())) {
			
			return true;
			
		}

		return false;
		
	}
	
	protected static Logger getLogger() {
		
		return logger;
		
	}
	
	protected abstract boolean isValidRule();
	
}
