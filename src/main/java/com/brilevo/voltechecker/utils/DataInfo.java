/*
 * A plain holder of four display strings, filled elsewhere and read by DataAdapter.
 */
package com.brilevo.voltechecker.utils;

/**
 * One row of the weekly screen, as the text it shows.
 */
public class DataInfo {

    public String date, wifi, mobile, total;
}
