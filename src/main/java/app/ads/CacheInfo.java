/*
 * One cache-index entry; parseCacheInfo or a finished download fills its fields.
 */
package app.ads;

public final class CacheInfo {

    public String fileName = "path";
    public String url = "url";
    public long expireTime = 0;
    public long fileSize = 0;
    public String checksum = "sum";
}
