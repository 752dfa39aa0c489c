package com.dalvodor.bdloc72;

public final class R {
	private R() {
	}

}
