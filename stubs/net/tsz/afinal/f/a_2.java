// Stand-in for the HTTP helper's callback base class: four hooks, empty.
package net.tsz.afinal.f;

public class a_2 {
	/** The request starts. */
	public void a() {
	}

	/** Progress: bytes read of the total. */
	public void a(long total, long current) {
	}

	/** Success, with the body text. */
	public void a(Object body) {
	}

	/** Failure: an I/O error or a status other than 200. */
	public void a(Throwable throwable, int status, String message) {
	}
}
