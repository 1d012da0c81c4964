package com.hp.hpl.sparta;

/**
 * A source of a document.
 */
interface DocumentSource {
}
