package com.map.j2ee.base;

import java.io.Serializable;

/**
 * Interfaz que los DataTransferObjects han de implementar.
 * Esta interfaz no posee métodos, solo sirve para ver claro.
 */
public interface DataTransferObject extends Serializable {	
}
