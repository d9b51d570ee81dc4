/*
 * Abstracts a response: the name of the view to render plus byte and character output, bound to a
 * raw response through initialize.
 */
package com.map.j2ee.command.context;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;

public interface ResponseContext {
    public void setViewName(String name);
    public String getViewName();
    public void initialize(Object response);
    public OutputStream getOutputStream() throws IOException;
    public BufferedWriter getWriter() throws IOException; 
}
