/*
 * Empty interface; SystemNotifier is the implementation shown here.
 */
package com.xl.basic.push.notification;

public interface NotificationSink {

}
