/*
 * How an ad's app is got: through its page, or downloaded straight from the ad.
 */
package com.norvabex.sspsdk.constant;

public enum DownloadType {
    DEFAULT,
    DIRECT_DOWNLOAD
}
