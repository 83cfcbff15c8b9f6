/*
 * Serializable, LitePal-stored pair of image URLs; the constructor takes the source URL first and
 * the small one second.
 */
package com.lanrilor.manfabz.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class ImgBean extends LitePalSupport implements Serializable {

    public String smallUrl;
    public String sourceUrl;

    public ImgBean(String sourceUrl, String smallUrl) {
        this.sourceUrl = sourceUrl;
        this.smallUrl = smallUrl;
    }
}
