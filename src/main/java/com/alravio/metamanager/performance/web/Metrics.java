/*
 * Serves GET /metrics by taking a fresh Properties snapshot on each request and writing it as XML
 * or JSON. The request's Content-Type header, not Accept, picks the format.
 */
package com.alravio.metamanager.performance.web;

import com.alravio.metamanager.performance.model.Properties;
import com.alravio.metamanager.performance.service.SystemInformationService;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/metrics")
public class Metrics extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/**
	 * One service and one Gson per servlet instance are shared by all requests.
	 */
	private SystemInformationService service;
	private Gson gson;
       
    public Metrics() {
        super();
        service = new SystemInformationService();
        gson = new Gson();
    }

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Properties properties = service.getProperties();
		// A missing Content-Type, or any value without the substring "xml", falls through to JSON.
		if (request.getContentType() != null && request.getContentType().contains("xml")) {
			response.setContentType("text/xml;charset=UTF-8");
			String xml = properties.toXML();
			PrintWriter writer = response.getWriter();
			// Supplies the root element that toXML leaves out.
			writer.append("<properties>"+xml+"</properties>");			
		} else {
			response.setContentType("application/json;charset=UTF-8");
			// Gson uses the field names as JSON keys, so the body looks like
			// {"freeMemoryPercentage":0.25,...}.
			String json = gson.toJson(properties);
			PrintWriter writer = response.getWriter();
			writer.append(json);
		}
	}
}
