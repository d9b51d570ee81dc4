package com.map.j2ee.struts2.ejemplo;

import com.map.j2ee.pagination.PaginationAction;
import com.map.j2ee.pagination.dao.IPaginationJPADAO;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Ejemplo de paginacion de Struts 2 (struts.xml, /ejemploPaginacion.action): los grupos de los
 * usuarios (FwkUserGroup), por paginas y en el orden de la columna que el usuario elige en la tabla
 * de displaytag "usuariosGrupos", leidos por IPaginationJPADAO.
 */
public class EjemploPaginacionAction extends PaginationAction {

	private static final long serialVersionUID = 1L;
	private static Logger log = Logger.getLogger(EjemploPaginacionAction.class);

	/** Identificador de la tabla en la vista (atributo uid de display:table). */
	public static final String TABLA = "usuariosGrupos";
	public static final int TAMANO_PAGINA = 4;
	/** Columnas por las que se puede ordenar (sortName de las columnas de la tabla). */
	private static final String[] COLUMNAS = {"idUsuario", "idGrupo"};

	private IPaginationJPADAO paginationDAO;
	private List<?> lista;
	private Integer total;

	public String execute() throws Exception {
		String columna = getColumnSort(TABLA);
		// Only the listed names reach the query text. Anything else, including null, sorts by
		// idUsuario.
		if (!Arrays.asList(COLUMNAS).contains(columna)) {
			columna = COLUMNAS[0];
		}
		// displaytag: orden 1 descendente, 2 ascendente
		String sentido = "1".equals(getOrder(TABLA)) ? " DESC" : " ASC";
		// The tie-breaking idUsuario and idGrupo keep the row order fixed, so no row repeats or
		// goes missing between pages.
		String consulta = "SELECT f FROM FwkUserGroup f ORDER BY f." + columna + sentido + ", f.idUsuario, f.idGrupo";
		int pagina = getPage(TABLA);
		log.debug("Pagina " + pagina + ": " + consulta);
		// Pages start at 1: page 3 starts at row 8 and reads up to 4 rows.
		lista = paginationDAO.executeQuery(consulta, null, (pagina - 1) * TAMANO_PAGINA, TAMANO_PAGINA);
		// The total comes from the named count query and does not depend on the sort.
		total = paginationDAO.getTotalSize("FwkUserGroup.count", null);
		return SUCCESS;
	}

	public List<?> getLista() {
		return lista;
	}

	public Integer getTotal() {
		return total;
	}

	public int getTamanoPagina() {
		return TAMANO_PAGINA;
	}

	public void setPaginationDAO(IPaginationJPADAO paginationDAO) {
		this.paginationDAO = paginationDAO;
	}
}
