/*
 * Lets an object expose its set of implementations through a raw, untyped Iterator.
 */
package com.map.j2ee.catalogs.config;

import java.util.Iterator;

public interface DefinesImplementations {
  public abstract Iterator getImplementations( );
}
