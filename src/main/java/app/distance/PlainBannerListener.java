package app.distance;

/**
 * The only override, t(int), is empty and ignores its argument.
 */
public final class PlainBannerListener extends j.c.b.c.a.b {
    @Override
    public void t(int i) {
    }
}
