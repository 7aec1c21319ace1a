/*
 * Immutable carrier for an error report. It holds an address, a client version, the last username
 * and the error text, all set once in the constructor and serializable through Entity.
 */
package com.elrilix.client.http.entity.impl;

import com.elrilix.client.http.entity.Entity;

public class ErrorEntity
  implements Entity
{
  private final String ip;
  private final int clientVersion;
  private final String lastUsername;
  private final String error;
  
  public ErrorEntity(String ip, int clientVersion, String lastUsername, String error)
  {
    this.ip = ip;
    this.clientVersion = clientVersion;
    this.lastUsername = lastUsername;
    this.error = error;
  }
  
  public String getIp()
  {
    return this.ip;
  }
  
  public String getLastUsername()
  {
    return this.lastUsername;
  }
  
  public String getError()
  {
    return this.error;
  }
}
