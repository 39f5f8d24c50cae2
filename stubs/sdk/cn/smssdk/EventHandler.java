// Stand-in for cn.smssdk (SMS verification, a sign-in service): the event callback base class.
package cn.smssdk;

public class EventHandler {

	public void afterEvent(int event, int result, Object data) {
	}
}
