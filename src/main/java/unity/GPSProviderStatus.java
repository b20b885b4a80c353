/*
 * Integer codes for the GPS provider's state: enabled, disabled, out of service, temporarily
 * unavailable or available.
 */
package unity;

public class GPSProviderStatus {

    // GPS可用
    public final static int GPS_ENABLED = 0x00;
    // GPS禁用
    public final static int GPS_DISABLED = 0x01;
    // GPS停止使用（GPS在使用过程中突然出现问题，导致无法获取数据）
    public final static int GPS_OUT_OF_SERVICE = 0x02;
    // GPS暂时不可用（GPS失去卫星连接，但又立马获得连接，在此过程中会输出这个状态）
    public final static int GPS_TEMPORARILY_UNAVAILABLE = 0x03;
    // GPS可用
    public final static int GPS_AVAILABLE = 0x04;

}
