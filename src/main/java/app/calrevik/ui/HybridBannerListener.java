package app.calrevik.ui;

/**
 * The only override, t(int), is empty and ignores its argument.
 */
public final class HybridBannerListener extends j.c.b.c.a.b {
    @Override
    public void t(int i) {
    }
}
