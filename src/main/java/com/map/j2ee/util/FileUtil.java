package com.map.j2ee.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

/**
 * Clase de utilidades por tratar ficheros temporales.<p>
 */
public class FileUtil {

    /**
     * Shared lock for all instances, because the name is built from the clock plus random digits.
     */
    private static Object TANCA0 = new Object(); //para la generacion de nombres dinamicos

    private static int LONG_NOMFT = 3; //numero de digitos aleatorios del nombre de un fichero temporal

    public FileUtil() {
        super();
    }

    //genera dinamicamente el nombre del fichero temporal
    public String generarNombreUnico(String extensio) {
        String nomTempo = "";
        synchronized (TANCA0) {
            long valIni = System.currentTimeMillis();
            Random valorFT = new Random();

            // Name layout is "ftv" + epoch millis + LONG_NOMFT random digits + "D" + ddMMyyyy +
            // "D." + extension. The "D" markers are what borrarFicherosAntiguos searches for.
            nomTempo = new StringBuffer("ftv").append(String.valueOf(valIni)).toString();

            for (int i = 1; i <= LONG_NOMFT; i++) {
                // Each digit is (int)(10 * [0,1)), so it is any decimal digit from 0 to 9. Three
                // digits give 1000 combinations per millisecond.
                nomTempo += (int)(10 * valorFT.nextDouble());
            }
        }

        GregorianCalendar aGregorianCalendar = new GregorianCalendar();
        Date aDate = aGregorianCalendar.getTime();
        SimpleDateFormat aDateFormat = new SimpleDateFormat("ddMMyyyy");
        String dataString = aDateFormat.format(aDate);

        return new StringBuffer(nomTempo).append("D").append(dataString).append("D").append(".").append(extensio).toString();
    }


    /**
     * Se implementa esta herramienta de borrado de ficheros antiguos para limpiar el directorio de todos los ficheros temporales (que no sean los de hoy o ayer)
     */
    public static void borrarFicherosAntiguos(String directoriFitxerTemporal) throws Exception {
        // Only names ending in .xml and then .pdf are considered. list() gives null if the path is
        // not a readable directory, hence the null checks.
        String[] files = llistaTotsElsFitxers(directoriFitxerTemporal, "*.xml");
        if (files != null) {            
        
            for (int i = 0; i < files.length; i++) {
                String nomFitxer = files[i];
                // A file counts as recent when its name contains "D<date>D" for today or
                // yesterday, using the format set in generarNombreUnico. Names without that marker
                // are never recent.
                boolean esDavui = nomFitxer.indexOf(new StringBuffer("D").append(avui()).append("D").toString(), 0) != -1;
                boolean esDahir = nomFitxer.indexOf(new StringBuffer("D").append(ahir()).append("D").toString(), 0) != -1;

                //solo se tratan los ficheros que no sean de hoy ni de ayer
                if (!esDavui && !esDahir) {
                    String pathFitxerTemporal = new StringBuffer(directoriFitxerTemporal).append("/").append(files[i]).toString();
                    new File(pathFitxerTemporal).delete();
                }

            }
        }

        files = llistaTotsElsFitxers(directoriFitxerTemporal, "*.pdf");
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String nomFitxer = files[i];
                boolean esDavui = nomFitxer.indexOf(new StringBuffer("D").append(avui()).append("D").toString(), 0) != -1;
                boolean esDahir = nomFitxer.indexOf(new StringBuffer("D").append(ahir()).append("D").toString(), 0) != -1;

                //solo se tratan los ficheros que no sean de hoy ni de ayer
                if (!esDavui && !esDahir) {
                    String pathFitxerTemporal = new StringBuffer(directoriFitxerTemporal).append("/").append(files[i]).toString();
                    new File(pathFitxerTemporal).delete();
                }

            }
        }
    }

    private static String[] llistaTotsElsFitxers(String directoriFitxerTemporal, String patro) throws Exception {        
        File currDir = new File(directoriFitxerTemporal);

        // create the wildcard filter for asterisks
        JZOOWildCardFilter filter = new JZOOWildCardFilter(patro);

        // list the files matching the pattern
        return currDir.list(filter);
    }

    //devuelve la fecha de hoy en formato ddMMyyyy
    public static String avui() {
        GregorianCalendar aGregorianCalendar = new GregorianCalendar();
        Date aDate = aGregorianCalendar.getTime();
        SimpleDateFormat aDateFormat = new SimpleDateFormat("ddMMyyyy");
        return aDateFormat.format(aDate);
    }

    //devuelve la fecha de ayer en formato ddMMyyyy
    public static String ahir() {
        GregorianCalendar aGregorianCalendar = new GregorianCalendar();
        // Calendar.add rolls back across month and year boundaries. For example, the 1st of March
        // becomes the last day of February.
        aGregorianCalendar.add(Calendar.DATE, -1);
        Date aDate = aGregorianCalendar.getTime();
        SimpleDateFormat aDateFormat = new SimpleDateFormat("ddMMyyyy");
        return aDateFormat.format(aDate);
    }
}
