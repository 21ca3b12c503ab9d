package com.selrato.diarygarmin.helper.httputils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Interface used to write to the http body
 *
 */
public interface HttpWritable {

	/**
	 * 
	 * @param out the stream to write to
	 * @throws IOException 
	 */
	void write(OutputStream out) throws IOException;
}
