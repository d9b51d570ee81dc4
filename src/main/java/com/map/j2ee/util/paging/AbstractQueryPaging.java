package com.map.j2ee.util.paging;

import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.exceptions.PagingException;
import com.map.j2ee.struts.htmltable.Column;
import com.map.j2ee.struts.htmltable.Table;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

/**
 * Clase base para realizar el manejo de la paginacion
 * 
 */

public abstract class AbstractQueryPaging implements Serializable
{
	private static final long serialVersionUID = 2;

	/**
	 * Codes returned by getTipoPaginacion to tell the paging strategies apart.
	 */
	public static final int PAGINACION_CACHE = 0;
	public static final int PAGINACION_DAO = 1;
	public static final int PAGINACION_SPRING_DAO = 2;
	private static final Logger logger = Logger.getLogger(AbstractQueryPaging.class);

	/**
	 * Identificador que se usa para las propertys de la session
	 */
	public static final String CURRENT_QUERY_SESSION_KEY = "currentQuery";

	/**
	 * registro de comienzo de la pagina actual (base 0)
	 */
	private int offset = 0;

	/**
	 * cantidad de registros por pagina
	 */
	private int pageSize = -1;

	/**
	 * total de registros que deberia tener el resultset
	 */
	private int regNum = 0;

	/**
	 * Numero de pagina actual (base 0)
	 */
	private int currentPage = 0;

	/**
	 * Numero de paginas que tiene el pedido actualmente en cache (base 1)
	 */
	private int totalPages = 0;

	/**
	 * forward utilizado para volver a mostrar el listado de resultados
	 */
	private String forward = null;

	/**
	 * titulo de la columna por la cual se a ordenado la lista
	 */
	private String sortedByColumn = null;

	/**
	 * se debe mostrar la lista ordenada en forma ascendente
	 */
	private boolean isAscending = false;

	/**
	 * indica que debe volver a recalcular los valores totalPages, currentPage y
	 * offset
	 */
	protected boolean doRecalc = false;

	/**
	 * indica el id de configuracion de la tabla de la cual estan guardados sus
	 * datos este objeto
	 */
	private String pagingTableId;

	/**
	 * Columnas de la tabla de la cual previamente se salvó una consulta
	 */
	private Vector columnas = new Vector();

	/**
	 * Locale de consulta para la lista
	 */
	private Locale locale = null;

	/**
	 * Metodo de inicializacion del objeto
	 * 
	 * @param properties
	 *            , propertys de configuracion especificas de c/u
	 * @throws BaseException
	 */
	public abstract void init(Map properties) throws BaseException;

	/**
	 * Devuelve el numero actual de la pagina (desde 0)
	 * 
	 * @return int
	 */
	protected int getCurrentPage()
	{
		return currentPage;
	}

	/**
	 * Cambia el numero de pagina actual
	 * 
	 * @param newcurrentPage
	 *            int Numero de pagina actual (desde 0)
	 */
	protected void setCurrentPage(int newcurrentPage)
	{
		this.currentPage = newcurrentPage;
	}

	/**
	 * Numero de pagina a obtener (desde 1)
	 * 
	 * @param targetPageNum
	 *            Numero de pagina a obtener (desde 1)
	 */
	public void setPageNumber(int targetPageNum)
	{
		// Page numbers below 1 are clamped to the first page. Example: page 3 with pageSize 20
		// gives currentPage 2 and offset 40.
		if (targetPageNum < 1)
			targetPageNum = 1;
		// tengo que restar uno para forzar a la base 0
		setCurrentPage(targetPageNum - 1);
		// With pageSize still at its default of -1 the offset becomes negative; callers only reach
		// here when pageSize > 0, and getList resets negative offsets.
		setOffset(getCurrentPage() * getPageSize());
	}

	/**
	 * Obtiene la pagina actual desde la base 1
	 * 
	 * @return Numero de la pagina actual desde la base 1
	 */
	public int getCurrentPageNumber()
	{
		return currentPage + 1;
	}

	/**
	 * registro de comienzo de la pagina actual (base 0)
	 * 
	 * @return int
	 */
	public int getOffset()
	{
		return offset;
	}

	/**
	 * registro de comienzo de la pagina actual (base 0)
	 * 
	 * @param newoffset
	 *            int
	 */
	public void setOffset(int newoffset)
	{
		this.offset = newoffset;
	}

	/**
	 * cantidad de registros por pagina
	 * 
	 * @return int
	 */
	public int getPageSize()
	{
		return pageSize;
	}

	/**
	 * cantidad de registros por pagina
	 * 
	 * @param newSize
	 *            int
	 */
	public void setPageSize(int newSize)
	{
		this.pageSize = newSize;
		// Changing pageSize or regNum marks the page count stale; it is rebuilt lazily by
		// getTotalPages or getList.
		doRecalc = true;
	}

	/**
	 * total de registros que deberia tener el resultset
	 * 
	 * @return cantidad de registros totales
	 */
	public int getRegNum()
	{
		return regNum;
	}

	/**
	 * total de registros que deberia tener el resultset
	 * 
	 * @param totalRegs
	 *            cantidad de registros totales a mostrar en el original
	 */
	public void setRegNum(int totalRegs)
	{
		regNum = totalRegs;
		doRecalc = true;
	}

	/**
	 * Cantidad de paginas totales
	 * 
	 * @return Cantidad de paginas totales
	 */
	public int getTotalPages()
	{
		if (doRecalc)
			reCalc();
		return totalPages;
	}

	/**
	 * Cambia la cantidad de paginas totales
	 * 
	 * @param number
	 *            Cantidad de paginas totales (numero de paginas correspondiente
	 *            a los registros totales del pedido)
	 */
	protected void setTotalPages(int number)
	{
		totalPages = number;
	}

	/**
	 * Obtiene el forward hacia donde volver la lista
	 * 
	 * @return String forward
	 */
	public String getForward()
	{
		return forward;
	}

	/**
	 * Establece el forward hacia donde volver la lista
	 * 
	 * @param forward
	 *            , nombre del forward definido en el struts-config
	 */
	public void setForward(String forward)
	{
		this.forward = forward;
	}

	/**
	 * Indica a donde debe ordenar los datos
	 * 
	 * @return boolean
	 */
	public boolean isAscending()
	{
		return isAscending;
	}

	/**
	 * Indica a donde debe ordenar los datos
	 * 
	 * @param isAscending
	 *            determina si los datos deben ordenarse de forma ascendente o
	 *            descendente
	 */
	public void setAscending(boolean isAscending)
	{
		this.isAscending = isAscending;
	}

	/**
	 * Obtiene el campo de ordenamiento de la lista
	 * 
	 * @return por cual campo se ordena la lista
	 */
	public String getSortedByColumn()
	{
		return sortedByColumn;
	}

	/**
	 * Establece el campo de ordenamiento de la lista
	 * 
	 * @param sortedByColumn
	 *            determina por el titulo de que columna se ordena la lista
	 */
	public void setSortedByColumn(String sortedByColumn)
	{
		this.sortedByColumn = sortedByColumn;
	}

	/**
	 * Obtiene la informacion de las columnas de la tabla
	 * 
	 * @return Vector con las columnas
	 * 
	 */
	public Vector getColumnas()
	{
		return columnas;
	}

	/**
	 * Metodo setColumnas
	 * 
	 * @param vColumnas
	 */
	public void setColumnas(Vector vColumnas)
	{
		columnas = vColumnas;
	}

	/**
	 * Obtiene el idioma de la consulta
	 * 
	 * @return Locale
	 */
	public Locale getLocale()
	{
		return locale;
	}

	/**
	 * Establece el idioma de la consulta
	 * 
	 * @param locale
	 *            Locale
	 */
	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}

	/**
	 * Recalcula la cantidad de paginas y en que pagina se debe situarse
	 */
	protected void reCalc()
	{
		// Cleared first so the recalculation runs once even if the code below changes fields.
		doRecalc = false;
		if (logger.isDebugEnabled())
		{
			logger.debug("Recalcular numero de paginas: regNum ".concat(String.valueOf(regNum)).concat(", pageSize ").concat(String.valueOf(pageSize)));

		}
		if (pageSize > 0)
		{
			// Ceiling division. Example: regNum 45, pageSize 20 gives 2 with a remainder, so 3
			// pages.
			int num = regNum / pageSize;
			if (regNum % pageSize > 0)
				num++;
			totalPages = num;

			// Repositions currentPage by finding the page whose start matches or first exceeds the
			// current offset.
			if (offset > 0)
			{
				if (pageSize < regNum)
				{
					int newOff = 0;
					int aux = 0;

					int pageIndex = 0;
					boolean changed = false;
					// hay mas de una pagina
					while ((!changed) && (pageIndex < totalPages))
					{
						aux = pageIndex * pageSize;
						// When the offset lands exactly on a page start, currentPage is set to that
						// page.
						if (aux == offset)
						{
							// la pagina actual es la que comienza en el offset
							currentPage = pageIndex;
							changed = true;

						}
						// An offset inside a page is pulled back to that page's start. Example:
						// pageSize 20, offset 30 gives offset 20 and currentPage 1.
						if (aux > offset)
						{

							// la ultima pagina disponible es la actual
							offset = newOff;
							currentPage = pageIndex - 1;
							changed = true;
						}

						newOff = aux;
						pageIndex++;
					}
				}
				else
					setOffset(0);
			}
		}
		else
		{
			// Without a positive page size everything fits on one page, or none when there are no
			// records.
			totalPages = getRegNum() == 0 ? 0 : 1;
			offset = 0;
		}
		if (logger.isDebugEnabled())
		{

			logger.debug("Numero de paginas: ".concat(String.valueOf(totalPages)));
		}
	}

	/**
	 * Avanza hacia la siguiente cantidad de registros. Retorna la coleccion que
	 * contiene en cada posicion los datos que se mostraran en la lista.
	 * 
	 * @return Collection
	 */
	public Collection nextPage() throws PagingException
	{
		if (getPageSize() > 0)
		{
			// No upper bound is checked; moving past the last page leaves it to getList to return
			// an empty page.
			setOffset(getOffset() + getPageSize());
			setCurrentPage(getCurrentPage() + 1);
		}
		else
		{
			setOffset(0);
			setCurrentPage(0);
		}

		return getList();

	}

	/**
	 * Retrocede hacia la anterior cantidad de registros. Retorna la coleccion
	 * que contiene en cada posicion los datos que se mostraran en la lista.
	 * 
	 * @return Collection
	 */
	public Collection previousPage() throws PagingException
	{
		if (getPageSize() > 0)
		{
			// Going back from an offset smaller than one page lands on the first page instead of a
			// negative offset.
			if (getOffset() >= getPageSize())
			{
				setOffset(getOffset() - getPageSize());
				if (currentPage > 0)
					setCurrentPage(getCurrentPage() - 1);
				else
					setCurrentPage(0);
			}
			else
			{
				setOffset(0);
				setCurrentPage(0);
			}
		}
		else
		{
			setOffset(0);
			setCurrentPage(0);
		}
		return getList();

	}

	/**
	 * Recupera los datos de la pagina solicitada.
	 * 
	 * @param pageNumber
	 *            int numero de pagina (comienza en 1)
	 * @return subset de datos ordenados
	 * @throws PagingException
	 *             error al tratar de acceder al origen de datos
	 */
	public Collection getRecordsAtPageNumber(int pageNumber) throws PagingException
	{
		if (pageSize > 0)
			setPageNumber(pageNumber);
		else
		{
			setOffset(0);
			setCurrentPage(0);
		}

		return getList();
	}

	/**
	 * Obtiene una columna en base a su id
	 * 
	 * @param id
	 * @return Column
	 */
	public Column getColumnConfigurationById(String id)
	{
		Enumeration en = null;
		Column columna;
		Column toReturn = null;
		if (columnas != null)
		{
			for (en = columnas.elements(); en.hasMoreElements();)
			{
				columna = (Column) en.nextElement();
				// Returns the first column whose id matches; a null id never matches, so the
				// result is null, and a column with a null id throws a NullPointerException.
				if (columna.getId().equals(id))
				{
					toReturn = columna;
					break;
				}
			}
		}
		return toReturn;
	}

	/**
	 * Este metodo debe obtener el listado de acuerdo a los parametros
	 * especificados notese que los datos de paginacion ya estan actualizados
	 * antes de llamar a este metodo
	 * 
	 * @return Collection
	 * @throws PagingException
	 */
	public abstract Collection getList() throws PagingException;

	/**
	 * Debe de ordenar la lista por el campo de ordenamiento
	 * 
	 * @throws PagingException
	 */
	public abstract void sort() throws PagingException;

	/**
	 * @return int el tipo de paginacion
	 */
	public abstract int getTipoPaginacion();

	/**
	 * Limpia los datos cargados
	 */
	public abstract void destroy();

	/**
	 * Destructor del objeto. Implicitamente invoca al metodo destroy del objeto
	 * Aqui es donde debe eliminar todas las referencias que obtuvo en el
	 * constructor
	 */
	public void finalize() throws Throwable
	{
		// destroy runs from finalize, so cached data is released when the collector reclaims the
		// object as well as on explicit calls.
		super.finalize();
		destroy();

	}

	/**
	 * Inicializa el objeto de paging con datos de configuracion de la
	 * persistencia de la tabla HTML
	 * 
	 * @param contexto
	 *            contexto de la app
	 * @param id
	 *            ID de la lista cuya configuracion desea cargarse
	 * @throws PagingException
	 *             Error de inicializacion
	 */
	public void initializeConfigurableParams(ServletContext contexto, String id) throws PagingException

	{
		Map tablas = (Map) contexto.getAttribute("com.map.j2ee.struts.htmltable.TABLES");
		if (tablas == null)
			throw new PagingException(new JspException("Information about tables is not found"));
		// An id absent from the map gives a null table and a NullPointerException on the next
		// line.
		Table table = (Table) tablas.get(id);
		this.pagingTableId = id;
		// Goes through setPageSize so the page count is recalculated on next use.
		setPageSize(table.getRowsPerPage());
		setForward(table.getId());
		// Replaces the column list with the table's own Vector; it is not copied, so both share
		// it.
		this.columnas = table.getColumns();
	}

	public String getPagingTableId()
	{
		return pagingTableId;
	}

	/**
	 * Returns every field to its initial value, including pageSize -1 meaning no paging.
	 */
	public void reset()
	{
		this.offset = 0;
		this.pageSize = -1;
		this.regNum = 0;
		this.currentPage = 0;
		this.totalPages = 0;
		this.forward = null;
		this.sortedByColumn = null;
		this.isAscending = false;
		this.doRecalc = false;
		this.locale = null;
		this.columnas = new Vector();
	}
}
