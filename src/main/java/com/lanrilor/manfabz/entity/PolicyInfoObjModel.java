/*
 * Bean for one policy record: an int id and seven string fields holding a uid, content text,
 * channel id, name and type, a page URL and a creation date. Every string starts as an empty
 * string rather than null, and each field has a plain getter and setter.
 */
package com.lanrilor.manfabz.entity;

public final class PolicyInfoObjModel {
  private int id;
  
  /**
   * Getters return an empty string, not null, until a setter stores null.
   */
  private String privUid = "";
  
  private String privContent = "";
  
  private String channelId = "";
  
  private String channelName = "";
  
  private String channelType = "";
  
  private String pageUrl = "";
  
  /**
   * Kept as raw text; nothing here parses it as a date.
   */
  private String createDate = "";
  
  public final String getChannelId() {
    return this.channelId;
  }
  
  public final String getChannelName() {
    return this.channelName;
  }
  
  public final String getChannelType() {
    return this.channelType;
  }
  
  public final String getCreateDate() {
    return this.createDate;
  }
  
  public final int getId() {
    return this.id;
  }
  
  public final String getPageUrl() {
    return this.pageUrl;
  }
  
  public final String getPrivContent() {
    return this.privContent;
  }
  
  public final String getPrivUid() {
    return this.privUid;
  }
  
  public final void setChannelId(String channelId) {
    this.channelId = channelId;
  }
  
  public final void setChannelName(String channelName) {
    this.channelName = channelName;
  }
  
  public final void setChannelType(String channelType) {
    this.channelType = channelType;
  }
  
  public final void setCreateDate(String createDate) {
    this.createDate = createDate;
  }
  
  public final void setId(int id) {
    this.id = id;
  }
  
  public final void setPageUrl(String pageUrl) {
    this.pageUrl = pageUrl;
  }
  
  public final void setPrivContent(String privContent) {
    this.privContent = privContent;
  }
  
  public final void setPrivUid(String privUid) {
    this.privUid = privUid;
  }
  
  @Override
  public String toString() {
    // Prints only pageUrl, so logging a PolicyInfoModel shows the URL but none of the content or
    // channel fields.
    return "PolicyInfoObjModel(pageUrl='" + this.pageUrl + "')";
  }
}
