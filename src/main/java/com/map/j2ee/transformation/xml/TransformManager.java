/*
 * Returns parsed Transforms for a file name through one shared instance: a cache hit is returned
 * as is, while a miss is built by TransformBuilder under a lock and added to TransformCache. Names
 * the cache then reports as pending are built and added until it reports valid. If its non-def
 * flag is set at the end, the cache is emptied and the call throws.
 */
package com.map.j2ee.transformation.xml;

import com.map.j2ee.transformation.xml.exceptions.XMLTransformationException;
import com.map.j2ee.transformation.xml.model.Transforms;

public class TransformManager  {

    private static TransformManager theInstance = new TransformManager();

    public static TransformManager getInstance(){
        return theInstance;
    }
    
    private TransformManager(){
    }

    public Transforms getTransforms(String pFileName) throws XMLTransformationException {
        
        Transforms retObj = null;
        TransformCache cache = TransformCache.getInstance();
        
        retObj = cache.fetchObject(pFileName);

        if (retObj == null){
            synchronized(this){
                // The lookup repeats inside the lock so a thread that waited reuses what another
                // thread just built instead of building it again.
                retObj = cache.fetchObject(pFileName);
                if (retObj == null){
                    cache.resetAreNonDefTransforms();
                    retObj = TransformBuilder.getInstance().createTransforms(pFileName);
                    retObj.setName(pFileName);
                    cache.addObject(retObj);
                    // Each pass builds one more pending name; the loop ends only once the cache
                    // reports valid.
                    while (!cache.isValid()){
                        String lost = cache.getPendingLostTransform();
                        Transforms retObjLost = TransformBuilder.getInstance().createTransforms(lost);
                        retObjLost.setName(lost);
                        cache.addObject(retObjLost);
                    }
                    // The files were added to resolve their references, so the cache is cleared
                    // before the exception: a later call for the same name loads and checks it again.
                    if (cache.isAreNonDefTransforms()){
                        cache.clearCache();
                        throw new XMLTransformationException("errors.transformation.xml.docNotValid",pFileName );
                    }
                }
            }
        }
        return retObj;
    }
}
