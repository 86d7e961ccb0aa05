/*
 * Lazily creates one WebServer and returns it on every later call, ignoring any different port
 * passed afterwards.
 */
package com.dorsarix.album.server;

public class ServerHolder
{
  private static WebServer instance;
  
  public static WebServer getInstance(int port)
  {
    if (instance == null) {
      instance = new WebServer(port);
    }
    return instance;
  }
}
