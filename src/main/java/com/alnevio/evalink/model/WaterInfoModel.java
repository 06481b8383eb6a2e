/*
 * Result holder adding one WaterInfo to ResultInterface; its toString also prints the inherited
 * Code and Msg fields.
 */
package com.alnevio.evalink.model;

import com.alnevio.evalink.model.entity.WaterInfo;

public class WaterInfoModel extends ResultInterface {
	private WaterInfo WaterInfo;

	public WaterInfo getWaterInfo() {
		return WaterInfo;
	}

	public void setWaterInfo(WaterInfo waterInfo) {
		WaterInfo = waterInfo;
	}

	@Override
	public String toString() {
		return "WaterInfoModel [Code=" + Code + ", Msg=" + Msg
				+ ", WaterInfo=" + WaterInfo + "]";
	}
}
