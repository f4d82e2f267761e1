/*
 * Callback for a z.c_2 result on behalf of owner. Success calls owner.N(); failure calls owner.N()
 * and then passes the throwable to completer.b, so the owner's N runs before the completer is
 * failed.
 */
package androidx.camera.core;

public final class g_2 implements z.c_2
{

    public final m0.b_2.a_2 completer;

    public final f_2    owner;

    public g_2(f_2 owner,
                                m0.b_2.a_2 completer)
    {
        this.owner = owner;
        this.completer = completer;
    }

    @Override
    public final void onSuccess(Object result)
    {
        owner.N();
    }

    @Override
    public final void a(Throwable t)
    {
        owner.N();
        completer.b(t);
    }

}
