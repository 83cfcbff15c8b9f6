/*
 * LitePal-stored record of four strings: a title, content, an image reference and a description.
 */
package com.lanrilor.manfabz.entity;

import org.litepal.crud.LitePalSupport;

public final class ZixunEntity extends LitePalSupport {
  private String title;
  
  private String content;
  
  private String image;
  
  private String desString;
  
  public final String getTitle() {
    return this.title;
  }
  
  public final String getContent() {
    return this.content;
  }
  
  public final String getImage() {
    return this.image;
  }
  
  public final String getDesString() {
    return this.desString;
  }
  
  public final void setTitle(String title) {
    this.title = title;
  }
  
  public final void setContent(String content) {
    this.content = content;
  }
  
  public final void setImage(String image) {
    this.image = image;
  }
  
  public final void setDesString(String desString) {
    this.desString = desString;
  }
  
  /**
   * Delegates with four empty strings, so rows created without arguments have no null fields.
   */
  public ZixunEntity() {
    this("", "", "", "");
  }
  
  /**
   * Argument order is title, content, image, desString; because all four are String, swapped
   * arguments still compile.
   */
  public ZixunEntity(String title, String content, String image, String desString) {
    super();
    this.title = title;
    this.content = content;
    this.image = image;
    this.desString = desString;
  }
}
