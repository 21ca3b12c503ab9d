/*
 * Stores form fields as a string map and renders them as '&'-joined key=value pairs, with each
 * side passed through HttpHelper.URLEncode, either as a String or written to a stream.
 */
package com.selrato.diarygarmin.helper.httputils;

import com.selrato.diarygarmin.helper.HttpHelper;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Key/value pairs of an http form, URL-encoded as a query string or written
 * to the request body.
 */
public class HttpFormValues extends HashMap<String, String> implements HttpWritable
{
	private static final long serialVersionUID = -5681066662144155533L;

	/**
	 * Pairs follow HashMap iteration order, not insertion order, so {a=b, c=d} may give "a=b&c=d"
	 * or "c=d&a=b"; an empty map gives "".
	 */
	public String queryString() {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String key : keySet()) {
			if (!first) {
				sb.append('&');
			}
			
			sb.append(HttpHelper.URLEncode(key));
			sb.append('=');
			sb.append(HttpHelper.URLEncode(get(key)));	
			first = false;
		}
		return sb.toString();
	}

	@Override
	public void write(OutputStream stream)  throws IOException {

		// writeBytes emits one byte per char, and the wrapper is never closed, so the caller's
		// stream stays open.
		DataOutputStream out = new DataOutputStream(stream);
		boolean first = true;
		
		for (String key : keySet()) {
			if (!first) {
				out.writeByte('&');
			}
			
			out.writeBytes(HttpHelper.URLEncode(key));
			out.writeByte('=');
			out.writeBytes(HttpHelper.URLEncode(get(key)));
			first = false;
		}
	}

}
