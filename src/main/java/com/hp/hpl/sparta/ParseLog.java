package com.hp.hpl.sparta;

/**
 * Log of a parse; this one records nothing.
 */
final class ParseLog {
}
