/*
 * Checks the output of the Metrics servlet's doGet and the clamping in Properties. A helper runs
 * doGet with mocked servlet objects and returns the written body. The JSON test checks that there
 * are exactly three fields, that free and used add up to one, and that the values are not
 * negative. The XML test matches the full document. A plain unit test covers the CPU setter.
 */
package com.alravio.metamanager.performance.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.alravio.metamanager.performance.model.Properties;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class MetricsTest {

	/**
	 * Each call builds fresh mocks, so only the content type differs between runs. A null content
	 * type stands for a request without that header.
	 */
	private String get(String contentType) throws Exception {
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getContentType()).thenReturn(contentType);
		HttpServletResponse response = mock(HttpServletResponse.class);
		StringWriter body = new StringWriter();
		// The response writer wraps a StringWriter, so whatever doGet prints can be read back as
		// text.
		when(response.getWriter()).thenReturn(new PrintWriter(body));
		new Metrics().doGet(request, response);
		return body.toString();
	}

	@Test
	public void answersJsonByDefault() throws Exception {
		JsonObject json = JsonParser.parseString(get(null)).getAsJsonObject();
		assertEquals(3, json.size());
		double free = json.get("freeMemoryPercentage").getAsDouble();
		// Free and used must add up to 1 within 1e-6, so 0.25 free needs 0.75 used.
		assertEquals(1, free + json.get("usedMemoryPercentage").getAsDouble(), 1e-6);
		assertTrue(free > 0 && json.get("cpuUsagePercentage").getAsDouble() >= 0);
	}

	@Test
	public void answersXmlForXmlContentType() throws Exception {
		// String.matches must cover the whole body, which fixes the element order and forbids
		// extra text. Each value must be non-empty and free of '<'.
		assertTrue(get("application/xml").matches("<properties><freeMemoryPercentage>[^<]+</freeMemoryPercentage>"
				+ "<usedMemoryPercentage>[^<]+</usedMemoryPercentage><cpuUsagePercentage>[^<]+</cpuUsagePercentage></properties>"));
	}

	@Test
	public void storesNegativeCpuLoadAsZero() {
		Properties properties = new Properties();
		properties.setCpuUsagePercentage(-1);
		// Setting -1 must read back as exactly 0, since the delta here is 0.
		assertEquals(0, properties.getCpuUsagePercentage(), 0);
	}
}
