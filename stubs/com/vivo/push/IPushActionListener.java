// Stand-in for vivo push (a device service, not rebuilt here): the answer to turnOnPush, 0 on success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
