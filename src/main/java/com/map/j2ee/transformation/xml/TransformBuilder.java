/*
 * Loads transformation rules from an XML resource on the classpath into a Transforms object graph.
 * createTransforms adds ".xml" to the base name. digest then registers Commons Digester rules that
 * turn each known element into a model object, copy its attributes into bean properties and pass
 * it to its parent through addTransform, and it parses the resource. The result is named and then
 * validated. I/O and parse failures are logged and rethrown as XMLTransformationException, and so
 * is a document that fails isValid. The single instance keeps no state, and each call builds its
 * own Digester.
 */
package com.map.j2ee.transformation.xml;

import com.map.j2ee.transformation.xml.exceptions.XMLTransformationException;
import com.map.j2ee.transformation.xml.model.Composition;
import com.map.j2ee.transformation.xml.model.CompoundElementTransform;
import com.map.j2ee.transformation.xml.model.CompoundElementsTransform;
import com.map.j2ee.transformation.xml.model.Decomposition;
import com.map.j2ee.transformation.xml.model.GetSet;
import com.map.j2ee.transformation.xml.model.MarshallTransform;
import com.map.j2ee.transformation.xml.model.Padding;
import com.map.j2ee.transformation.xml.model.PipelineTransform;
import com.map.j2ee.transformation.xml.model.PlainIterativeTransform;
import com.map.j2ee.transformation.xml.model.ReFormat;
import com.map.j2ee.transformation.xml.model.ReType;
import com.map.j2ee.transformation.xml.model.Sequence;
import com.map.j2ee.transformation.xml.model.SetConstant;
import com.map.j2ee.transformation.xml.model.Substract;
import com.map.j2ee.transformation.xml.model.Transforms;
import com.map.j2ee.transformation.xml.model.UnMarshallTransform;
import com.map.j2ee.transformation.xml.model.XSLTransform;

import java.io.IOException;

import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Clase: TransformBuilder
 * Desc: Implementa un constructor de ficheros de
 * configuraci&oacute;n de transformaciones de objetos.
 * Sigue el patr&oacute;n Singleton.
 */
public class TransformBuilder
{
  /**
   * Used only in digest, to log the cause of a failed parse before it is wrapped and rethrown.
   */
  private static Logger logger = Logger.getLogger(TransformBuilder.class);

  // Singleton
  private static TransformBuilder cInstance = new TransformBuilder();

  /**
   * Returns the eagerly created instance; the class has no instance fields, so every caller shares
   * it without sharing any per-call state.
   */
  public static TransformBuilder getInstance()
  {
    return cInstance;
  }

  /**
   * Private, so getInstance is the only way to get a builder.
   */
  private TransformBuilder()
  {
  }

  /**
   * M&eacute;todo: createTransforms
   * Desc: Crea una colecci&oacute;n de reglas de
   * transformaci&oacute;n a partir de un fichero xml.
   */
  public Transforms createTransforms(String pFileName) throws XMLTransformationException
  {
    // Parsea el fichero XML para obtener las reglas
    Transforms retObj = this.digest(pFileName + ".xml");
    // The name is the base name without the extension: for pFileName "rules", the resource
    // "rules.xml" is parsed and the Transforms is named "rules", which is also the argument of the
    // validation error.
    retObj.setName(pFileName);

    // Valida el documento XML
    if (!retObj.isValid())
      throw new XMLTransformationException("errors.transformation.xml.docNotValid", pFileName);

    // Reached only when the parsed rule set passes isValid.
    return retObj;
  }

  /**
   * M&eacute;todo: digest
   * Desc: Parsea el fichero de configuraci&oacute;n de las reglas de transformaci&oacute;n.
   */
  private Transforms digest(String pFileName) throws XMLTransformationException
  {
    // Set only by a completed parse; both catch blocks throw, so a failed parse never reaches the
    // return.
    Transforms retObj = null;

    // Parsing runs inside this try, so I/O and SAX errors never escape as their own types.
    try
    {
      // Obtiene una instancia de Digester
      Digester digester = new Digester();

      // Esquema de configuración de Transforms
      digester.setValidating(false);

      // The root element creates the Transforms object, which stays at the bottom of the Digester
      // stack and is what parse returns; every other object is added to it directly or through an
      // enclosing transform.
      digester.addObjectCreate("transforms", Transforms.class);
      digester.addObjectCreate("transforms/compound-elements-transform", CompoundElementsTransform.class);
      digester.addObjectCreate("*/pipeline-transform", PipelineTransform.class);
      digester.addObjectCreate("*/xslt", XSLTransform.class);
      digester.addObjectCreate("*/marshall", MarshallTransform.class);
      digester.addObjectCreate("*/unmarshall", UnMarshallTransform.class);
      digester.addObjectCreate("*/compound-element-transform", CompoundElementTransform.class);
      digester.addObjectCreate("*/set-constant", SetConstant.class);
      digester.addObjectCreate("*/plain-iterative-transform", PlainIterativeTransform.class);
      digester.addObjectCreate("*/composition", Composition.class);
      digester.addObjectCreate("*/decomposition", Decomposition.class);
      digester.addObjectCreate("*/get-set", GetSet.class);
      digester.addObjectCreate("*/padding", Padding.class);
      digester.addObjectCreate("*/reformat", ReFormat.class);
      digester.addObjectCreate("*/retype", ReType.class);
      digester.addObjectCreate("*/substract", Substract.class);
      digester.addObjectCreate("*/sequence", Sequence.class);

      // Añade todos los transforms
      digester.addSetNext("transforms/compound-elements-transform", "addTransform");
      // At the end of its element, each SetNext rule calls addTransform on the enclosing element's
      // object with the object just built. A top-level xslt goes to Transforms, and one nested in
      // pipeline-transform goes to that PipelineTransform. These rules are registered after the
      // ObjectCreate rules, and Digester fires end rules in reverse order, so the call happens
      // before the object is popped.
      digester.addSetNext("*/pipeline-transform", "addTransform");
      digester.addSetNext("*/xslt", "addTransform");
      digester.addSetNext("*/marshall", "addTransform");
      digester.addSetNext("*/unmarshall", "addTransform");
      digester.addSetNext("*/compound-element-transform", "addTransform");
      digester.addSetNext("*/set-constant", "addTransform");
      digester.addSetNext("*/plain-iterative-transform", "addTransform");
      digester.addSetNext("*/composition", "addTransform");
      digester.addSetNext("*/decomposition", "addTransform");
      digester.addSetNext("*/get-set", "addTransform");
      digester.addSetNext("*/padding", "addTransform");
      digester.addSetNext("*/reformat", "addTransform");
      digester.addSetNext("*/retype", "addTransform");
      digester.addSetNext("*/substract", "addTransform");
      digester.addSetNext("*/sequence", "addTransform");

      // Transform: Atributos
      digester.addSetProperties("transforms/compound-elements-transform", "name", "name");
      // Each rule copies one XML attribute into a property of the object on top of the stack;
      // these fire at the element's start, after ObjectCreate has pushed that object.
      digester.addSetProperties("transforms/compound-elements-transform", "ref", "ref");
      digester.addSetProperties("*/pipeline-transform", "name", "name");
      digester.addSetProperties("*/pipeline-transform", "ref", "ref");
      digester.addSetProperties("*/xslt", "name", "name");
      digester.addSetProperties("*/xslt", "ref", "ref");
      digester.addSetProperties("*/xslt", "sheet", "sheet");
      digester.addSetProperties("*/marshall", "name", "name");
      digester.addSetProperties("*/marshall", "ref", "ref");
      digester.addSetProperties("*/marshall", "mapping", "mapping");
      digester.addSetProperties("*/unmarshall", "name", "name");
      digester.addSetProperties("*/unmarshall", "ref", "ref");
      digester.addSetProperties("*/unmarshall", "mapping", "mapping");
      digester.addSetProperties("*/compound-element-transform", "name", "name");
      digester.addSetProperties("*/compound-element-transform", "ref", "ref");
      // Hyphenated attribute names are mapped to camel-case property names, so
      // input-attribute-accessor sets inputAttributeAccessor.
      digester.addSetProperties("*/compound-element-transform", "input-attribute-accessor", "inputAttributeAccessor");
      digester.addSetProperties("*/compound-element-transform", "output-attribute-accessor", "outputAttributeAccessor");
      digester.addSetProperties("*/compound-element-transform", "copy-default", "copyDefault");
      digester.addSetProperties("*/compound-element-transform", "output-element", "outputElement");
      digester.addSetProperties("*/plain-iterative-transform", "name", "name");
      digester.addSetProperties("*/plain-iterative-transform", "ref", "ref");
      digester.addSetProperties("*/plain-iterative-transform", "iterative-attribute", "iterativeAttribute");
      digester.addSetProperties("*/plain-iterative-transform", "iterative-element", "iterativeElement");
      // Attribute values are read as text; Digester converts them to the setter's parameter type
      // before calling it.
      digester.addSetProperties("*/plain-iterative-transform", "iterative-initial-index", "iterativeInitialIndex");
      digester.addSetProperties("*/plain-iterative-transform", "plain-ref", "plainRef");
      digester.addSetProperties("*/plain-iterative-transform", "plain-initial-index", "plainInitialIndex");
      digester.addSetProperties("*/plain-iterative-transform", "plain-digits", "plainDigits");
      digester.addSetProperties("*/plain-iterative-transform", "max-items", "maxItems");
      digester.addSetProperties("*/plain-iterative-transform", "type", "type");
      // set-constant lists no name or ref mapping here; only value, attribute and format are
      // given.
      digester.addSetProperties("*/set-constant", "value", "value");
      digester.addSetProperties("*/set-constant", "attribute", "attribute");
      digester.addSetProperties("*/set-constant", "format", "format");
      digester.addSetProperties("*/composition", "name", "name");
      digester.addSetProperties("*/composition", "ref", "ref");
      digester.addSetProperties("*/composition", "attribute", "attribute");
      digester.addSetProperties("*/decomposition", "name", "name");
      digester.addSetProperties("*/decomposition", "ref", "ref");
      digester.addSetProperties("*/decomposition", "attribute", "attribute");
      digester.addSetProperties("*/get-set", "name", "name");
      digester.addSetProperties("*/get-set", "ref", "ref");
      digester.addSetProperties("*/get-set", "input-attribute", "inputAttribute");
      digester.addSetProperties("*/get-set", "output-attribute", "outputAttribute");
      digester.addSetProperties("*/padding", "name", "name");
      digester.addSetProperties("*/padding", "ref", "ref");
      digester.addSetProperties("*/padding", "input-attribute", "inputAttribute");
      digester.addSetProperties("*/padding", "output-attribute", "outputAttribute");
      digester.addSetProperties("*/padding", "character", "character");
      digester.addSetProperties("*/padding", "by-where", "byWhere");
      // final-size is mapped to finalSize like the other hyphenated padding attributes.
      digester.addSetProperties("*/padding", "final-size", "finalSize");
      digester.addSetProperties("*/reformat", "name", "name");
      digester.addSetProperties("*/reformat", "ref", "ref");
      digester.addSetProperties("*/reformat", "input-attribute", "inputAttribute");
      digester.addSetProperties("*/reformat", "output-attribute", "outputAttribute");
      digester.addSetProperties("*/reformat", "pattern-find", "patternFind");
      digester.addSetProperties("*/reformat", "pattern-replace", "patternReplace");
      digester.addSetProperties("*/retype", "name", "name");
      digester.addSetProperties("*/retype", "ref", "ref");
      digester.addSetProperties("*/retype", "input-attribute", "inputAttribute");
      digester.addSetProperties("*/retype", "output-attribute", "outputAttribute");
      digester.addSetProperties("*/retype", "type", "type");
      digester.addSetProperties("*/retype", "format", "format");
      digester.addSetProperties("*/substract", "name", "name");
      digester.addSetProperties("*/substract", "ref", "ref");
      digester.addSetProperties("*/substract", "input-attribute", "inputAttribute");
      digester.addSetProperties("*/substract", "output-attribute", "outputAttribute");
      digester.addSetProperties("*/substract", "begin-index", "beginIndex");
      digester.addSetProperties("*/substract", "end-index", "endIndex");
      // sequence lists only name, ref and the input and output attributes.
      digester.addSetProperties("*/sequence", "name", "name");
      digester.addSetProperties("*/sequence", "ref", "ref");
      digester.addSetProperties("*/sequence", "input-attribute", "inputAttribute");
      digester.addSetProperties("*/sequence", "output-attribute", "outputAttribute");

      // Obtiene el input source
      InputSource source = new InputSource(this.getClass().getClassLoader().getResourceAsStream(pFileName));

      // Parsea el fichero y obtiene el elemento resultado
      retObj = (Transforms) digester.parse(source);
    }
    catch (IOException e)
    {
      // The cause is kept, and the file name with its .xml extension becomes the argument of the
      // errors.config.fileNotFound message.
      logger.error("IOException en el parseo del fichero de reglas de transformación : " + e.getMessage(), e);
      throw new XMLTransformationException(e, "errors.config.fileNotFound", pFileName);
    }
    catch (SAXException e)
    {
      // Parse failures are rethrown with the errors.config.XMLParserFailed key, keeping the cause
      // but passing no file name.
      logger.error("SAXException en el parseo del fichero de reglas de transformación : " + e.getMessage(), e);
      throw new XMLTransformationException(e, "errors.config.XMLParserFailed");
    }

    // The root Transforms built from the file, named and validated by createTransforms.
    return retObj;
  }

}
