/*
 * Abstract base for ad display handlers, holding the shared config, the current showable ad, a
 * concurrent map of loaded ads and the result callback.
 */
package ads.scar;

import java.util.concurrent.ConcurrentHashMap;

import admodel.ShowableAd;
import callbacks.AdCallback;

public abstract class ScarAdHandler implements ScarAdDisplay {

  public ShowableAd scarAd;
  public ConcurrentHashMap loadedAds = new ConcurrentHashMap();
  public ScarConfig scarConfig;
  public AdCallback callback;

  public ScarAdHandler(ScarConfig scarConfig) {
    this.scarConfig = scarConfig;
  }
}
