/*
 * Holds one point in three coordinate systems, with WGS84 as the base: the constructor converts
 * any input down to WGS84, and the GCJ02 and BD09 getters compute their values on first use and
 * cache them in the fields. Conversions go through CoordConverter, which takes and returns
 * longitude first, so index 0 is longitude and index 1 latitude. Distance is measured on the WGS84
 * values.
 */
package com.fw.map;

import com.fw.map.coord.CoordConverter;
import com.fw.map.util.DistanceUtil;

/**
 * 经纬度地理坐标
 * 
 */
public class LatLng2 {

	/**
	 * A pair left at zero means not yet computed; calcGcj and calcBd test both values of a pair
	 * for zero.
	 */
	private double wgsLat;
	private double wgsLng;
	private double gcjLat;
	private double gcjLng;
	private double bdLat;
	private double bdLng;

	/**
	 * 根据传入的坐标信息进行初始化
	 * 
	 * @param source
	 *            传入坐标类型：1 WGS84，2 GCJ02，3 BD09
	 * @param lat
	 *            纬度信息
	 * @param lng
	 *            经度信息
	 */
	public LatLng2(int source, double lat, double lng) {
		double[] tmp;
		switch (source) {
		case 1: // WGS84
			wgsLat = lat;
			wgsLng = lng;
			break;
		case 2: // GCJ02
			gcjLat = lat;
			gcjLng = lng;
			tmp = CoordConverter.gcjToWgs(gcjLng, gcjLat);
			wgsLat = tmp[1];
			wgsLng = tmp[0];
			break;
		case 3: // BD09
			bdLat = lat;
			bdLng = lng;
			tmp = CoordConverter.bdToGcj(bdLng, bdLat);
			gcjLat = tmp[1];
			gcjLng = tmp[0];
			tmp = CoordConverter.gcjToWgs(gcjLng, gcjLat);
			wgsLat = tmp[1];
			wgsLng = tmp[0];
			break;
		// An unknown source leaves every field zero, so the point reads as WGS84 (0, 0) and the
		// other systems are derived from that.
		default:
			break;
		}
	}

	/**
	 * 获取WGS数据格式
	 * 
	 * @return WGS84纬度
	 */
	public double getWgsLat() {
		return wgsLat;
	}

	/**
	 * 获取WGS数据格式
	 * 
	 * @return WGS84经度
	 */
	public double getWgsLng() {
		return wgsLng;
	}

	/**
	 * 获取中国标准数据格式
	 * 
	 * @return wgs2gcj偏移转换
	 */
	public double getGcjLat() {
		calcGcj();
		return gcjLat;
	}

	/**
	 * 获取中国标准数据格式
	 * 
	 * @return wgs2gcj偏移转换
	 */
	public double getGcjLng() {
		calcGcj();
		return gcjLng;
	}

	/**
	 * 计算GCj坐标信息
	 */
	private void calcGcj() {
		// For example, after new LatLng2(1, 27.4545, 104.011) the GCJ pair is zero, so the first
		// call converts from WGS84 and later calls reuse the cached values.
		if (gcjLat == 0 && gcjLng == 0) {
			double[] tmp = CoordConverter.wgsToGcj(wgsLng, wgsLat);
			gcjLat = tmp[1];
			gcjLng = tmp[0];
		}
	}

	/**
	 * 获取百度标准数据格式
	 * 
	 * @return 百度数据格式
	 */
	public double getBdLat() {
		calcBd();
		return bdLat;
	}

	/**
	 * 获取百度标准数据格式
	 * 
	 * @return 百度数据格式
	 */
	public double getBdLng() {
		calcBd();
		return bdLng;
	}

	/**
	 * 计算BD经纬度坐标信息
	 */
	private void calcBd() {
		if (bdLat == 0 && bdLng == 0) {
			// BD09 is reached only through GCJ02, so the GCJ pair is filled first if it is still
			// empty.
			if (gcjLat == 0 && gcjLng == 0) {
				double[] tmp = CoordConverter.wgsToGcj(wgsLng, wgsLat);
				gcjLat = tmp[1];
				gcjLng = tmp[0];
			}
			double[] tmp = CoordConverter.gcjToBd(gcjLng, gcjLat);
			bdLat = tmp[1];
			bdLng = tmp[0];
		}
	}

	/**
	 * 到另一点的距离（米），另一点为空时为无穷远
	 */
	public double distanceTo(LatLng2 other) {
		if (other == null) {
			return Double.POSITIVE_INFINITY;
		}
		return DistanceUtil.distance(wgsLat, wgsLng, other.getWgsLat(), other.getWgsLng());
	}

	@Override
	public String toString() {
		return new StringBuilder().append("WGS84Lat=").append(getWgsLat())		
				.append(",WGS84Lon=").append(getWgsLng())
				.append(",GCJ02Lat=").append(getGcjLat())
				.append(",GCJ02Lon=").append(getGcjLng())
				.append(",BD09Lat=").append(getBdLat())
				.append(",BD09Lon=").append(getBdLng())
				.toString();
	}
}
