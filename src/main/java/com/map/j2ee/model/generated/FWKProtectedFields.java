/*
 * Holds a field name, a field number, an integer idprotected and a table name as plain JavaBean
 * properties, plus a Vector of related entries that is only stored and returned.
 */
package com.map.j2ee.model.generated;

import com.map.j2ee.base.BaseVO;

import java.util.Vector;

public class FWKProtectedFields extends BaseVO {

	private String fieldname;
	private long fieldnumber;
	private int idprotected;
	private String tablename;

	/**
	 * Untyped and never created here, so the getter returns null until
	 * setCollFWKProtectedForPrincipal supplies a Vector.
	 */
	private Vector  collFWKProtectedForPrincipal;
	
	public String getFieldname() {
		return fieldname;
	}

	public void setFieldname(String param) {
		this.fieldname = param;
	}

	public long getFieldnumber() {
		return fieldnumber;
	}

	public void setFieldnumber(long param) {
		this.fieldnumber = param;
	}

	public int getIdprotected() {
		return idprotected;
	}

	public void setIdprotected(int param) {
		this.idprotected = param;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String param) {
		this.tablename = param;
	}

	public Vector getCollFWKProtectedForPrincipal() {
		return collFWKProtectedForPrincipal;

	}

	public void setCollFWKProtectedForPrincipal(Vector param) {
		this.collFWKProtectedForPrincipal = param;
	}

	/**
	 * Lists only the four scalar properties; the Vector is left out, so printing never walks the
	 * related entries.
	 */
	public String toString() {
		return new StringBuffer()
			.append(" [FIELDNAME] ").append(this.fieldname)
			.append(" [FIELDNUMBER] ").append(this.fieldnumber)
			.append(" [IDPROTECTED] ").append(this.idprotected)
			.append(" [TABLENAME] ").append(this.tablename)
			.toString();
	}

}
