/*
 * A FloorInfo subtype without added members, bound by FloorItem2VH.
 */
package com.soldatra.dalvodor.v4;

public class FloorInfo2 extends FloorInfo {
}
