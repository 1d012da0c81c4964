package com.hp.hpl.sparta;

final class a implements e, l {

	private final d e;
	private f d = null;
	private n f = null; 
	private final m c = n.a;

	
	public a() {

		this((byte) 0);
	}

	private a(byte unused) {

		this.e = new d();
	}

	public final d a() {

		return e;
	}
	@Override
	public final void a(f node) {

		// The first node goes to e; later nodes are added under the current one, and each new node
		// becomes current.
		if (d == null)
			e.a(node);
		else
			d.b((h) node);
		d = node;
	}
	@Override
	public final void a(n documentInfo) {

		this.f = documentInfo;
		e.a(documentInfo.toString());
	}
	@Override
	public final void a(char ac[], int len) {

		f elem = d;
		// Consecutive character chunks are merged into an existing s instead of adding another.
		// This needs a current node.
		if (elem.e() instanceof s)
			((s)elem.e()).a(ac, len);
		else
			elem.a(new s(new String(ac, 0, len)));
	}
	@Override
	public final void b() {

		// Each call must pair with an earlier a(f) call, otherwise d becomes null.
		d = d.g();
	}
	@Override
	public final String toString() {

		return f != null ? new StringBuffer("BuildDoc: ")
				.append(f.toString()).toString() : null;
	}
}
