/*
 * Holds the custom permission name string used for JPush message delivery.
 */
package com.Tornefen;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.Tornefen.permission.JPUSH_MESSAGE";
  }
}
