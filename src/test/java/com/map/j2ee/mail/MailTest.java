/*
 * Sends mail through the running webapp and checks what the local SMTP server received. Two tests
 * post a hand-built multipart form to the mail action as the administrator: one checks the success
 * page and the received message's MIME tree, the other checks the error page for a malformed
 * recipient. The third builds a MailMessageVO and sends it through MailManager directly, then
 * checks the same server. Messages are found by exact subject and recibido returns the first
 * match, so each test needs a subject no other test uses.
 */
package com.map.j2ee.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import localservers.LocalServersListener;

import org.junit.Test;

import com.map.j2ee.webapp.WebAppServer;

/** MailManager sends to the webapp's SMTP server (GreenMail on the port of Configuration.xml). */
public class MailTest {

    /**
     * Boundary that separates the parts of the hand-built body; the same string goes into the
     * Content-Type header of the post, and each part opens with "--" followed by it.
     */
    private static final String LIMITE = "----limite";

    private static String campo(String nombre, String fichero, String tipo, String valor) {
        // Builds one multipart/form-data part with CRLF line ends. A null fichero gives a plain
        // field; otherwise filename and Content-Type are added. For example, campo("adjunto",
        // "datos.txt", "text/plain", "uno;dos") makes a file part whose body is uno;dos.
        return "--" + LIMITE + "\r\nContent-Disposition: form-data; name=\"" + nombre + "\""
                + (fichero == null ? "" : "; filename=\"" + fichero + "\"\r\nContent-Type: " + tipo)
                + "\r\n\r\n" + valor + "\r\n";
    }

    /**
     * Logs on as administrator in a fresh session, so the cookie it gets authorises the post that
     * follows in the same session.
     */
    private static WebAppServer.Response enviar(String para, String asunto) throws Exception {
        WebAppServer.Session session = new WebAppServer.Session();
        session.post("logon.do", "username=admin&password=admin123&language=es_ES");
        // The html field points at the image as cid:image0, which the first test matches against
        // the image part's Content-ID. The trailing "--" after the last boundary closes the body.
        String form = campo("de", null, null, "admin@127.0.0.1") + campo("para", null, null, para)
                + campo("asunto", null, null, asunto)
                + campo("html", null, null, "<p>Hola</p><img src=\"cid:image0\">")
                + campo("imagen", "logo.svg", "image/svg+xml", "<svg xmlns=\"http://www.w3.org/2000/svg\"/>")
                + campo("adjunto", "datos.txt", "text/plain", "uno;dos") + "--" + LIMITE + "--\r\n";
        return session.post("enviarCorreo.do", form, "Content-Type", "multipart/form-data; boundary=" + LIMITE);
    }

    /**
     * Scans every message the SMTP server has received and returns the first whose subject is
     * equal. A missing message fails the test instead of returning null.
     */
    private static MimeMessage recibido(String asunto) throws Exception {
        MimeMessage[] mensajes = LocalServersListener.smtp().getReceivedMessages();
        for (int i = 0; i < mensajes.length; i++) {
            if (asunto.equals(mensajes[i].getSubject())) {
                return mensajes[i];
            }
        }
        throw new AssertionError("no ha llegado " + asunto);
    }

    @Test
    public void theMailPageSendsHtmlWithAnInlineImageAndAnAttachment() throws Exception {
        WebAppServer.Response page = enviar("usuario@127.0.0.1", "Prueba de correo");
        assertTrue(page.body, page.body.contains("Correo enviado a usuario@127.0.0.1"));

        // Expected tree: a mixed multipart whose first part is a related multipart (the HTML text,
        // then the inline image) and whose second part is the attachment.
        Multipart mixto = (Multipart) recibido("Prueba de correo").getContent();
        Multipart relacionado = (Multipart) mixto.getBodyPart(0).getContent();
        assertTrue(((String) relacionado.getBodyPart(0).getContent()).contains("cid:image0"));
        BodyPart imagen = relacionado.getBodyPart(1);
        assertEquals("image0", imagen.getHeader("Content-ID")[0]);
        assertEquals(Part.INLINE, imagen.getDisposition());
        assertEquals("logo.svg", imagen.getFileName());
        BodyPart adjunto = mixto.getBodyPart(1);
        assertEquals(Part.ATTACHMENT, adjunto.getDisposition());
        assertEquals("datos.txt", adjunto.getFileName());
        assertEquals("uno;dos", adjunto.getContent());
    }

    @Test
    public void aBadAddressEndsInTheFrameworksMessage() throws Exception {
        // The doubled @ makes the address unparseable, so the page must show the invalid-address
        // message rather than a confirmation.
        WebAppServer.Response page = enviar("usuario@@127.0.0.1", "Sin enviar");
        assertTrue(page.body, page.body.contains("Direcci\u00f3n de correo no v\u00e1lida."));
    }

    @Test
    public void aMessageObjectJoinsTheHtmlFileAndAttachesFilesAndBytes() throws Exception {
        // The returned URL is discarded; only the call matters before MailManager is used.
        WebAppServer.url();
        File html = File.createTempFile("cuerpo", ".html");
        html.deleteOnExit();
        FileWriter out = new FileWriter(html);
        out.write("<p>Pie del fichero</p>");
        out.close();
        MailMessageVO mensaje = new MailMessageVO();
        ArrayList para = new ArrayList();
        para.add("usuario@127.0.0.1");
        para.add("admin@127.0.0.1");
        mensaje.setTo(para);
        mensaje.setSubject("Mensaje con fichero HTML");
        mensaje.setHtmlContents("<p>Cuerpo</p>");
        mensaje.setHtmlFileContents(html.getPath());
        ArrayList adjuntos = new ArrayList();
        adjuntos.add(html);
        // A File, a String and a byte array. The checks below expect three parts: the body, the
        // file, and the bytes named file2.bin (third in the list). The String adds no part.
        adjuntos.add("no se adjunta");
        adjuntos.add("abc".getBytes("UTF-8"));
        mensaje.setAttachments(adjuntos);
        MailManager.getInstance().sendEmail(mensaje);

        assertTrue(Arrays.asList(recibido("Mensaje con fichero HTML").getAllRecipients()).contains(new InternetAddress("admin@127.0.0.1")));
        Multipart partes = (Multipart) recibido("Mensaje con fichero HTML").getContent();
        // The direct HTML and the HTML file's contents are joined with "<BR> <HR> " in the single
        // body part.
        assertEquals("<p>Cuerpo</p><BR> <HR> <p>Pie del fichero</p>", partes.getBodyPart(0).getContent());
        assertEquals(3, partes.getCount());
        assertEquals(html.getName(), partes.getBodyPart(1).getFileName());
        assertEquals("file2.bin", partes.getBodyPart(2).getFileName());

        // The cast picks the InternetAddress[] overload. With no recipient, sendEmail must throw
        // MailException carrying the mandatory-recipient key.
        mensaje.setTo((InternetAddress[]) null);
        try {
            MailManager.getInstance().sendEmail(mensaje);
            throw new AssertionError("sin destinatario");
        } catch (MailException e) {
            assertEquals("errors.mail.toRecipientIsMandatory", e.getMessageKey());
        }
    }
}
