/* Stand-in for the Egame pay SDK's exit listener: the members that the game overrides. */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
    void exit();

    void cancel();
}
