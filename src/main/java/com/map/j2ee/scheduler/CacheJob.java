package com.map.j2ee.scheduler;

import com.map.j2ee.net.HttpMessage;

import java.net.URL;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Clase que realiza la refrescada de todas las caches del proyecto. Para ello pasarán a este job las url's que se quieren refrescar.
 * En estas URL se deberá implementar el método de llamadar a borrar una determinada cache.
 */
public class CacheJob implements Job {
    static Logger logger = Logger.getLogger(CacheJob.class);
    /**
     * Esta constante es la que se utiliza para definir las URL's que se desean llamar para refrescar las cache.
     */
    public static final String CACHE_MANAGER_SERVLET_URLS = "urlsCacheServlet";


    /**
     * Método que centraliza el proceso de volcado de errores a un fichero de error.
     * @param method que puede saber donde se a producido el error.
     * @param datos que contienen todos los errores.
     * @return void.
     */
    private void genErrorLog(String method, Object[] datos) {
        // Every element of datos is printed with toString, so no element may be null. An exception
        // appears as its toString text, not as a stack trace.
        StringBuffer log = new StringBuffer();
        log.append("Error en el metodo <<").append(method).append(new StringBuffer(">> de <<").append(this.getClass().getName()).append(">>: ").toString());
        for (int index = 0; index < datos.length; index++) {
            log.append(datos[index].toString()).append("\n");
        }
        logger.error(log);        
    }


    /**
     * Método que se invoca cada vez que el programador se realiza cada uno de los disparos. Aquí se deberá
     * implementar toda la lógica para la refrescada de las cache a través de llamadas a URL's que pueden tener
     * implementado/s servlet/s para ello.
     * @param context el contexto del programador.
     * @return void.
     */
    public void execute(JobExecutionContext context) throws JobExecutionException {
        JobDataMap data = context.getJobDetail().getJobDataMap();
        String urls = data.getString(CACHE_MANAGER_SERVLET_URLS);
        // A missing or blank URL list only logs a warning, and the run ends without an error.
        if (urls == null || "".equals(urls.trim())) {
            logger.warn("No se ha especificado ninguna URL !");
            return;
        }
        // URLs are comma-separated and each one is trimmed. Consecutive commas yield no token:
        // "u1,,u2" sends two requests. A blank token such as " " becomes an empty URL, which
        // fails.
        StringTokenizer urlTokens = new StringTokenizer(data.getString(CACHE_MANAGER_SERVLET_URLS), ",", false);
        JobExecutionException error = null;
        // One failed URL does not stop the others. After every URL has been tried, only the last
        // failure is rethrown.
        while (urlTokens.hasMoreTokens()) {
            try {
                sendRequest(urlTokens.nextToken().trim());
            } catch (JobExecutionException e) {
                error = e;
            }
        }
        if (error != null) {
            throw error;
        }
    }
    
    
    private void sendRequest(String urlRequest) throws JobExecutionException {
        try {
            HttpMessage httpMessage = null;
            URL url= new URL(urlRequest);
            httpMessage= new HttpMessage(url);
            httpMessage.sendGetMessage();
        } catch (Exception e) {
            genErrorLog("sendRequest", new Object[] { new StringBuffer("No se ha podido realizar la request a <<").append(urlRequest).append(">>").toString(), e });
            // Passing false tells Quartz not to re-fire the job immediately after this failure.
            throw new JobExecutionException("No se ha podido realizar la petición: ", e, false);            
        }
    }
}
