/*
 * Receives WebView download-start callbacks; the handler reads the static array mt0.D and does
 * nothing else with the download arguments.
 */
package ads.util;

import ads_mobile_sdk.mt0;

import android.webkit.DownloadListener;

import meta.Descriptor;

public final class DownloadStartListener implements DownloadListener {
   @Override
   public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
      Descriptor[] descriptors = mt0.D;
   }
}
