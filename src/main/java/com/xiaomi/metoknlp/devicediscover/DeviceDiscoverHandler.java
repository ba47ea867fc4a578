/*
 * Handles messages for a DeviceDiscoverManager while holding the manager's lock, so these updates
 * do not interleave with other code that takes the same lock.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class DeviceDiscoverHandler
  extends Handler
{
  final DeviceDiscoverManager manager;
  
  DeviceDiscoverHandler(DeviceDiscoverManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    synchronized (this.manager.lock)
    {
      switch (message.what)
      {
      default: 
        break;
      // Code 0 passes the discovered-device map to the manager.
      case 0: 
        this.manager.onDevicesDiscovered((HashMap)message.obj);
        break;
      // Code 3 stores a real IP string on the report when one arrived, and advances the state
      // machine even when none did.
      case 3: 
        if (message.obj != null)
        {
          String realIp = (String)message.obj;
          if (this.manager.reporter != null) {
            this.manager.reporter.setRealIp(realIp);
          }
        }
        this.manager.nextStep();
        break;
      // Code 1 resets the state to 0 and cancels any pending real-IP task, so the next step starts
      // the run again from collecting local info.
      case 1: 
        this.manager.state = 0;
        if (this.manager.realIpTask != null) {
          this.manager.realIpTask.cancel(true);
        }
        this.manager.nextStep();
      }
      return;
    }
  }
}
