// Stand-in for the GDT ad SDK's ad event listener (com.qq.e.comm.adevent.ADListener).
package com.qq.e.comm.adevent;

public interface ADListener {
}
