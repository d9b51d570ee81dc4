package com.map.j2ee.command.mocks;

import com.map.j2ee.command.context.ResponseContext;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Test ResponseContext whose output goes to an in-memory byte buffer; getOutputStream().toString()
 * gives what has been written (and flushed) so far.
 */
public class ResponseContextMock implements ResponseContext 
{

	private String 				viewName = "";
	private ByteArrayOutputStream 	salida = new ByteArrayOutputStream();
	/**
	 * The writer wraps the same stream, so text and raw bytes share one sink; text stays buffered
	 * in the writer until flush is called.
	 */
	private BufferedWriter 		salidaW = new BufferedWriter(new PrintWriter(salida,true));
	
	public void setViewName(String aViewName) 
	{
		viewName = aViewName;
	}

	public String getViewName() 
	{
		return viewName;
	}

	public void initialize(Object aResponse) 
	{
		
	}

	public OutputStream getOutputStream() throws IOException 
	{
		return salida;
	}

	public BufferedWriter getWriter() throws IOException 
	{
		return salidaW;
	}


}
