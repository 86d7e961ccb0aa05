/*
 * Declares a source of newly opened Session objects.
 */
package com.dorsarix.album.server;

public abstract interface SessionFactory
{
  public abstract Session openSession();
}
