package com.map.j2ee.transformation.xml;

import com.map.j2ee.transformation.TransformFactory;
import com.map.j2ee.transformation.Transformer;

/**
 * Fabrica transformadores con configuración XML.<br>
 * Esta fabrica genera el transformador exclusivamente configurado mediante ficheros XML para las reglas de transformación.
 * 
 */
public class TransformFactoryXML extends TransformFactory {
    /**
     * Created when the class loads; the private constructor keeps this instance the only one.
     */
    private static TransformFactoryXML cInstance= new TransformFactoryXML();

    private TransformFactoryXML(){
        super();
    }

    public static final TransformFactoryXML getInstance(){
        return cInstance;
    }
    /* (non-Javadoc)
     * 
     * Obtiene un nuevo transformador configurado con ficheros XML
     * 
     * @see com.map.j2ee.transformation.TransformFactory#getTransformer()
     */
    public Transformer getTransformer() {
        // Each call returns a new transformer, while all of them share the single TransformManager
        // instance.
        return new TransformerXML(TransformManager.getInstance());
    }

}
