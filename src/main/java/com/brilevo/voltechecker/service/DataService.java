/*
 * A single static flag shared app-wide; the daily screen's resume sets it true.
 */
package com.brilevo.voltechecker.service;

public class DataService {

    public static boolean notification_status;
}
