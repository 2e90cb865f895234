package com.fw.audio;

/**
 * One voice row. path goes to MediaPlayer.setDataSource, length is shown as seconds, and remote
 * puts the row on the left.
 */
public class VoiceItem {
	private String voiceId;
	private String path;
	private String createTime;
	private String length;
	private boolean remote;

	public String getVoiceId() {
		return voiceId;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public boolean isRemote() {
		return remote;
	}

	public void setRemote(boolean remote) {
		this.remote = remote;
	}
}
