package com.map.j2ee.struts.htmltable.action;

import com.map.j2ee.security.perm.manager.UserManager;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.struts.base.SpringPlugin;
import com.map.j2ee.util.paging.AbstractQueryPaging;

import java.util.Collection;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Listado de los usuarios en la tabla HTML "usuarios" (htmltable-defs.xml): busca los usuarios
 * (con el nombre de usuario del parámetro "username", si lo hay) por el gestor de usuarios y deja
 * en la sesión su consulta paginada ("currentQuery"), que sirve ServeTableAction, y en la petición
 * la primera página. Las peticiones que ServeTableAction reenvía con la página ya calculada van
 * directamente a la página; las de "Submit" buscan con la propiedad enviada.
 */
public final class ListadoUsuariosAction extends Action {

	public static final String TABLA = "usuarios";
	/** Atributo de sesión con el nombre de usuario buscado (el valor actual del filtro) */
	public static final String FILTRO = "filtroUsuario";

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Rebuilds the query on a first request or on "Submit". When ServeTableAction forwards
		// with the page already in the request attribute, that page is shown as it is.
		if (request.getAttribute(TABLA) == null || "Submit".equals(request.getParameter("action"))) {
			HttpSession session = request.getSession();
			String username = request.getParameter("username");
			UserVO criteria = new UserVO();
			// An empty or absent username means no filter. The session then stores "" so the
			// filter attribute is never null.
			if (username != null && username.length() > 0) {
				criteria.setUsername(username);
			} else {
				username = "";
			}
			// La consulta anterior libera su lista de la caché, y su finalize ya no borra la de ésta,
			// que usa la misma clave
			AbstractQueryPaging anterior = (AbstractQueryPaging) session.getAttribute(AbstractQueryPaging.CURRENT_QUERY_SESSION_KEY);
			if (anterior != null) {
				anterior.reset();
			}
			UserManager manager = SpringPlugin.getUserManager();
			Collection lista = manager.getObjects(criteria);
			AbstractQueryPaging query = manager.getQueryPagingHandler(lista,
					AbstractQueryPaging.CURRENT_QUERY_SESSION_KEY + session.getId(), criteria);
			// The Locale may be null if Struts has not stored one in this session.
			query.setLocale((Locale) session.getAttribute(Globals.LOCALE_KEY));
			query.initializeConfigurableParams(getServlet().getServletContext(), TABLA);
			// Replaces the previous query only after its reset above.
			session.setAttribute(AbstractQueryPaging.CURRENT_QUERY_SESSION_KEY, query);
			session.setAttribute(FILTRO, username);
			// The first page goes in the request under the table name, which is also the test at
			// the top for forwarded requests.
			request.setAttribute(TABLA, query.getList());
		}
		return mapping.findForward("listado");
	}
}
