/*
 * Declares a class with no fields, methods or behavior of its own.
 */
package com.brilevo.voltechecker;

public class NotificationReceiver {

}
