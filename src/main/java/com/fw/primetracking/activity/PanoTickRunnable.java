/*
 * Background loop that posts an empty message to pollHandler once a second. The loop ends only
 * when its thread is interrupted.
 */
package com.fw.primetracking.activity;

class PanoTickRunnable implements Runnable {
	final PanoViewG panoView;
	
	PanoTickRunnable (PanoViewG panoView) {
		this.panoView = panoView;
	}
	
	@Override
	public void run() {		
		try {
			while (true) {
				this.panoView.pollHandler.sendEmptyMessage(0);
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {									
			e.printStackTrace();
		}									
	}
}
