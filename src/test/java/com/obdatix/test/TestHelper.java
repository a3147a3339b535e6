package com.obdatix.test;

import com.obdatix.commonlib.base.AppCommand;
import com.obdatix.commonlib.base.BaseHelper;

/**
 * APP_HELPER of the test web application: every service id is handled by TestCommand.
 */
public class TestHelper extends BaseHelper {
	public AppCommand getHelper(String helperName) throws Exception {
		return new TestCommand();
	}
}
