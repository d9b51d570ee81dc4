package com.map.j2ee.mail.struts;

import com.map.j2ee.mail.MailConstants;
import com.map.j2ee.mail.MailManager;
import com.map.j2ee.struts.base.BaseStrutsAction;

import java.util.ArrayList;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.upload.FormFile;

/**
 * Envía el correo del formulario (correoForm) con el MailManager del contexto de Spring: remitente,
 * destinatarios, asunto y texto HTML; la imagen subida va en línea (el HTML la cita como
 * cid:image0) y el fichero subido, adjunto.
 */
public class SendMailAction extends BaseStrutsAction {

	private static Logger logger = Logger.getLogger(SendMailAction.class);

	private MailManager mailManager;

	public ActionForward executeAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		DynaActionForm correo = (DynaActionForm) form;
		// Properties is a Hashtable and rejects null values, so every value put here must be
		// non-null.
		Properties mensaje = new Properties();
		// An empty "de" puts no FROM_KEY at all rather than an empty sender.
		if (correo.getString("de").length() > 0) {
			mensaje.put(MailConstants.FROM_KEY, correo.getString("de"));
		}
		mensaje.put(MailConstants.TO_KEY, correo.getString("para"));
		mensaje.put(MailConstants.SUBJECT_KEY, correo.getString("asunto"));
		mensaje.put(MailConstants.HTMLCONTENTS_KEY, correo.getString("html"));
		// An empty list, never null, is stored when no file was uploaded. The HTML refers to the
		// inline image as cid:image0.
		mensaje.put(MailConstants.IMAGES_KEY, ficheros((FormFile) correo.get("imagen")));
		mensaje.put(MailConstants.ATTACHMENTS_KEY, ficheros((FormFile) correo.get("adjunto")));
		mailManager.sendEmail(mensaje);
		logger.info("Correo enviado a " + correo.getString("para"));
		// The success page reads the recipients from the "enviado" attribute.
		request.setAttribute("enviado", correo.getString("para"));
		return mapping.findForward("success");
	}

	/** El fichero subido, si lo hay, como lista de un elemento. */
	private ArrayList ficheros(FormFile fichero) {
		ArrayList lista = new ArrayList();
		// A file field left empty arrives with an empty file name, so it is skipped like a missing
		// one.
		if (fichero != null && fichero.getFileName().length() > 0) {
			lista.add(fichero);
		}
		return lista;
	}

	/**
	 * Set by Spring; executeAction needs it before the first request.
	 */
	public void setMailManager(MailManager mailManager) {
		this.mailManager = mailManager;
	}
}
