/*
 * Integer codes that select a location provider; GPSLocationManager maps any unlisted code to the
 * GPS provider.
 */
package unity;

public class GPSLocateType {

	/**
	 * GPS定位
	 */
	public final static int GPS = 0x00;
	/**
	 * 网络定位
	 */
	public final static int NET_WORK = 0x01;
	/**
	 * 融合定位
	 */
	public final static int FUSED = 0x02;
	/**
	 * 被动定位，除非有其他程序监听了定位更新，否则该程序什么也不干
	 */
	public final static int PASSIVE = 0x03;
}
