package com.map.j2ee.command.mocks;

import com.map.j2ee.command.context.ResponseContext;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Test ResponseContext whose output goes to an in-memory byte buffer that no method exposes.
 */
public class ResponseContextMock implements ResponseContext 
{

	private String 				viewName = "";
	private BufferedOutputStream 	salida = new BufferedOutputStream(new ByteArrayOutputStream());
	/**
	 * The writer wraps the same buffered stream, so text and raw bytes share one sink; output
	 * stays buffered until flush is called.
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
