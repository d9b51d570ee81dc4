/*
 * Builds a random number of up to eight digits followed by the given letter, so that the number
 * modulo 23 matches that letter. generarNIF maps the letter to a remainder, uses random() to pick
 * a multiple of 23 within range, and adds the remainder. main logs a few samples.
 */
package com.map.j2ee.command.clientes;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Titulo: NIF
 * Descripcion:Generador de NIFs Falsos
 */

public class NIF {

    /**
     * Returns a value between 0 and 1: the absolute sine of the current time in milliseconds.
     */
    private static double random()
    {
	    //Generador de Números aleatorios
            Date today = new Date();
	    return Math.abs(Math.sin(today.getTime()));
    }

    public static String generarNIF(char letra)
    {
	    long resto=0;
	    long error=0;

	    // Each listed letter maps to a remainder from 0 to 22. Any other character leaves resto at
	    // 0.
	    switch(letra) {
	    case 'T':
	      resto=0;
	      break;
	    case 'R':
	      resto=1;
	      break;
	    case 'W':
	      resto=2;
	      break;
	    case 'A':
	      resto=3;
	      break;
	    case 'G':
	      resto=4;
	      break;
	    case 'M':
	      resto=5;
	      break;
	    case 'Y':
	      resto=6;
	      break;
	    case 'F':
	      resto=7;
	      break;
	    case 'P':
	      resto=8;
	      break;
	    case 'D':
	      resto=9;
	      break;
	    case 'X':
	      resto=10;
	      break;
	    case 'B':
	      resto=11;
	      break;
	    case 'N':
	      resto=12;
	      break;
	    case 'J':
	      resto=13;
	      break;
	    case 'Z':
	      resto=14;
	      break;
	    case 'S':
	      resto=15;
	      break;
	    case 'Q':
	      resto=16;
	      break;
	    case 'V':
	      resto=17;
	      break;
	    case 'H':
	      resto=18;
	      break;
	    case 'L':
	      resto=19;
	      break;
	    case 'C':
	      resto=20;
	      break;
	    case 'K':
	      resto=21;
	      break;
	    case 'E':
	      resto=22;
	      break;

	    }

	    long max=99999999;
	    long min=10000000;

	    // For 'A' (resto 3), kmax=(99999999-3)/23=4347825, so the largest result is
	    // 4347825*23+3=99999978.
	    long kmax=(max-resto)/23;
	    long kmin=(min-resto)/23;

	    long k=0;
	    do
	    {
	      k=kmin+new Double(random()*(kmax-kmin)).longValue();
    	}
    	while(k<kmin || k>kmax);

        // cif modulo 23 always equals resto.
        long cif=(k*23)+resto;

	    return new StringBuffer(Long.toString(cif)).append(letra).toString();

    }

	/**
	 * {void} main Método main de ejecución
	 * @param {String[]} argc Argumentos de entrada
	 */
	public static void main(String[] argc) {
		Logger logger = Logger.getLogger(NIF.class);
		// Samples are generated only when debug logging is enabled.
		if (logger.isDebugEnabled()){
			logger.debug(generarNIF('A'));
			logger.debug(generarNIF('A'));
			logger.debug(generarNIF('A'));
			logger.debug(generarNIF('B'));
			logger.debug(generarNIF('B'));
			logger.debug(generarNIF('X'));
		}
	}
}
