package cn.egame.terminal.paysdk;

import java.util.Map;

/**
 * Stand-in for the Egame payment SDK's listener (billing type 3).
 */
public interface EgamePayListener {

	void paySuccess(Map<String, String> result);

	void payFailed(Map<String, String> result, int errorCode);

	void payCancel(Map<String, String> result);
}
