/*
 * Registry of parser configurations keyed by each ParserVO's key; adding an entry with an existing
 * key replaces the earlier entry.
 */
package com.map.j2ee.parser;

import java.util.Hashtable;

public class ParserConfigurationVO {
    private Hashtable parsers = new Hashtable();
    
    public ParserConfigurationVO () {
        super();
    }
    
    public void addParser(ParserVO aParser){
    	parsers.put(aParser.getParserKey(), aParser);
    }

    public ParserVO getParser(String aParserKey) {
    	return (ParserVO) parsers.get(aParserKey);
    }
}
