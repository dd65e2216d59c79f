package app.consent;

import trace.Tracer;

public class InterstitialLoadCallback extends Z0.b_2 {
    public final AdHolder holder;
    public InterstitialLoadCallback(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void a(N0.m_2 error)
    {
        Tracer.mark();

        AdHolder holder = this.holder;
        AdHolder.AdState state = AdHolder.AdState.IDLE;

        TimestampHolder shownAt = AdHolder.shownAt;

        holder.setState(state);
        holder.ad = null;
    }

    @Override
    public final void b(Object loaded) {
        Z0.a_2 ad = (Z0.a_2) loaded;
        AdHolder holder = this.holder;
        holder.ad = ad;

        Tracer.mark();
        // The full-screen callback is attached before the state becomes READY_TO_SHOW.
        holder.ad.c(new FullScreenCallback(holder));

        holder.setState(AdHolder.AdState.READY_TO_SHOW);
    }
}
