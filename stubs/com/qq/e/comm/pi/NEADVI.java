// Stand-in for the GDT ad SDK's express ad view delegate (com.qq.e.comm.pi.NEADVI).
package com.qq.e.comm.pi;

public interface NEADVI {
}
