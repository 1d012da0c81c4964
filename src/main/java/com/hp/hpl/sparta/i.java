package com.hp.hpl.sparta;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

final class i {

	private static final Integer a = new Integer(1);
	private static final Integer b = new Integer(2);
	private static final Integer c = new Integer(3);
	private static final Integer d = new Integer(4);
	private static final Integer e = new Integer(5);
	private static final Integer f = new Integer(6);
	private static final Integer g = new Integer(7);
	private static final Integer h = new Integer(8);
	private static final Integer i = new Integer(9);
	private static final Integer j = new Integer(10);

	/**
	 * k keeps nodes and strings in insertion order; l maps a node's identity hash to its tag.
	 */
	private final Vector k;
	private Hashtable l;

	i() {

		k = new Vector();
		l = new Hashtable();
	}
	@Override
	public final String toString() {

		try {
			StringBuffer data = new StringBuffer("{ ");
			Enumeration e = k.elements();
			while (e.hasMoreElements()) {
				Object obj;
				if ((obj = e.nextElement()) instanceof String) {
					data.append((new StringBuffer("String(")).append(obj)
							.append(") ").toString());
					continue;
				}
				h node = (h) obj;
				StringBuffer sb = new StringBuffer();
				sb.append("Node(");
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				Writer writer = new OutputStreamWriter(buf);
				// The node is written and decoded back using the platform default charset. An
				// IOException returns the exception text in place of the listing.
				node.b(writer);
				writer.flush();
				sb.append(new String(buf.toByteArray()));
				sb.append(")[").append(l.get(b(node)))
						.append("] ");
				data.append(sb.toString());
			}
			data.append("}");
			return data.toString();
		} catch (IOException e) {
			return e.toString();
		}
	}
	private static Integer b(h node) {

		// Nodes are keyed by identity, so their equals and hashCode play no part.
		return new Integer(System.identityHashCode(node));
	}
	final int a(h node) {

		// A node never passed to a(h, int) has no entry, and unboxing then throws
		// NullPointerException.
		return ((Integer) l.get(b(node))).intValue();
	}
	final Enumeration a() {

		return k.elements();
	}
	final void a(h node, int tag) {

		// Adding the same node twice lists it twice in k, but l keeps only the last tag.
		k.addElement(node);
		Integer tagInt;
		// Tags 1 to 10 reuse the shared Integer constants; any other tag gets a new Integer.
		switch (tag) {
		case 1:
			tagInt = a;
			break;

		case 2:
			tagInt = b;
			break;

		case 3:
			tagInt = c;
			break;

		case 4:
			tagInt = d;
			break;

		case 5:
			tagInt = e;
			break;

		case 6:
			tagInt = f;
			break;

		case 7:
			tagInt = g;
			break;

		case 8:
			tagInt = h;
			break;

		case 9:
			tagInt = i;
			break;

		case 10:
			tagInt = j;
			break;
		default:
			tagInt = new Integer(tag);
			break;

		}
		l.put(b(node), tagInt);
	}
	final void a(String s) {

		k.addElement(s);
	}

	final void b() {

		// Clears both collections together so k and l stay consistent.
		k.removeAllElements();
		l.clear();
	}
}
