package com.sytavan;

/**
 * A house's latest sales news: the same title, content and dateline as a 楼盘动态 row.
 */
public class HouseNewsInfor extends SellStateInfor {
}
