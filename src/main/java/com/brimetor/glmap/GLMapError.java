/*
 * Packs an error code and a domain into one int: the low 12 bits hold the code and single bits
 * 0x1000, 0x2000, 0x4000 and 0x8000 mark the HTTP, CURL, XZ and Valhalla domains. For example,
 * HTTP 404 is stored as 0x1194, so getErrorCode returns 404 and isHTTPError(404) is true.
 */
package com.brimetor.glmap;

public class GLMapError {
	public static final int Success = 0;

	/* errors */
	public static final int Empty = 1;
	public static final int Cancelled = 2;
	public static final int InvalidTileData = 3;
	public static final int InvalidMapListData = 4;
	public static final int InvalidResponse = 5;
	public static final int NoMemory = 6;
	public static final int FailedToOpenOutputFile = 7;
	public static final int FailedToWrite = 8;

	/* error domains masks */
	private static final int HTTPMask = 0x1000;
	private static final int CURLMask = 0x2000;
	private static final int XZMask = 0x4000;
	private static final int ValhallaMask = 0x8000;

	private int code; /* the low 12 bits are the glmap error code, the next 12 bits are the error domain */
	public String message; /* proper error message */

	public GLMapError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public boolean isGLMapError() {
		// True only when no bit from 0x1000 to 0x800000 is set, that is, only the plain code is
		// present.
		return (code & 0xfff000) == 0;
	}

	public boolean isHTTPError() {
		return (code & HTTPMask) != 0;
	}

	public boolean isCURLError() {
		return (code & CURLMask) != 0;
	}

	public boolean isXZError() {
		return (code & XZMask) != 0;
	}

	public boolean isValhallaError() {
		return (code & ValhallaMask) != 0;
	}

	public boolean isGLMapError(int cde) {
		// Compares the whole value, so it matches only when no domain bit is set.
		return code == cde;
	}

	public boolean isHTTPError(int cde) {
		return code == (HTTPMask | cde);
	}

	public boolean isCURLError(int cde) {
		return code == (CURLMask | cde);
	}

	public boolean isXZError(int cde) {
		return code == (XZMask | cde);
	}

	public boolean isValhallaError(int cde) {
		return code == (ValhallaMask | cde);
	}

	public int getErrorCode() {
		return code & 0xfff;
	}

	/**
	 * Checks the domains in a fixed order, so if several mask bits were set the first match wins;
	 * a code with none of the four bits reports GLMap.
	 */
	public String getErrorDomain() {

		String domain = "";

		if (isHTTPError()) {
			domain = "HTTP";
		} else if(isCURLError()) {
			domain = "CURL";
		} else if(isXZError()) {
			domain = "XZ";
		} else if (isValhallaError()) {
			domain = "Valhalla";
		}else {
			domain = "GLMap";
		}

		return domain;
	}
}
