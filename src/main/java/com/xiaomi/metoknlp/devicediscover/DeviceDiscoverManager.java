/*
 * Runs device discovery as a small state machine and delivers the result to the context as JSON.
 * start stores the context and starts network monitoring. The handler then drives the run through
 * nextStep and onDevicesDiscovered. States 0 to 4 collect local Wi-Fi and device info and schedule
 * a poll, pass through, request the real IP from the configured server, then cancel that request
 * and send the built report.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.DiscoverCallback;
import com.xiaomi.metoknlp.NetConfig;
import com.xiaomi.metoknlp.util.ReportUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceDiscoverManager
{
  private static String baseUrl;
  private static DeviceDiscoverManager instance;
  private Context context;
  private NetworkListener listener;
  private NetworkMonitor monitor;
  Object lock = new Object();
  Handler handler = new DeviceDiscoverHandler(this);
  RealIpFetcher realIpTask;
  ReportBuilder reporter = new ReportBuilder();
  int state = 0;
  
  /**
   * Creates the shared instance on the first call and returns it afterwards.
   */
  public static DeviceDiscoverManager getInstance()
  {
    if (instance == null) {
      instance = new DeviceDiscoverManager();
    }
    return instance;
  }
  
  private void handleStateOne()
  {
    nextStep();
  }
  
  private void sendResult()
  {
    // Reports only once the run has reached state 4; the context must implement DiscoverCallback,
    // or the cast throws ClassCastException.
    if (this.state == 4 && this.reporter != null) {
      String result = this.reporter.build().toJson().toString();
      ((DiscoverCallback)this.context).onResult(result);
    }
  }
  
  // Advances the discovery state machine by one step
  void nextStep()
  {
    // When NetConfig reports discovery disabled, the state is left unchanged and the run does not
    // advance.
    if (!NetConfig.getInstance().isEnabled()) {
      return;
    }
    switch (this.state)
    {
    default: 
      return;
    // Each case sets the next state before doing its work, so a nested call to nextStep during
    // that work starts from the new state.
    case 0: 
      this.state = 1;
      collectLocalInfo();
      if (this.reporter != null) {
        schedulePoll();
      }
      return;
    case 1: 
      this.state = 2;
      handleStateOne();
      return;
    case 2: 
      this.state = 3;
      requestRealIp();
      return;
    case 3: 
      this.state = 4;
      // The fetcher started on entering state 3 is cancelled and cleared before the report is
      // sent.
      this.realIpTask.cancel(true);
      this.realIpTask = null;
      sendResult();
    }
  }
  
  /**
   * Records gateway info and the descriptions of the other devices, removing this device's own
   * entry from the given map. It advances only when at least one other device remains, so an empty
   * result leaves the state unchanged.
   */
  void onDevicesDiscovered(HashMap devices)
  {
    if (devices == null) {
      return;
    }
    String gatewayId = DeviceInfo.getGatewayId(this.context);
    if ((this.reporter != null) && (gatewayId != null))
    {
      this.reporter.setGatewayId(gatewayId);
      if (devices.containsKey(gatewayId))
      {
        String gatewayInfo = (String)devices.get(gatewayId);
        this.reporter.setGatewayInfo(gatewayInfo);
      }
    }
    String selfId = DeviceInfo.getSelfId(this.context);
    if ((selfId != null) && (devices.containsKey(selfId)))
    {
      devices.remove(selfId);
    }
    if ((this.reporter != null) && (devices.size() > 0))
    {
      ArrayList deviceList = new ArrayList(devices.values());
      this.reporter.setDevices(deviceList);
      nextStep();
    }
  }
  
  private void schedulePoll()
  {
    PollScheduler.schedule(this.context, this.handler, 0);
  }
  
  private void requestRealIp()
  {
    this.realIpTask = new RealIpFetcher(this);
    baseUrl = NetConfig.getInstance().getServerUrl();
    // The endpoint path is appended directly to the configured server URL.
    String url = new StringBuffer(baseUrl).append("/api/v2/realip").toString();
    this.realIpTask.execute(url);
  }
  
  private void collectLocalInfo()
  {
    String mac = DeviceInfo.getMacAddress(this.context);
    String ssid = DeviceInfo.getWifiInfo(this.context, 2);
    String bssid = DeviceInfo.getWifiInfo(this.context, 1);
    // If the MAC, SSID or BSSID is unavailable, nothing is recorded here, but nextStep still moves
    // the state on.
    if ((mac == null) || (ssid == null) || (bssid == null)) {
      return;
    }
    if (this.reporter != null) {
      this.reporter.setModel(Build.MODEL).setVersion(ReportUtil.getVersion()).setMacAddress(mac).setSsid(ssid).setBssid(bssid).setRetryCount(RetryPolicy.getRetryCount()).setRetryInterval(RetryPolicy.getRetryInterval());
    }
  }
  
  public void pause()
  {
    if (this.monitor != null) {
      this.monitor.pause();
    }
  }
  
  /**
   * Must be called before the run starts, because collectLocalInfo, onDevicesDiscovered and
   * sendResult all read the stored context.
   */
  public void start(Context context)
  {
    this.context = context;
    this.listener = new NetworkListener(this);
    this.monitor = new NetworkMonitor(context);
    this.monitor.start();
    this.monitor.setListener(this.listener);
  }
  
  /**
   * Releases the monitor and clears the listener; the state and the report are left as they are.
   */
  public void stop()
  {
    if (this.monitor != null)
    {
      this.monitor.stop();
      this.monitor.release();
      this.monitor = null;
    }
    this.listener = null;
  }
}
