/*
 * Each accelerometer reading is reduced to the length of its vector minus standard gravity and
 * compared with SHAKE_FORCE. A reading counts as a shake only if sensor time has moved on by more
 * than SHAKE_INTERVAL since the last shake. Registration happens in the constructor, so readings
 * can arrive as soon as the object exists.
 */
package com.sytavan.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：创建时向 SensorManager 注册加速度传感器，手机被摇动时回调 OnShakeListener.onShake。
 */
public class ShakeListener implements SensorEventListener {
	/** 去掉重力后的加速度超过这个值（m/s²）算作摇动 */
	private static final float SHAKE_FORCE = 10f;
	/** 两次摇动之间至少隔一秒（纳秒） */
	private static final long SHAKE_INTERVAL = 1000000000L;
	private OnShakeListener mOnShakeListener;
	/**
	 * Sensor timestamp of the last shake, in nanoseconds; starting at 0, a shake counts only once
	 * timestamps pass one second.
	 */
	private long lastShakeTime;

	public ShakeListener(Context context) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mOnShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// A phone at rest reads about gravity, so force is near 0: (1, 2, 9.8) gives about 0.25,
		// while (18, 12, 9.8) has length about 23.75 and force about 13.9, above 10.
		double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		if (force > SHAKE_FORCE && event.timestamp - lastShakeTime > SHAKE_INTERVAL) {
			lastShakeTime = event.timestamp;
			// setOnShakeListener must have been called before the first strong reading arrives.
			mOnShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		public void onShake();
	}
}
