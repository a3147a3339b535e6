package com.obdatix.example;

import com.obdatix.commonlib.base.AppCommand;
import com.obdatix.commonlib.base.BaseHelper;

/**
 * APP_HELPER of the example: every service id is handled by SeqCommand.
 */
public class ExampleHelper extends BaseHelper {
	public AppCommand getHelper(String helperName) throws Exception {
		return new SeqCommand();
	}
}
