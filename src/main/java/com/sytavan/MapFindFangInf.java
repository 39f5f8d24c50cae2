package com.sytavan;

/**
 * 图找房
 * 
 */
public class MapFindFangInf {

}
