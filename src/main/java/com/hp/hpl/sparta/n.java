package com.hp.hpl.sparta;

/**
 * Where parsed text comes from; its toString() names it.
 */
interface n {

	/** The default log. */
	m a = new m();
}
