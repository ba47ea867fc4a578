/*
 * Dispatches NetworkMonitor messages on the given looper. Code 2 forwards a Boolean toggle flag
 * and treats a missing object as false. Code 1 asks the monitor to refresh with false, and other
 * codes are ignored.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ToggleHandler
  extends Handler
{
  final NetworkMonitor monitor;
  
  public ToggleHandler(NetworkMonitor monitor, Looper looper)
  {
    super(looper);
    this.monitor = monitor;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    boolean enabled = false;
    switch (message.what)
    {
    default: 
      return;
    case 2: 
      if (message.obj != null) {
        enabled = ((Boolean)message.obj).booleanValue();
      }
      this.monitor.onToggle(enabled);
      return;
    case 1: 
      this.monitor.refresh(false);
    }
  }
}
