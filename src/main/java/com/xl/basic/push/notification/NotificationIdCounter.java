/*
 * Holds a single static int, lastId, shared across the whole process.
 */
package com.xl.basic.push.notification;

public class NotificationIdCounter {

    public static int lastId;


}
