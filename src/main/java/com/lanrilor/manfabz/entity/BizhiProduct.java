/*
 * LitePal-stored record of a file path and an added flag; the no-argument constructor delegates to
 * the two-argument one with an empty path and false.
 */
package com.lanrilor.manfabz.entity;

import org.litepal.crud.LitePalSupport;

public final class BizhiProduct extends LitePalSupport {
    private String filePath;
    private boolean isAdd;
    public BizhiProduct() {
        this("", false);
    }
    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final boolean isAdd() {
        return this.isAdd;
    }

    public final void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public BizhiProduct(String filePath, boolean isAdd) {
        super();
        this.filePath = filePath;
        this.isAdd = isAdd;
    }
}
