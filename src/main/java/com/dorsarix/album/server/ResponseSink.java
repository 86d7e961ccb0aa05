/*
 * Declares a named target that supplies an output stream and can be closed.
 */
package com.dorsarix.album.server;

import java.io.OutputStream;

public abstract interface ResponseSink
{
  public abstract void close();
  
  public abstract String getName();
  
  public abstract OutputStream openStream();
}
