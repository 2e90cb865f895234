/*
 * Background loop that posts a tick to playHandler and then sleeps, repeating until the thread is
 * interrupted.
 */
package com.fw.primetracking.activity;

class PlaybackRunnable implements Runnable {
    final DeviceHistoryView owner;
    PlaybackRunnable(DeviceHistoryView activity) {
        owner = activity;
    }

		@Override
		public void run() {
			try {
				while (true) {
					long pauseTime;
					// pause longer when the next point is a stop point
					if (owner.trackPoints.size() > owner.playSeekBar.getProgress() + 1
							&& owner.trackPoints.get(owner.playSeekBar.getProgress() + 1).stopped) {
						pauseTime = 1500;
					}
					else
					{
						// The delay is 20 times 2 to the power (100 - speed)/100*5: speed 100
						// gives 20 ms, 50 gives about 113 ms and 0 gives 640 ms.
						pauseTime = (long) (20*Math.pow(2, ((100-owner.speedSeekBar.getProgress())/100.0*5)));
					}
					owner.playHandler.sendEmptyMessage(0);
					Thread.sleep(pauseTime);
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	};
