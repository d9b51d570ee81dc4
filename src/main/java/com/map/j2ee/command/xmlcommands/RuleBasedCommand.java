/*
 * Runs a configurable request pipeline in which process calls the extractor, validator, request
 * transformer, business service and response builder in that order, each taking the previous
 * stage's output. Each stage reads its rule name from the command's properties, and a missing or
 * empty rule skips that stage's work and forwards its input, except the business service, which
 * fails without one. Any Throwable from the pipeline goes to doErrorBuilderRule, which writes an
 * error XML to the response writer, falling back to a fixed generic document.
 */
package com.map.j2ee.command.xmlcommands;

import com.map.j2ee.base.DataTransferObject;
import com.map.j2ee.command.AbstractCommand;
import com.map.j2ee.command.context.Context;
import com.map.j2ee.command.context.RequestContext;
import com.map.j2ee.command.context.ResponseContext;
import com.map.j2ee.command.vo.ClienteErrorVO;
import com.map.j2ee.exceptions.FrameworkException;
import com.map.j2ee.services.location.ServiceLocator;
import com.map.j2ee.transformation.TransformFactory;
import com.map.j2ee.transformation.Transformer;
import com.map.j2ee.transformation.exceptions.TransformationApplicationException;
import com.map.j2ee.transformation.exceptions.TransformationBaseException;
import com.map.j2ee.xml.validation.XMLValidationException;
import com.map.j2ee.xml.validation.XMLValidator;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class RuleBasedCommand extends AbstractCommand
{
	private static Logger logger = Logger.getLogger(RuleBasedCommand.class);
	/**
	 * Fallback response written when no errorBuilderRule is set or the error transformation fails;
	 * it needs no transformation to produce.
	 */
	private static final String errorGeneral = 
		
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
		"<onweb_response version=\"1.0\">"+
			"<body>"+
				"<response>"+
					"<iobject>"+
						"<table name=\"Error\">"+
							"<rowset>"+
								"<row id=\"0\">"+
									"<CodError>SYSTEM</CodError>"+
									"<Descripcion>Error del sistema. Conctacte con el administrador.</Descripcion>"+
								"</row>"+
							"</rowset>"+
						"</table>"+
					"</iobject>"+
				"</response>"+
			"</body>"+
		"</onweb_response>";
	
	/**
	 * Obtained once per command instance at construction and shared by every transform stage.
	 */
	Transformer transformador = TransformFactory.getTransformFactory().getTransformer();

	/**
	 * Joins the method name and each element's toString, one per line, into a single error entry;
	 * every element of datos must be non-null, since toString is called on each.
	 */
	private void genErrorLog(String method,Object[] datos)
	{
		StringBuffer log = new StringBuffer();
		log.append("Error en el metodo <<").append(method).append(">> de <<RuleBasedCommand>>: ");
		
		for(int index = 0; index< datos.length; index++)
		{
			log.append(datos[index].toString()).append("\n");
		}
		logger.error(log);
	}


	/**
	 * Drains the reader into a string in 2000-character chunks; on an IOException it logs and
	 * returns whatever was read so far, so the caller may get partial or empty XML rather than an
	 * exception.
	 */
	private String outXml(Reader salida)
	{
		char[] sort = new char[2000];
		// Seeded with a value other than -1 so the loop body runs at least once.
		int q= 2000;
		StringBuffer sbSalida = new StringBuffer();
		try
		{
			// Reads until the reader reports its end, so partial chunks are appended as they come.
			while(q!=-1)
			{
				q=salida.read(sort);
				if(q>0)
				{
					sbSalida.append(sort,0,q);
				}
			}
		}
		catch(IOException ioe)
		{
			genErrorLog("outXml",new Object[]{salida,ioe});
		}
		if(logger.isInfoEnabled())
		{
			logger.info(new StringBuffer("XML devuelto >> ").append(sbSalida.toString()).toString());
		}
		return sbSalida.toString();
	}



	/**
	 * The stages throw XMLCommandException on failure, so the first failure stops the pipeline and
	 * no later stage runs; the error path still writes a response.
	 */
	public void process(RequestContext aRequestContext, ResponseContext aResponseContext, Context aContext)
	{
		// Timing runs only when INFO logging is on: antes marks a stage's start, actual its
		// elapsed milliseconds and acumulado the running total. For example, stages of 5, 2, 3, 40
		// and 10 ms log a total of 60 ms.
		long 		antes = 0;
		long 		despues = 0;
		long		actual = 0;
		long		acumulado = 0;

		// reqData feeds validation and the request transform, dataIn the service, and dataOut the
		// response builder.
		Object		reqData,dataIn,dataOut;

		try
		{
			if(logger.isInfoEnabled())
			{
				antes = Calendar.getInstance().getTime().getTime();
			}
			reqData = doRequestExtractorRule(aRequestContext,aContext);
			if(logger.isInfoEnabled())
			{
				actual = Calendar.getInstance().getTime().getTime()-antes;
				logger.info(new StringBuffer("Tiempo de RequestExtractorRule = ").append(actual).append("ms").toString());
				acumulado += actual;
				antes = Calendar.getInstance().getTime().getTime();
			}
			if(logger.isInfoEnabled())
			{
				logger.info(new StringBuffer("Salida de RequestExtractorRule=").append(reqData).toString());
			}
			doValidationRule(reqData,aContext);			
			if(logger.isInfoEnabled())
			{
				actual = Calendar.getInstance().getTime().getTime()-antes;
				logger.info(new StringBuffer("Tiempo de ValidationRule = ").append(actual).append("ms").toString());
				acumulado += actual;
				antes = Calendar.getInstance().getTime().getTime();
			}
			if(logger.isDebugEnabled())
			{
				logger.debug("Validacion XSD correcta");
			}
			dataIn = doRequestTransformRule(reqData,aContext);			
			if(logger.isInfoEnabled())
			{
				actual = Calendar.getInstance().getTime().getTime()-antes;
				logger.info(new StringBuffer("Tiempo de RequestTransformRule = ").append(actual).append("ms").toString());
				acumulado += actual;
				antes = Calendar.getInstance().getTime().getTime();
			}
			if(logger.isDebugEnabled())
			{
				logger.debug(new StringBuffer("Objeto de entrada ").append(dataIn).toString());
			}
			dataOut = doBusinessService(dataIn,aContext);	
			if(logger.isInfoEnabled())
			{
				actual = Calendar.getInstance().getTime().getTime()-antes;
				logger.info(new StringBuffer("Tiempo de BusinessService = ").append(actual).append("ms").toString());
				acumulado += actual;
				antes = Calendar.getInstance().getTime().getTime();
			}
			if(logger.isDebugEnabled())
			{
				logger.debug(new StringBuffer("Objeto de salida ").append(dataOut).toString());
			}
			doResponseBuilderRule(dataOut,aRequestContext,aResponseContext,aContext);			
			if(logger.isInfoEnabled())
			{
				actual = Calendar.getInstance().getTime().getTime()-antes;
				logger.info(new StringBuffer("Tiempo de ResponseBuilderRule = ").append(actual).append("ms").toString());
				acumulado += actual;
				logger.info(new StringBuffer("Tiempo Total de RuleBasedCommand <<").append(aRequestContext.getCommandName()).append(">> = ").append(acumulado).append("ms").toString());
			}
			if(logger.isDebugEnabled())
			{
				logger.debug("Respuesta construida");
			}
		}
		catch(Throwable  e)
		{
			// Every XMLCommandException thrown by this class's stages was already logged through
			// genErrorLog, so only other throwables are logged here with their stack trace.
			if(! (e instanceof XMLCommandException))
			{
				logger.error("Excepcion no controlada en <<process>> ",e);
			}								
			if(logger.isInfoEnabled())
			{
				antes = Calendar.getInstance().getTime().getTime();
			}
			doErrorBuilderRule(e,aRequestContext,aResponseContext,aContext);			
			if(logger.isInfoEnabled())
			{
				actual = Calendar.getInstance().getTime().getTime()-antes;
				logger.info(new StringBuffer("Tiempo de ErrorBuilderRule = ").append(actual).append("ms").toString());
				// acumulado still holds the time of the stages that finished before the failure,
				// so the error total includes them.
				acumulado += actual;
				logger.info(new StringBuffer("Tiempo Total de RuleBasedCommand <<").append(aRequestContext.getCommandName()).append(">> (Con Errores) = ").append(acumulado).append("ms").toString());
			}
			if(logger.isDebugEnabled())
			{
				logger.debug("Respuesta construida");
			}
		}
	}
	
	

	/**
	 * With a requestExtractorRule, transforms the whole request context into an XMLCommandDTO and
	 * stamps it with the command name as its operation; without one, the request context itself
	 * flows on. A result that is not an XMLCommandDTO raises ClassCastException, which is not
	 * caught here and reaches the Throwable handler in process.
	 */
	public Object doRequestExtractorRule(RequestContext 	aRequestContext,
										Context			aContext)
		throws XMLCommandException
	{
		Object 	retObj=null;
		String 	regla = (String)getProperties().get("requestExtractorRule");

		if ((regla != null) && !("".equals(regla) ))
		{
			XMLCommandDTO 	datosCommand=null;
			
			try
			{
	  			datosCommand = (XMLCommandDTO)transformador.transform(regla,aRequestContext);
				if(datosCommand == null)
				{
					// A null result becomes a TransformationApplicationException instead of being
					// passed to later stages.
					throw new TransformationApplicationException("errors.transformation.noOutObject",regla);
				}
				datosCommand.setOperation(aRequestContext.getCommandName());
				retObj = datosCommand;
				
			}
			catch(TransformationBaseException tbe)
			{
				genErrorLog("doRequestExtractorRule",new Object[]{tbe,aRequestContext,aContext});
				throw new XMLCommandException(tbe);
			}
		}
		else
		{
			retObj = aRequestContext;
		}
		
		return retObj;
	}

	/**
	 * Validates XML text against validatorRule: for an XMLCommandDTO the toString of its XML
	 * payload, otherwise the toString of the whole object. Validator problems produce one
	 * XMLCommandException holding one VALERR inner exception per error, which doErrorBuilderRule
	 * later lists in the response.
	 */
	public void doValidationRule(Object pDatos,Context	pContext)
		throws XMLCommandException
	{
		String regla = (String)getProperties().get("validatorRule");
		if((regla != null) && !("".equals(regla)))
		{
			try
			{
				XMLValidator val = new XMLValidator();
				if(pDatos instanceof XMLCommandDTO)
				{
					val.validate(regla,new StringReader(((XMLCommandDTO)pDatos).getXML().toString())); 
				}
				else
				{
					val.validate(regla,new StringReader(pDatos.toString())); 
				}
				
				if(val.isFoundProblem())
				{
					genErrorLog("doValidationRule",new Object[]{pDatos,val.getErrores(),pContext});
					XMLCommandException excp = new XMLCommandException(new XMLValidationException("errors.validation.xml.noValidFile"));

					// Each entry of getErrores is cast to Throwable, and its localized message
					// becomes a VALERR description.
					Iterator list = val.getErrores().listIterator();
					while(list.hasNext())
					{
						excp.addInnerException(new XMLCommandException("VALERR",((Throwable)list.next()).getLocalizedMessage()));
					}
					
					throw excp;
				}		
			}
			catch(XMLValidationException xve)
			{
				genErrorLog("doValidationRule",new Object[]{xve,pDatos,pContext});
				throw new XMLCommandException(xve);
			}			
		}
	}



	/**
	 * Turns the XML text of reqData into the service input using requestTransformRule; with no
	 * rule, reqData is returned unchanged and must then already be a DataTransferObject for the
	 * cast in doBusinessService.
	 */
	public Object doRequestTransformRule(Object reqData, Context aContext)
			throws XMLCommandException
	{
		Object ret = null;
		String regla = (String)getProperties().get("requestTransformRule");
		if(regla != null && !"".equals(regla))
		{
			try
			{
				if(reqData instanceof XMLCommandDTO)
				{
					ret = transformador.transform(regla,new StringReader(((XMLCommandDTO)reqData).getXML().toString()));
				}
				else
				{
					ret = transformador.transform(regla,new StringReader(reqData.toString()));
				}
				if(ret == null)
				{
					throw new TransformationApplicationException("errors.transformation.noOutObject",regla);
				}

			}
			catch(TransformationBaseException tbe)
			{
				genErrorLog("doRequestTransformRule",new Object[]{tbe,reqData,aContext});
				throw new XMLCommandException(tbe);
			}

		}
		else
		{
			ret = reqData;
		}

		if(logger.isDebugEnabled())
		{
			logger.debug(new StringBuffer("Objeto salida de requestTransformRule ").append(ret).toString());
		}
		
		return ret;
	}

	/**
	 * businessService names the operation looked up through ServiceLocator; a non-DTO input throws
	 * ClassCastException, caught only in process. A null result and a missing rule both end as
	 * XMLCommandException.
	 */
	public Object doBusinessService(Object dataObject, Context aContext)
			throws XMLCommandException
	{
		String serviceAndOperation = (String)getProperties().get("businessService");

		if(serviceAndOperation != null && !"".equals(serviceAndOperation))
		{
			try
			{
				Object ret = ServiceLocator.getInstance()
								.getServiceByOperation(serviceAndOperation)
								.execute((DataTransferObject)dataObject);
				if(ret == null)
				{
					throw new FrameworkException("errors.services.execution.noOutObject",serviceAndOperation);
				}
				return ret;
			}

			catch(FrameworkException fe)
			{
				genErrorLog("doBusinessService",new Object[]{new StringBuffer("Error al ejecutar el servicio ").append(serviceAndOperation).toString(),fe,dataObject,aContext});
				throw new XMLCommandException(fe);	
			}
		}
		else
		{
			genErrorLog("doBusinessService",new Object[]{"No se ha especificado el servicio de logica de negocio a ejecutar"});
			throw new XMLCommandException(new FrameworkException("errors.command.xmlcommand.noBussinesServiceDefined"));
		}
		
	}

	/**
	 * Converts dataOut into a Reader through responseBuilderRule, or uses dataOut.toString when no
	 * rule is set, then writes the whole text plus a newline. The transform must return a Reader,
	 * or a ClassCastException escapes to process.
	 */
	public void doResponseBuilderRule(	Object dataOut, 
										RequestContext 	aRequestContext,
										ResponseContext aResponseContext,
										Context			aContext)
		throws XMLCommandException
	{
		Reader xmlReturn = null;
		String regla = (String)getProperties().get("responseBuilderRule");
		if(regla != null && !"".equals(regla))
		{
			try
			{
				xmlReturn = (Reader)transformador.transform(regla,dataOut);
				if(xmlReturn == null)
				{
					throw new TransformationApplicationException("errors.transformation.noOutObject",regla);
				}
			}
			catch(TransformationBaseException tbe)
			{
				genErrorLog("doResponseBuilderRule",new Object[]{"Error al transformar el objeto de salida",tbe,dataOut,aContext});
				throw new XMLCommandException(tbe);
			}
		}
		else
		{
			xmlReturn = new StringReader(dataOut.toString());
		}
		try
		{
			BufferedWriter	out = aResponseContext.getWriter();
			out.write(outXml(xmlReturn));
			out.newLine();
			// The writer is buffered, so without this flush the text may not reach the underlying
			// output.
			out.flush();
		}
		catch(IOException ioe)
		{
			genErrorLog("doResponseBuilderRule",new Object[]{"Error al obtener el writer de la response",ioe,dataOut,aContext});
			throw new XMLCommandException(ioe);
		}
	}


	/**
	 * Declares no checked exception: it builds a ClienteErrorVO from the failure, transforms it
	 * with errorBuilderRule and writes the result. If that transformation fails or no rule is set,
	 * errorGeneral is written instead, and an IOException from the writer is only logged, so the
	 * client may receive nothing.
	 */
	public void doErrorBuilderRule(	Object error, 
									RequestContext 	aRequestContext,
									ResponseContext	aResponseContext,
									Context			aContext)
	{
		BufferedWriter	out=null;
		try
		{
			out = aResponseContext.getWriter();
			// A null writer means nothing is written, not even the fallback.
			if(out != null)
			{
				ClienteErrorVO 	errorVO = new ClienteErrorVO();
				String 			regla = (String)getProperties().get("errorBuilderRule");
				if(regla != null && !"".equals(regla))
				{
					try
					{
						List 	errores = new ArrayList();
						
						// The top exception comes first, then its inner ones; for example a
						// validation failure with two problems gives three entries: the SYSTEM
						// wrapper and two VALERR entries.
						if(error instanceof XMLCommandException)
						{
							
							XMLCommandException commandErrors = (XMLCommandException)error;
							errores.add(commandErrors);
							if(commandErrors.getInnerExceptions().size() > 0){
								errores.addAll(commandErrors.getInnerExceptions());
							}
						}
						else 
						{
							// Other throwables are wrapped so the list holds only
							// XMLCommandException objects; a non-Throwable error leaves the list
							// empty.
							if(error instanceof Throwable)
							{
								errores.add(new XMLCommandException((Throwable)error));
							}
						}						
						
						errorVO.setErrores(errores);

						Reader xmlReturn = (Reader)transformador.transform(regla,errorVO);
						if(xmlReturn == null)
						{
							throw new TransformationApplicationException("errors.transformation.noOutObject",regla);
						}

						out.write(outXml(xmlReturn));
						out.newLine();
					}
					catch(Exception e)
					{
						// Catching Exception also covers a ClassCastException from a transform
						// that does not return a Reader, so such failures still yield the generic
						// document.
						genErrorLog("doErrorBuilderRule",new Object[]{"Error al generar el xml de errores",e,error,aRequestContext,aResponseContext,aContext});
						out.write(errorGeneral);
						out.newLine();
					}
				}
				else
				{
					out.write(errorGeneral);
					out.newLine();
				}
				// One flush covers both the transformed and the fallback output.
				out.flush();
			}

		}
		catch(IOException ioe)
		{
			genErrorLog("doErrorBuilderRule",new Object[]{"Error al obtener el writer de la response",ioe,error,aRequestContext,aResponseContext,aContext});
		}
	}
}
