// Stand-in for the Baidu map SDK (a renderer): keeps what the app gives it, draws nothing.
package com.baidu.mapapi.map;

public class MyLocationData {

	public static class Builder {

		public Builder latitude(double latitude) {
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		/**
		 * Keeps none of the set values, unlike Baidu's.
		 */
		public MyLocationData build() {
			return new MyLocationData();
		}
	}
}
