/*
 * Response wrapper with an int code, a message and a nested PolicyInfoObjModel. Fields start
 * non-null (an empty message and a fresh object), so an untouched instance reads without null
 * checks, though the setters accept null.
 */
package com.lanrilor.manfabz.entity;

public final class PolicyInfoModel {
  private int code;
  
  private String msg = "";
  
  private PolicyInfoObjModel obj = new PolicyInfoObjModel();
  
  public final int getCode() {
    return this.code;
  }
  
  public final String getMsg() {
    return this.msg;
  }
  
  public final PolicyInfoObjModel getObj() {
    return this.obj;
  }
  
  public final void setCode(int code) {
    this.code = code;
  }
  
  public final void setMsg(String msg) {
    this.msg = msg;
  }
  
  public final void setObj(PolicyInfoObjModel obj) {
    this.obj = obj;
  }
  
  @Override
  public String toString() {
    return "PolicyInfoModel(code=" + this.code + ", msg='" + this.msg + "', obj=" + this.obj + ')';
  }
}
