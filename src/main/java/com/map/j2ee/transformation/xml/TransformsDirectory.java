/*
 * Contract for looking up a whole Transforms by file name, or a single Transform by its reference
 * name, with failures reported as XMLTransformationException.
 */
package com.map.j2ee.transformation.xml;

import com.map.j2ee.transformation.xml.exceptions.XMLTransformationException;
import com.map.j2ee.transformation.xml.model.Transform;
import com.map.j2ee.transformation.xml.model.TransformRefName;
import com.map.j2ee.transformation.xml.model.Transforms;

public interface TransformsDirectory {

    Transforms getTransforms(String pFileName) throws XMLTransformationException ;
    
    Transform getTransform(TransformRefName pNameTransform) throws XMLTransformationException ;
}
