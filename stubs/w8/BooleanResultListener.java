// Stand-in for oopsnointernet: the callback told whether the device is online.
package w8;

public interface BooleanResultListener {
    void onResult(boolean value);
}
