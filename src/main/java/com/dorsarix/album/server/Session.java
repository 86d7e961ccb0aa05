/*
 * Declares a closable session that opens a response sink and may throw IOException.
 */
package com.dorsarix.album.server;

import java.io.IOException;

public abstract interface Session
{
  public abstract void close();
  
  public abstract ResponseSink openResponse()
    throws IOException;
}
