/*
 * Empty class whose instance the SystemNotifier constructor accepts as a parameter.
 */
package com.xl.basic.push.notification;

public class NotificationConfig {

}
