/*
 * Abstract BroadcastReceiver base with no members of its own, so each subclass must supply
 * onReceive.
 */
package com.solvovia.ibuxing.step.notify;

import android.content.BroadcastReceiver;

public abstract class BaseClickBroadcast extends BroadcastReceiver {
}
