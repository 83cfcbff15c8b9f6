// Stands in for LitePal's LitePalSupport, the base of the app's entities; the app calls none of its members.
package org.litepal.crud;

public class LitePalSupport {
}
