package com.hp.hpl.sparta;

/**
 * Where parsed text comes from; its toString() names it.
 */
interface ParseSource {

	/** The default log. */
	ParseLog DEFAULT_LOG = new ParseLog();
}
