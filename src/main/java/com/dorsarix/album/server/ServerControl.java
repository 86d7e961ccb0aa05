/*
 * Starts and stops the single WebServer from static calls, tracking in running whether it was
 * started.
 */
package com.dorsarix.album.server;

import java.io.IOException;

public class ServerControl
{
  private static WebServer server;
  public static boolean running = false;
  
  public static void stop(){
	  if(server != null) {
		  server.stop();
		  running = false;
	  }
  }
  
  /**
   *  启动服务器
   */
  public static void start(int port)
  {
    // The port matters only on the first call, since ServerHolder keeps the first server it
    // creates; stop leaves that server in place for reuse.
    ServerControl.server = ServerHolder.getInstance(port);
    ServerControl.server.setUploading(false);
    try
    {
      // running guards against a second start, and a start that throws leaves it false.
      if(!running) {
	      ServerControl.server.start();
	      running = true;
      }
    }catch(IOException e){
    	e.printStackTrace();
    }
  }
}
