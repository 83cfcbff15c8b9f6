package com.lanrilor.manfabz.adapter;

/**
 * The Bizhi grid's cells are the same image cells as a static wallpaper tab's.
 */
public class BizhiAdapter extends Tab2SingleAdapter {
}
