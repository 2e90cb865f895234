/*
 * Loop that sends an empty message to DeviceTracking's trackHandler about once a second until its
 * thread is interrupted.
 */
package com.fw.primetracking.activity;

class TickRunnable implements Runnable {
    final DeviceTracking owner;
    TickRunnable(DeviceTracking activity) {
        owner = activity;
    }

		@Override
		public void run() {
			try {
				while (true) {
					owner.trackHandler.sendEmptyMessage(0);
					Thread.sleep(1000);
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}
