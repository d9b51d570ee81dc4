/*
 * Builds a Commons Digester parser that maps the command configuration XML onto a tree of config
 * objects. A Config root holds a ControllerConfig, which holds the request-context,
 * response-context, context and command factory configs; request matchers with their mappings, and
 * command definitions, are nested below those. Object-create rules push one object per element,
 * and set-properties rules copy that element's attributes into it. Set-next rules hand each
 * finished child to a setter or adder on its parent when the element closes. Four Rule subclasses
 * read attributes of child elements that have no object of their own and store them on whatever
 * object is on top of the digester stack.
 */
package com.map.j2ee.command.config;

import com.map.j2ee.base.config.ConfigException;
import com.map.j2ee.command.matcher.RequestMatcherConfig;
import com.map.j2ee.command.matcher.RequestMatcherMappingConfig;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;
import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Generates a digester based xml parser for reading 
 * the command configuration files
 *
 */
public class ConfigDigester {
	private static Logger logger = Logger.getLogger(ConfigDigester.class);
	
	/**
	 * Parses the input file returning the corresponding config 
	 */	
	public Config parseFile(String aFile) throws ConfigException{
		// The name is resolved through this class's class loader, so it is a classpath path such
		// as command-config.xml, not a file-system path.
		return parse(this.getClass().getClassLoader().getResourceAsStream(aFile));
	}

	/**
	 * Parses the configuration read from the stream (e.g. a webapp resource) returning the
	 * corresponding config 
	 */	
	public Config parse(InputStream aStream) throws ConfigException{
		Digester digester = new Digester();
		// No DTD or schema check is made, and elements that match no registered pattern simply
		// trigger no rules.
		digester.setValidating(false);
		// The root object is pushed first and stays at the bottom of the stack, so it is what
		// digester.parse returns.
		digester.addObjectCreate("config", Config.class);

		//Controller config
		digester.addObjectCreate("config/application-controller", ControllerConfig.class);
		digester.addSetProperties("config/application-controller", "name", "name");
		digester.addSetProperties("config/application-controller", "type", "type");
		
		//request context factory config
		digester.addObjectCreate("config/application-controller/request-context-factory", 
				RequestContextFactoryConfig.class);
		digester.addSetProperties("config/application-controller/request-context-factory", 
				"type", "type");

		// request-context-class creates no object, so the rule finds the
		// RequestContextFactoryConfig still on top of the stack and stores the element's type
		// attribute on it.
		digester.addRule("config/application-controller/request-context-factory/request-context-class", 
				new RequestContextSetPropertyRule(this));		
		
		//request matchers
		digester.addObjectCreate("config/application-controller/request-context-factory/request-matchers/request-matcher", 
					RequestMatcherConfig.class);
		digester.addSetProperties("config/application-controller/request-context-factory/request-matchers/request-matcher", 
					"name", "name");
		digester.addSetProperties("config/application-controller/request-context-factory/request-matchers/request-matcher", 
					"type", "type");
		digester.addSetProperties("config/application-controller/request-context-factory/request-matchers/request-matcher", 
					"object", "object");
		// The matcher's value attribute is stored in its attribute property, not in a property
		// named value.
		digester.addSetProperties("config/application-controller/request-context-factory/request-matchers/request-matcher", 
					"value", "attribute");

		//request matcher mappings
		digester.addObjectCreate("config/application-controller/request-context-factory/request-matchers/request-matcher/request-matcher-mappings/request-matcher-mapping", 
					RequestMatcherMappingConfig.class);
		digester.addSetProperties("config/application-controller/request-context-factory/request-matchers/request-matcher/request-matcher-mappings/request-matcher-mapping", 
					"key", "key");
		digester.addSetProperties("config/application-controller/request-context-factory/request-matchers/request-matcher/request-matcher-mappings/request-matcher-mapping", 
					"commandName", "commandName");

		// When a mapping element closes, the mapping is passed to addMatcherMapping on the
		// enclosing RequestMatcherConfig. Each matcher likewise goes to addMatcherConfig on the
		// request context factory config.
		digester.addSetNext("config/application-controller/request-context-factory/request-matchers/request-matcher/request-matcher-mappings/request-matcher-mapping", 
					"addMatcherMapping");					
		digester.addSetNext("config/application-controller/request-context-factory/request-matchers/request-matcher", 
					"addMatcherConfig");

		// Each factory config reaches the ControllerConfig through a setter, whereas repeated
		// matcher and command elements are collected through add methods.
		digester.addSetNext("config/application-controller/request-context-factory", 
			 		"setRequestContextFactoryConfig");
			 		
		//response context factory config
		digester.addObjectCreate("config/application-controller/response-context-factory", 
				ResponseContextFactoryConfig.class);
		digester.addSetProperties("config/application-controller/response-context-factory", 
				"type", "type");

		digester.addRule("config/application-controller/response-context-factory/response-context-class", 
				new ResponseContextSetPropertyRule(this));		

		digester.addSetNext("config/application-controller/response-context-factory", 
			 		"setResponseContextFactoryConfig");
			 		
		//context factory config
		digester.addObjectCreate("config/application-controller/context-factory", 
				ContextFactoryConfig.class);
		digester.addSetProperties("config/application-controller/context-factory", 
				"type", "type");

		digester.addRule("config/application-controller/context-factory/context-class", 
				new ContextSetPropertyRule(this));		

		digester.addSetNext("config/application-controller/context-factory", 
			 		"setContextFactoryConfig");
			 		
		//command factory config
		digester.addObjectCreate("config/application-controller/command-factory", 
				CommandFactoryConfig.class);
		digester.addSetProperties("config/application-controller/command-factory", 
				"type", "type");
		
		//command config
		digester.addObjectCreate("config/application-controller/command-factory/commands/command", 
				CommandConfig.class);
		digester.addSetProperties("config/application-controller/command-factory/commands/command", 
				"name", "name");
		digester.addSetProperties("config/application-controller/command-factory/commands/command", 
				"type", "type");

		// Each set-property child adds one property/value pair to the enclosing CommandConfig. For
		// example, <set-property property="a" value="b"/> adds the pair a, b.
		digester.addRule("config/application-controller/command-factory/commands/command/set-property", 
				new CommandSetPropertyRule(this));		
		
		digester.addSetNext("config/application-controller/command-factory/commands/command", 
				 		"addCommandConfig");
				 		
		digester.addSetNext("config/application-controller/command-factory",
				 		"setCommandFactoryConfig");
		
		// This fires when application-controller closes, after all nested set-next calls have run,
		// so the ControllerConfig is complete when it is set on Config.
		digester.addSetNext("config/application-controller", 
				 		"setControllerConfig");
				
		
		InputSource source = new InputSource(aStream);
		
		Config config = null;
		
		try{
			// IO and SAX failures are logged and leave config null, so callers receive null rather
			// than an exception for unreadable or malformed input.
			config = (Config)digester.parse(source);
		}catch(IOException e){
			logger.error("Error",e);
		}catch(SAXException e){
			logger.error("Error",e);
		}

		return config;
	}//end parseFile

	/**
	 * Copies the type attribute of request-context-class onto the RequestContextFactoryConfig
	 * pushed by the enclosing element. begin runs when the element opens, so the value is in place
	 * before the factory config is popped and handed to its parent.
	 */
	protected final static class RequestContextSetPropertyRule extends Rule {

		/**
		 * Keeps the ConfigDigester that created the rule; the parse stack itself is reached
		 * through the inherited digester field.
		 */
		private final ConfigDigester outer;
		
		public RequestContextSetPropertyRule(ConfigDigester digester) {
			super();
			outer = digester;
		}

		 public void begin(String namespace, String name,
         Attributes attributes) throws Exception
		 {
			RequestContextFactoryConfig config = (RequestContextFactoryConfig)digester.peek();
			config.setRequestContextClass(attributes.getValue("type"));
		}
	}	//end RequestContextSetPropertyRule

	/**
	 * Same approach as the request variant, applied to response-context-class and
	 * ResponseContextFactoryConfig.
	 */
	protected final static class ResponseContextSetPropertyRule extends Rule {

		private final ConfigDigester outer;
		
		public ResponseContextSetPropertyRule(ConfigDigester digester) {
			super();
			outer = digester;
		}

		 public void begin(String namespace, String name,
         Attributes attributes) throws Exception
		 {
			ResponseContextFactoryConfig config = (ResponseContextFactoryConfig)digester.peek();
			config.setResponseContextClass(attributes.getValue("type"));
		}
	}	//end ResponseContextSetPropertyRule

	/**
	 * Same approach for context-class, storing the type attribute as the ContextFactoryConfig's
	 * context class.
	 */
	protected final static class ContextSetPropertyRule extends Rule {

		private final ConfigDigester outer;
		
		public ContextSetPropertyRule(ConfigDigester digester) {
			super();
			outer = digester;
		}

		 public void begin(String namespace, String name,
         Attributes attributes) throws Exception
		 {
			ContextFactoryConfig config = (ContextFactoryConfig)digester.peek();
			config.setContextClass(attributes.getValue("type"));
		}
	}	//end ContextSetPropertyRule

	/**
	 * Adds the property and value attributes of a set-property element to the CommandConfig on top
	 * of the stack. An absent attribute is passed as null, since Attributes.getValue returns null
	 * for names that are not present.
	 */
	protected final static class CommandSetPropertyRule extends Rule {

		private final ConfigDigester outer;
		
		public CommandSetPropertyRule(ConfigDigester digester) {
			super();
			outer = digester;
		}

		 public void begin(String namespace, String name,
         Attributes attributes) throws Exception
		 {
			CommandConfig commandConfig = (CommandConfig)digester.peek();
			commandConfig.addProperty(
					attributes.getValue("property"), 
					attributes.getValue("value"));
		}
	}	//end CommandSetPropertyRule


	/**
	 * Parses command-config.xml from the classpath and logs the resulting Config at info level,
	 * which gives a quick check of the mapping rules.
	 */
	public static void main(String[] args){
		ConfigDigester digester = new ConfigDigester();
		Config config = null;
		
		try {
			config = digester.parseFile("command-config.xml");
		} catch (ConfigException e) {
			logger.error("Error",e);
		}
		
		if (logger.isInfoEnabled())
			logger.info("CONFIG=="+config);
	}
}	//end class ConfigDigester
