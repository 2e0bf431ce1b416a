// Stand-in for the IBM JVM's interface, with only the members this project calls.
package com.ibm.lang.management;

public interface OperatingSystemMXBean extends com.sun.management.OperatingSystemMXBean {

	default long getTotalPhysicalMemory() {
		return getTotalPhysicalMemorySize();
	}
}
