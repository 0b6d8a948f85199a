/*
 * Holds the custom permission name strings declared for this package, for push messages and
 * message receipt.
 */
package com.belvodex.fengdream_teacher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.belvodex.fengdream_teacher.permission.JPUSH_MESSAGE";
    public static final String RECEIVE_MSG="com.belvodex.fengdream_teacher.permission.RECEIVE_MSG";
  }
}
