/*
 * Names where BaseServlet reads and writes attributes: request, session, application.
 */
package com.obdatix.commonlib.base;

public enum Scope {
	REQUEST,
    SESSION,
    APPLICATIONCONTEXT;
}
