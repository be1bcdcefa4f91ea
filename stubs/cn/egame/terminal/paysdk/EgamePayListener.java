/* Stand-in for the Egame pay SDK's pay listener: the members that the game overrides. */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
    void paySuccess(Map<String, String> params);

    void payFailed(Map<String, String> params, int errorCode);

    void payCancel(Map<String, String> params);
}
