/*
 * Reads total and free physical memory and system CPU load from the platform bean and returns them
 * as a new Properties. Memory figures are fractions of total, not scaled to 100.
 */
package com.alravio.metamanager.performance.service;

import com.alravio.metamanager.performance.model.Properties;
import com.ibm.lang.management.OperatingSystemMXBean;

import java.io.IOException;
import java.lang.management.ManagementFactory;

public class SystemInformationService {

	public Properties getProperties() throws IOException {
		// The cast throws ClassCastException unless the JVM supplies IBM's bean implementation.
		OperatingSystemMXBean osBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long total = osBean.getTotalPhysicalMemory();
        long free = osBean.getFreePhysicalMemorySize();
        long used = total - free;
        double systemCpu = osBean.getSystemCpuLoad();
        // Divides in float, so 2 GiB free of 8 GiB gives 0.25 and used gives 0.75; a total of 0
        // yields NaN.
        double percentageFree = (float) free/total;
        double percentageUsed = (float) used/total;
        Properties properties = new Properties();
        properties.setFreeMemoryPercentage(percentageFree);
        properties.setUsedMemoryPercentage(percentageUsed);
        properties.setCpuUsagePercentage(systemCpu);
		return properties;
	}

}
