package app.distance;

import j.c.b.c.a.s;

/**
 * The only override, a(), is empty, so invoking it does nothing.
 */
public final class PlainAdListener extends s.a {
    @Override
    public void a() {
    }
}
