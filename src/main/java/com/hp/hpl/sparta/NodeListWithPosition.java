/*
 * Collects nodes and strings in the order they are added, and remembers for each node the int tag
 * it came with, which position(Node) returns. iterator enumerates the mixed contents, toString
 * renders them, and removeAllElements empties both stores together.
 */
package com.hp.hpl.sparta;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

final class NodeListWithPosition {

	private static final Integer ONE = new Integer(1);
	private static final Integer TWO = new Integer(2);
	private static final Integer THREE = new Integer(3);
	private static final Integer FOUR = new Integer(4);
	private static final Integer FIVE = new Integer(5);
	private static final Integer SIX = new Integer(6);
	private static final Integer SEVEN = new Integer(7);
	private static final Integer EIGHT = new Integer(8);
	private static final Integer NINE = new Integer(9);
	private static final Integer TEN = new Integer(10);

	/**
	 * vector keeps nodes and strings in insertion order; positions maps a node's identity hash to its tag.
	 */
	private final Vector vector;
	private Hashtable positions;

	NodeListWithPosition() {

		vector = new Vector();
		positions = new Hashtable();
	}
	@Override
	public final String toString() {

		// Strings appear as String(text) and nodes as Node(xml)[tag] inside braces, for example "{
		// String(x) Node(<a/>)[2] }".
		try {
			StringBuffer data = new StringBuffer("{ ");
			Enumeration e = vector.elements();
			while (e.hasMoreElements()) {
				Object obj;
				if ((obj = e.nextElement()) instanceof String) {
					data.append((new StringBuffer("String(")).append(obj)
							.append(") ").toString());
					continue;
				}
				// Anything that is not a String is cast to Node; the add methods store only those
				// two kinds.
				Node node = (Node) obj;
				StringBuffer sb = new StringBuffer();
				sb.append("Node(");
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				Writer writer = new OutputStreamWriter(buf);
				// The node is written and decoded back using the platform default charset. An
				// IOException returns the exception text in place of the listing.
				node.toXml(writer);
				// Without the flush, the writer's buffered characters would not yet be in buf.
				writer.flush();
				sb.append(new String(buf.toByteArray()));
				// A node added more than once shows its last tag at every occurrence.
				sb.append(")[").append(positions.get(identity(node)))
						.append("] ");
				data.append(sb.toString());
			}
			data.append("}");
			return data.toString();
		} catch (IOException e) {
			return e.toString();
		}
	}
	private static Integer identity(Node node) {

		// Nodes are keyed by identity, so their equals and hashCode play no part.
		return new Integer(System.identityHashCode(node));
	}
	final int position(Node node) {

		// A node never passed to add(Node, int) has no entry, and unboxing then throws
		// NullPointerException.
		return ((Integer) positions.get(identity(node))).intValue();
	}
	final Enumeration iterator() {

		// Yields Strings and Nodes mixed, so callers must check the type of each element.
		return vector.elements();
	}
	final void add(Node node, int tag) {

		// Adding the same node twice lists it twice in vector, but positions keeps only the last tag.
		vector.addElement(node);
		Integer tagInt;
		// Tags 1 to 10 reuse the shared Integer constants; any other tag gets a new Integer.
		switch (tag) {
		case 1:
			tagInt = ONE;
			break;

		case 2:
			tagInt = TWO;
			break;

		case 3:
			tagInt = THREE;
			break;

		case 4:
			tagInt = FOUR;
			break;

		case 5:
			tagInt = FIVE;
			break;

		case 6:
			tagInt = SIX;
			break;

		case 7:
			tagInt = SEVEN;
			break;

		case 8:
			tagInt = EIGHT;
			break;

		case 9:
			tagInt = NINE;
			break;

		case 10:
			tagInt = TEN;
			break;
		default:
			// Example: tag 12 or -1 gets a fresh Integer on each call; lookups still work, because
			// Integer compares by value.
			tagInt = new Integer(tag);
			break;

		}
		positions.put(identity(node), tagInt);
	}
	/**
	 * Strings are only listed and get no tag.
	 */
	final void add(String s) {

		vector.addElement(s);
	}

	final void removeAllElements() {

		// Clears both collections together so vector and positions stay consistent.
		vector.removeAllElements();
		positions.clear();
	}
}
