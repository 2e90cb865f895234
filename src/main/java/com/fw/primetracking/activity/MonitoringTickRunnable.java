/*
 * Background loop that sends refreshHandler one empty message per second; interrupting the thread
 * ends the loop.
 */
package com.fw.primetracking.activity;

class MonitoringTickRunnable implements Runnable {
	final Monitoring monitoring;
	MonitoringTickRunnable(Monitoring monitoring){
		this.monitoring = monitoring;
	}
	@Override
	public void run() {
		while (true) {
			try {
				// 发送一条空消息,通知倒计时减1
				monitoring.refreshHandler.sendEmptyMessage(0);
				// 休眠1秒
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	}
};
