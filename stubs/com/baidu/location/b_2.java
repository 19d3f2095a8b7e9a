// Stand-in for the location SDK's listener interface.
package com.baidu.location;

public interface b_2 {
	void a(BDLocation location);
}
