// Stand-in for the GDT ad SDK's banner view delegate (com.qq.e.comm.pi.UBVI).
package com.qq.e.comm.pi;

public interface UBVI {
}
