package com.map.j2ee.util.cache;

import com.map.j2ee.exceptions.CacheException;
import com.map.j2ee.util.ResourcesUtil;
import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Almacen de objetos en cache.
 */
public final class FrameworkCacheHandler 
{
    /**
     * Value in seconds: 10 * 60 = 600.
     */
    private static int DEFAULT_REFRESH_PERIOD = 10 * 60; // 10 minutos en
                                                            // segundos
    private static String _PROPERTIES_FILE = "oscache.properties";

     
    /**
     * Lazily created in getInstance without synchronization, so two threads racing on first use
     * can each build a handler.
     */
    private static FrameworkCacheHandler _instance = null;

    	private GeneralCacheAdministrator admin = null;


    /**
     * Crea el manager y lee su configuracion de cache desde un archivo
     * "oscache.properties" presente en el CLASSPATH. Si no se puede cargar,
     * se usa la configuracion por defecto
     */
    private FrameworkCacheHandler()  
    {

        InputStream is = null;
        try
        {
            is = ResourcesUtil.getResourceAsStream(getClass(),
                    _PROPERTIES_FILE);
            Properties p = new Properties();
            p.load(is);
            // An empty or unreadable properties file leaves admin null, which the fallback after
            // the finally block turns into a default administrator.
            if (!p.isEmpty())
            {
                admin = new GeneralCacheAdministrator(p);

            }
        }
        catch (Exception e)
        {
            // de algun modo no se pudo cargar el archivo de propiedades

        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();

                }
                catch (IOException e1)
                {
                    
                }
            }
        }
        // Guarantees admin is never null once construction ends, whatever happened while loading
        // the file.
        if (admin == null)
            admin = new GeneralCacheAdministrator();
    }

    /**
     * Devuelve un objeto de la cache consultando por su clave.
     * @param objectKey
     *            clave del objeto que se busca
     * @return objeto en cache
     * @throws CacheException
     *             si el objeto no se encuentra en la cache
     */
    public Object getObjectFromCache(String objectKey)
            throws CacheException
    {
        Object o = null;
        try
        {
            o = admin.getFromCache(objectKey);
        	
        }
        catch (NeedsRefreshException e)
        {
            // A stale entry still carries its last content; it is put back so the cache stops
            // reporting it as needing refresh, and only a truly absent entry raises
            // CacheException.
            o = e.getCacheContent();
            if (o != null)
            {
                // putInCache also releases the update lock taken by the failed getFromCache, so
                // later readers of this key do not wait on it.
                admin.putInCache(objectKey,o);
            }
            else 
            {
            	admin.cancelUpdate(objectKey);
            	throw new CacheException(e);
            }
        }
        
        return o;
    }

   
    /**
     * Devuelve un objeto de la cache consultando por su clave. Si el objeto
     * fue insertado en la cache hace mas tiempo que el indicado se lanza una
     * CacheException
     * @param objectKey
     *            clave del objeto que se busca
     * @param refreshPeriod
     *            tiempo que puede permanecer como cacheado el objeto sin ser
     *            descartado
     * @return objeto en cache
     * @throws CacheException
     *             si el objeto no se encuentra o no esta vigente
     */
    public Object getObjectFromCache(String objectKey, int refreshPeriod)
            throws CacheException
    {
        Object o = null;
        try
        {
            // Unlike the one-argument lookup, a stale entry here is never served; any
            // NeedsRefreshException becomes a CacheException.
            o = admin.getFromCache(objectKey, refreshPeriod);
            return o;
        }
        catch (NeedsRefreshException e)
        {
            admin.cancelUpdate(objectKey);
            throw new CacheException(e);
        }
    }

    /**
     * Guarda en cache un objeto identificado por su clave. Si ya existe un
     * objeto con la misma clave el viejo se descarta y se almacena el nuevo
     * @param objectKey
     *            clave para usar la cache al obtener el objeto
     * @param obj
     *            objeto que se desea cachear
     * @throws CacheException
     */
    public void putObjectInCache(String objectKey, Object obj)
            throws CacheException
    {

        try
        {
            admin.putInCache(objectKey, obj);

        }
        catch (Exception e)
        {
            // cancelUpdate releases the key so other threads waiting on it are not left blocked
            // after a failed put.
            admin.cancelUpdate(objectKey);
            throw new CacheException(e);

        }
    }

    /**
     * Borra de la cache el objeto identificado por su clave.
     * @param objectKey
     *            clave del objeto que se desea descartar
     * @throws CacheException
     */
    public void removeObjectFromCache(String objectKey)
            throws CacheException
    {
        try
        {
            admin.flushEntry(objectKey);

        }
        catch (Exception e)
        {
            throw new CacheException(e);

        }
    }
    
    /**
     * Devuelve la instancia unica del servicio de cache por el cual se
     * almacenan los objetos del framework, creandola si aun no existe
     * @return objeto que referencia a la cache
     */
    public static FrameworkCacheHandler getInstance()
    {
		if (_instance == null)
		{
			_instance = new FrameworkCacheHandler();
		}

        return _instance;
    }
}
