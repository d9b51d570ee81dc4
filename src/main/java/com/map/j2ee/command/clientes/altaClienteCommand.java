/*
 * Handles a client registration request. It takes the XML between the first parentheses of the
 * oper_data parameter and validates it against the configured scheme. It then unmarshals the XML
 * into a Cliente2, assigns a CodigoCliente and marshals that code back as the response. Schema and
 * transform names come from the command properties validatorScheme, unMarshallTransform,
 * marshallTransform and errorResponse. Any exception along the way is answered with an XML error
 * document instead of being propagated.
 */
package com.map.j2ee.command.clientes;

import com.map.j2ee.command.AbstractCommand;
import com.map.j2ee.command.context.Context;
import com.map.j2ee.command.context.RequestContext;
import com.map.j2ee.command.context.ResponseContext;
import com.map.j2ee.transformation.TransformFactory;
import com.map.j2ee.transformation.Transformer;
import com.map.j2ee.xml.marshalling.vo.Cliente2;
import com.map.j2ee.xml.marshalling.vo.ClienteError;
import com.map.j2ee.xml.marshalling.vo.CodigoCliente;
import com.map.j2ee.xml.validation.XMLValidator;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.apache.log4j.Logger;

/**
 * Comando para el alta de clientes
 * registroCliente.xml -> Cliente2 -> CodigoCliente -> codigoClienteResponse.xml
 **/
public class altaClienteCommand extends AbstractCommand {
	private static Logger logger;

	static {
		logger =
			Logger.getLogger(
				altaClienteCommand.class);
	}

	/**
	 * Turns a marshalled Reader into a String with a single read of at most 2000 characters, then
	 * calls reset on the reader. On IOException it logs the error and returns an empty string.
	 */
	private String outXml(Reader sortida) {
		char[] sort = new char[2000];

		try {
			int q = sortida.read(sort);
			sortida.reset();

			return new String(sort, 0, q);
		} catch (IOException e) {
			logger.error("Error al mostrar el xml", e);
		}

		return "";
	}

	/**
	 * @see com.map.j2ee.command.Command#process(com.map.j2ee.command.context.RequestContext,
	 *                 com.map.j2ee.command.context.ResponseContext,
	 *                 com.map.j2ee.command.context.Context)
	 */
	public void process(
		RequestContext aRequestContext,
		ResponseContext aResponseContext,
		Context aContext) {
		try {
			//tomar el xml
			String operData = (String) aRequestContext.getParameter("oper_data");
			// Keeps the text after the first ( and before the first ). For example, oper_data
			// alta(<cliente/>) yields <cliente/>.
			int beginParPos = operData.indexOf("(");
			int endParPos = operData.indexOf(")");

			String xmlData = operData.substring(beginParPos + 1, endParPos);
			//Fase de validación
			//Valida el código.
			XMLValidator val = new XMLValidator();
			val.validate(
				(String) getProperties().get("validatorScheme"),
				new StringReader(xmlData));

			// The validator records problems in a flag rather than throwing, so the flag must be
			// checked here to stop rejected XML reaching the unmarshaller. The exception message
			// becomes the error description sent back.
			if (val.isFoundProblem()) {
				throw new Exception("Documento xml de entrada incorrecto");
			}

			//Transformar para unmarshalling XML-->Cliente2
			Transformer transformador =
				TransformFactory.getTransformFactory().getTransformer();
			Object dataObject =
				transformador.transform(
					(String) getProperties().get("unMarshallTransform"),
					new StringReader(xmlData));

			//Procesar la operación...
			Cliente2 cliente = (Cliente2) dataObject;
			CodigoCliente codigo = null;			

			// A NIF of exactly MALO is rejected. The exception is caught below and answered as an
			// error response.
			if ("MALO".equals(cliente.getNif())) {
				throw new Exception("EL NIF DEL CLIENTE NO ES CORRECTO");
			} else {
				//Generar el código del cliente según el proceso de alta,...
				//Generamos un código de cliente!

				codigo = new CodigoCliente();
				// Every accepted client receives this same fixed code.
				codigo.setCodigoCliente("1234567890");
			}			

			//Transformar clienteResponse-->xml...
			Reader xmlReturn =
				(Reader) transformador.transform(
					(String) getProperties().get("marshallTransform"),
					codigo);

			//Response.
			BufferedWriter out = aResponseContext.getWriter();
			out.write(outXml(xmlReturn));
			out.newLine();
			out.flush();
		} catch (Exception e) {
			//Si hay algún problema, mostrar el error.
			BufferedWriter out = null;
			// The transformer is fetched again because the one from the try block is out of scope
			// here.
			Transformer transformador =
				TransformFactory.getTransformFactory().getTransformer();

			//Trata el error...
			ClienteError error = new ClienteError();
			// Every failure is reported with code 9999 and the exception message, for example EL
			// NIF DEL CLIENTE NO ES CORRECTO.
			error.setCodigo("9999");
			error.setDescripcion(e.getMessage());

			try {
				out = aResponseContext.getWriter();
				Reader xmlReturn =
					(Reader) transformador.transform(
						(String) getProperties().get("errorResponse"),
						error);
				out.write(outXml(xmlReturn));
				out.newLine();
				out.flush();
			} catch (Exception ex) {
				// If marshalling the error also fails, a fixed XML error is written, but only when
				// the writer was already obtained. Otherwise nothing is sent.
				if (out != null) {
					try {
						out.write(
							"<?xml version=\"1.0\"?><error><codigo>9999</codigo><descripcion>Error Grave</descripcion></error>");
						out.newLine();
						out.flush();
					} catch (IOException e1) {
						logger.error("Error:", e1);
					}
				}
			}
		}
	}
}
