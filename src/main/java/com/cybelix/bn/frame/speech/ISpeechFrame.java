/*
 * Voice chat provider contract: joining and leaving a room, starting and stopping talk, playing a
 * stored message, and sending chat text.
 */
package com.cybelix.bn.frame.speech;

public interface ISpeechFrame {
	// 进入房间
	public void enterChatRoom(int id);

	// 离开房间
	public void leaveChatRoom();

	// 说话
	public void startTalk(int type, String strImei);

	// 停止说话
	public void stopTalk();

	// 播放语音
	public void playMessage(long msgId);

	// 发送信息
	public void sendChatMsg(int itype, String strNick, String msgData);

}
