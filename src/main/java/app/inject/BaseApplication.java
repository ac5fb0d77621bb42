package app.inject;

import android.app.Application;

import com.prireto.lieuxdetournageparis.App;

public abstract class BaseApplication extends Application implements h.a.b.b {
    public final h.a.a.c.c.c_2 componentManager =
            new h.a.a.c.c.c_2(
                    new h.a.a.c.c.d() {
                    });

    @Override
    public final Object a() {
        return componentManager.a();
    }

    @Override
    public void onCreate() {
        ((AppInjector) componentManager.a()).inject((App) this);
        super.onCreate();
    }
}
