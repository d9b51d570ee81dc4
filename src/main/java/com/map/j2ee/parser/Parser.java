package com.map.j2ee.parser;

/**
 * Implementations need a public no-argument constructor, because ParserFactory creates them by
 * reflection before calling init.
 */
public interface Parser {
	
    /** 
     * Inicializa el parser con su configuración.
     *
     * @param aParserVO la configuración del parser.
     * @throws ParserException if some configuration problem exist.
     */
    public void init(ParserVO aParserVO) throws ParserException;
}
