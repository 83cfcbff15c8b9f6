/*
 * Public-field response shape with a code, a message and a nested object that carries only
 * privContent; the constants name code values.
 */
package com.lanrilor.manfabz.entity;

public class PolicyModel {

    public static final int SUCCESSCODE = 200;

    public static final int ERRORCODE = 0;

    public static final int USEREXISTCODE = 1;

    public int code;

    public static class Obj{
        public String privContent;
    }

    public String msg;

    public Obj obj;
}
