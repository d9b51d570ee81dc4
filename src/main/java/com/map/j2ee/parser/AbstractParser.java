/*
 * Gives Parser subclasses a do-nothing init, so only those that use their configuration need to
 * override it.
 */
package com.map.j2ee.parser;

public abstract class AbstractParser implements Parser {

  public void init ( ParserVO aConfig ) throws ParserException {
  }
}
