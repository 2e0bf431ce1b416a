/*
 * Holds one snapshot of memory and CPU figures in three public doubles and can render them as XML.
 * Only the CPU setter alters its input, and the XML has no root element, so callers must wrap it.
 */
package com.alravio.metamanager.performance.model;

public class Properties {
	
	public double freeMemoryPercentage;
	public double usedMemoryPercentage;
	public double cpuUsagePercentage;
	
	public Properties() {
	}

	public double getFreeMemoryPercentage() {
		return freeMemoryPercentage;
	}
	public void setFreeMemoryPercentage(double freeMemoryPercentage) {
		this.freeMemoryPercentage = freeMemoryPercentage;
	}

	public double getUsedMemoryPercentage() {
		return usedMemoryPercentage;
	}

	public void setUsedMemoryPercentage(double usedMemoryPercentage) {
		this.usedMemoryPercentage = usedMemoryPercentage;
	}

	public double getCpuUsagePercentage() {
		return cpuUsagePercentage;
	}

	public void setCpuUsagePercentage(double cpuUsagePercentage) {
		// A negative reading is stored as 0, so -1.0 becomes 0.0; other values pass through
		// unchanged.
		if (cpuUsagePercentage < 0) {
			cpuUsagePercentage = 0;
		}
		this.cpuUsagePercentage = cpuUsagePercentage;
	}

	public String toXML() {
		// Values use Java's default double text, so 0.25 is written as 0.25.
		String xml = "<freeMemoryPercentage>"+freeMemoryPercentage+"</freeMemoryPercentage>";
		xml += "<usedMemoryPercentage>"+usedMemoryPercentage+"</usedMemoryPercentage>";
		xml += "<cpuUsagePercentage>"+cpuUsagePercentage+"</cpuUsagePercentage>";
		return xml;
	}
}
