package app.consent;

import trace.Tracer;

public class FullScreenCallback extends N0.l_2 {
    public final AdHolder holder;
    public FullScreenCallback(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void a()
    {
        Tracer.mark();
    }

    @Override
    public final void b()
    {
        Tracer.mark();

        AdHolder holder = this.holder;
        holder.ad = null;

        AdHolder.AdState state = AdHolder.AdState.IDLE;

        holder.setState(state);
        holder.onDismissed.run();
    }

    @Override
    public final void c() {
        Tracer.mark();

        AdHolder holder = this.holder;
        holder.ad = null;

        AdHolder.AdState state = AdHolder.AdState.IDLE;

        holder.setState(state);
        holder.onDismissed.run();
    }

    @Override
    public final void d()
    {
        Tracer.mark();
    }

    @Override
    public final void e() {
        Tracer.mark();
    }
}
