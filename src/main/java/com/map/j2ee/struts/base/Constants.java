/*
 * Shared string keys for session and request attributes, plus lists of request codes grouped under
 * permission names "create", "delete", "update" and "read".
 */
package com.map.j2ee.struts.base;

import java.util.ArrayList;
import java.util.Hashtable;

public class Constants {

    public static final String SUBJECT_SESSION_KEY = "subjectSession";
    
    public static final String USER_SESSION_KEY ="userObjectSession";
    
    public static final String URLDEFINITIONS_HASHTABLE_KEY=
        "URLDefinitionsHashtable";
    
    /**
     * Name of the request parameter whose value selects the action method.
     */
    public static final String ACTION_KEY ="reqCode";
    
	public static final String USER_MENU_KEY = "savedMenu";
	
	public static final String REDIRECT_URL_KEY = "RedirectURL";
	
	public static final String REDIRECT_PROPERTIES_KEY = "RedirectProperties";
	
	public static final String INIT_COMBOS_FACTORY_KEY = "InitCombosFactory";
	
	/**
	 * These lists are mutable and are filled in static blocks. Static initializers run in source
	 * order, so every list is filled before the block below puts it into PERMISSION_REQCODE_TABLE.
	 */
	public static final ArrayList CREATE_COLLECTION = new ArrayList(); 
	static{
		CREATE_COLLECTION.add("saveNew");
		CREATE_COLLECTION.add("create");
	}
	
	public static final ArrayList DELETE_COLLECTION = new ArrayList();
	static{
		DELETE_COLLECTION.add("delete");
	}

	public static final ArrayList UPDATE_COLLECTION = new ArrayList();
	static{
		UPDATE_COLLECTION.add("save");
		UPDATE_COLLECTION.add("edit");
	}
	
	/**
	 * Never filled here, so "read" maps to an empty list.
	 */
	public static final ArrayList READ_COLLECTION = new ArrayList();
	
	public static final String ACTION_COLLECTION_ATT_FWK="actionDefinitions";
	
	public static final String PUBLIC_URL_LIST_KEY = "PublicUrls";
	
	/**
	 * Maps a permission name to the reqCode values it covers, for example "update" to ["save",
	 * "edit"]. The table holds the list objects themselves, so later changes to a list show
	 * through it.
	 */
	public static final Hashtable PERMISSION_REQCODE_TABLE = new Hashtable();
	
	static{
		PERMISSION_REQCODE_TABLE.put("create",CREATE_COLLECTION);
		PERMISSION_REQCODE_TABLE.put("delete",DELETE_COLLECTION);
		PERMISSION_REQCODE_TABLE.put("update",UPDATE_COLLECTION);
		PERMISSION_REQCODE_TABLE.put("read",READ_COLLECTION);
	}

	public static final String TABLES_KEY = "com.map.j2ee.struts.htmltable.TABLES";
	public static final String BLOCKS_KEY = "com.map.j2ee.struts.htmltable.BLOCKS";
}
