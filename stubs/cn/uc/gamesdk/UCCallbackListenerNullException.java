// Stand-in for the UC game SDK's UCCallbackListenerNullException.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
