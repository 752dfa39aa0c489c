/*
 * Reports a group request's outcome: success with a result object, or error.
 */
package com.soldatra.dalvodor.group;

public interface GroupCallback {
	 void success(Object m);
	 void error();
}
